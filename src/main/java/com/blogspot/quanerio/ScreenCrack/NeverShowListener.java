/*
 * Stores neverShowAgain as true in the activity's default preferences. The commit fires
 * PreferenceListener, so loadSettings reloads the flag, and later onCreate calls skip the intro
 * dialog.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.content.DialogInterface;
import android.content.SharedPreferences;

final class NeverShowListener implements DialogInterface.OnClickListener {
	final ScreenCrackActivity activity;
	
	NeverShowListener(ScreenCrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SharedPreferences.Editor ed = activity.prefs.edit();
		ed.putBoolean("neverShowAgain", true);
		ed.commit();
	}
}
