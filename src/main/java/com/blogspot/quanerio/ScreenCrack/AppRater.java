/*
 * Shows a rate prompt once the app has been launched often enough over enough time. Each call
 * counts a launch and records the first-launch time in the apprater preferences. From the fifth
 * launch on, once a day has passed since the first, every call builds and shows the dialog. The
 * editor is handed to DontShowAgainListener, whose commit sets the flag that makes later calls
 * return at once. Remind me later only dismisses, so the prompt comes back on the next call.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppRater {
	private final static String PREF_NAME = "apprater";
	private final static String PREF_DATE_FIRST_LAUNCH = "date_firstlaunch";
	private final static String PREF_LAUNCH_COUNT = "launch_count";
	private final static String PREF_DONT_SHOW_AGAIN = "dontshowagain";

	private final static long MINIMUM_DAYS_UNTIL_PROMPT = 1;
	private final static long MINIMUM_LAUNCHES_UNTIL_PROMPT = 5;

	public static void maybeShowRatePrompt(Context context) {
		SharedPreferences preferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
		// Once the user has opted out, no launches are counted and nothing is written.
		if (preferences.getBoolean(PREF_DONT_SHOW_AGAIN, false)) {
			return;
		}
		SharedPreferences.Editor editor = preferences.edit();
		long launchCount = preferences.getLong(PREF_LAUNCH_COUNT, 0) + 1;
		editor.putLong(PREF_LAUNCH_COUNT, launchCount);
		// A stored 0 marks an unset date, so the first call stores the current time.
		Long dateFirstLaunch = preferences.getLong(PREF_DATE_FIRST_LAUNCH, 0);
		if (dateFirstLaunch == 0) {
			dateFirstLaunch = System.currentTimeMillis();
			editor.putLong(PREF_DATE_FIRST_LAUNCH, dateFirstLaunch);
		}

		// Wait at least n days before opening
		if (launchCount >= MINIMUM_LAUNCHES_UNTIL_PROMPT) {
			// One day is 86,400,000 ms. For example, a fifth launch 30 hours after the first
			// passes, while a fifth launch on the same day does not, and each later launch checks
			// again.
			if (System.currentTimeMillis() >= dateFirstLaunch + (MINIMUM_DAYS_UNTIL_PROMPT * 24 * 60 * 60 * 1000)) {
				Dialog dialog = new Dialog(context);
				dialog.setTitle("Rate Screen Crack");

				LinearLayout ll = new LinearLayout(context);
				ll.setOrientation(LinearLayout.VERTICAL);

				TextView tv = new TextView(context);
				tv.setText("If you enjoy using Screen Crack, please take a moment to rate it. Thanks for your support!");
				tv.setWidth(240);
				tv.setPadding(4, 0, 4, 10);
				ll.addView(tv);

				Button b1 = new Button(context);
				b1.setText("Rate Screen Crack");
				b1.setOnClickListener(new RateClickListener(context, dialog));
				ll.addView(b1);

				Button b2 = new Button(context);
				b2.setText("Remind me later");
				b2.setOnClickListener(new DismissListener(dialog));
				ll.addView(b2);

				Button b3 = new Button(context);
				b3.setText("No, thanks");
				b3.setOnClickListener(new DontShowAgainListener(editor, dialog));
				ll.addView(b3);

				dialog.setContentView(ll);
				dialog.show();				
			}
		}

		// Commits the count and first-launch date whether or not the dialog was shown. This runs
		// while the dialog is still open, so a later No, thanks needs its own commit.
		editor.commit();
	}
}
