/*
 * Preference screen built from R.xml.settings. The values it saves go to the default preferences,
 * which ScreenCrackActivity watches and reloads through PreferenceListener.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.os.Bundle;
import android.preference.PreferenceActivity;

import com.appbrain.b_2;

public class Settings extends PreferenceActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.settings);
		b_2.b(getApplicationContext());
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
