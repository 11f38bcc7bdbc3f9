/*
 * Reloads every activity setting through loadSettings whenever any key changes in the default
 * preferences it is registered on, including saves made from the Settings screen.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.content.SharedPreferences;

final class PreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener {
	final ScreenCrackActivity activity;
	
	PreferenceListener(ScreenCrackActivity activity) {
		this.activity = activity;
	}
	
	public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
			String key) {
		activity.loadSettings();
	}
}
