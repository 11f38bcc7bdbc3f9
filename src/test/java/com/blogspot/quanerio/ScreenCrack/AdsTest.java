/*
 * Robolectric tests of when interstitials, the rate prompt and the banner appear, driven by
 * repeated MainScreenTest.start calls and by moving stored timestamps back instead of waiting.
 * Shown dialogs and stored preferences carry over between starts within one test, and the counts
 * below depend on that.
 */
package com.blogspot.quanerio.ScreenCrack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import com.appbrain.AppBrainBanner;
import com.appbrain.AppBrainService;
import com.appbrain.a.y;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {

	/**
	 * Interstitials are the alert dialogs carrying the message "Interstitial ad".
	 */
	static List<AlertDialog> interstitials() {
		return MainScreenTest.shown("Interstitial ad");
	}

	/** Time passing since the time that the app stored under the key. */
	static void passes(String file, String key, Duration time) {
		SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(file, 0);
		// Subtracting the duration from the stored milliseconds makes that moment look that much
		// older; a missing key reads as 0 and turns negative.
		prefs.edit().putLong(key, prefs.getLong(key, 0) - time.toMillis()).commit();
	}

	@Test
	public void interstitialIsShownOnTheFirstStartThenEvery8thOrAfter48Hours() {
		MainScreenTest.start();
		assertTrue(interstitials().get(0).isShowing());
		// Starts 2 to 8 add no interstitial; the ninth start shows the second one.
		for (int start = 2; start <= 8; start++) {
			MainScreenTest.start();
		}
		assertEquals(1, interstitials().size());
		MainScreenTest.start();
		assertEquals(2, interstitials().size());

		// 47 hours since the last showing is not enough; one more hour reaches 48, and the next
		// start shows the third.
		passes("interstitial", "date_lastshown", Duration.ofHours(47));
		MainScreenTest.start();
		assertEquals(2, interstitials().size());
		passes("interstitial", "date_lastshown", Duration.ofHours(1));
		MainScreenTest.start();
		assertEquals(3, interstitials().size());
	}

	/** The rate prompt's button with this text, when the latest dialog is that prompt. */
	static View rateButton(String text) {
		ArrayList<View> found = new ArrayList<>();
		ShadowDialog.getLatestDialog().findViewById(android.R.id.content)
				.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		// Only the latest dialog's content is searched; null means that dialog has no view with
		// this text.
		return found.isEmpty() ? null : found.get(0);
	}

	@Test
	public void ratePromptFromTheFifthStartADayLaterOpensTheStorePage() {
		MainScreenTest.start();
		// With the first launch a day back, only the launch count holds the prompt off until the
		// fifth start.
		passes("apprater", "date_firstlaunch", Duration.ofDays(1));
		for (int start = 2; start <= 4; start++) {
			MainScreenTest.start();
		}
		assertNull(rateButton("Rate Screen Crack"));
		ScreenCrackActivity activity = MainScreenTest.start();
		Dialog rate = ShadowDialog.getLatestDialog();
		assertTrue(rate.isShowing());

		rateButton("Rate Screen Crack").performClick();
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(Uri.parse("market://details?id=com.blogspot.quanerio.ScreenCrack"), store.getData());
		assertFalse(rate.isShowing());
	}

	@Test
	public void ratePromptWaitsADayRemindsLaterAndStopsOnNoThanks() {
		ScreenCrackActivity activity = MainScreenTest.start();
		// Four more direct checks, while the first launch is still recent, show no prompt.
		for (int start = 2; start <= 5; start++) {
			AppRater.maybeShowRatePrompt(activity);
		}
		assertNull(rateButton("Rate Screen Crack"));

		passes("apprater", "date_firstlaunch", Duration.ofDays(1));
		AppRater.maybeShowRatePrompt(activity);
		Dialog rate = ShadowDialog.getLatestDialog();
		rateButton("Remind me later").performClick();
		assertFalse(rate.isShowing());

		// After "Remind me later" the next check shows the prompt again; after "No, thanks"
		// another check adds no dialog.
		AppRater.maybeShowRatePrompt(activity);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		rateButton("No, thanks").performClick();
		int shown = ShadowDialog.getShownDialogs().size();
		AppRater.maybeShowRatePrompt(activity);
		assertEquals(shown, ShadowDialog.getShownDialogs().size());
	}

	static AppBrainBanner banner(ScreenCrackActivity activity) {
		ViewGroup layout = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Walks the children of the content view's first child until it meets the banner, so a
		// banner must be among them.
		for (int i = 0;; i++) {
			if (layout.getChildAt(i) instanceof AppBrainBanner) {
				return (AppBrainBanner) layout.getChildAt(i);
			}
		}
	}

	@Test
	@Config(qualifiers = "260dpi")
	public void bannerIsShown50dpHighAndReportsItsImpression() {
		StartTest.fastNetwork();
		// The count is read before starting, so one new report shows as a rise of exactly one.
		int impressions = y.a().h();
		AppBrainBanner banner = banner(MainScreenTest.start());
		assertEquals(View.VISIBLE, banner.getVisibility());
		assertEquals(1, banner.getChildCount());
		// At 260 dpi a dp is 1.625 px, so 50 dp is 81.25 px; the test pins the bar at 82.
		assertEquals(82, banner.getChildAt(0).getLayoutParams().height);

		Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(AppBrainService.class.getName(), report.getComponent().getClassName());
		// Running the service with the banner's report intent counts one impression when the
		// intent carries the b1 and b2 extras.
		Robolectric.buildService(AppBrainService.class, report).create().startCommand(0, 1);
		assertEquals(impressions + 1, y.a().h());
	}

	@Test
	public void bannerIsHiddenAndEmptiedWhenTheNetworkIsGone() {
		StartTest.fastNetwork();
		AppBrainBanner banner = banner(MainScreenTest.start());
		assertEquals(1, banner.getChildCount());

		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// With no active network, the network type that cmn.h reports becomes -1.
		shadowOf(manager).setActiveNetworkInfo(null);
		ViewGroup layout = (ViewGroup) banner.getParent();
		// Detaching and re-adding reruns the banner's onAttachedToWindow, so it checks the network
		// again.
		layout.removeView(banner);
		layout.addView(banner);
		assertEquals(View.GONE, banner.getVisibility());
		assertEquals(0, banner.getChildCount());
	}
}
