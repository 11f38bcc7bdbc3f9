/*
 * Main screen: an image that cracks after enough taps, plus a banner ad, an interstitial, dialogs
 * and a menu. Settings live in the default shared preferences. loadSettings copies them into
 * package-visible fields that CrackClickListener reads, and PreferenceListener re-runs it on every
 * change. onCreate must create the listener and prefs before calling loadSettings, then shows the
 * intro dialog, starts the banner, wires the tap listener and lets AppRater decide on a prompt.
 * onStart keeps its own counter in a separate interstitial file to decide when to request an
 * interstitial, and a(a_2) reacts only to that ad.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.appbrain.a.y;
import com.appbrain.b_2;
import com.google.ads.AdView;
import com.google.ads.a_2;
import com.google.ads.c_2;
import com.google.ads.d;
import com.google.ads.h;

public class ScreenCrackActivity extends Activity implements c_2 {
	private String tag = "ScreenCrackActivity";

	// Preferences
	int requiredTaps = 1;
	boolean soundEnabled;
	boolean vibrateEnabled;
	private boolean backButtonEnabled;
	private boolean neverShowAgain;
	int screenEffect;
	int soundEffect;
	int vibrationLength;
	/**
	 * Stays true for the whole first run, because loadSettings flips only the stored value. That
	 * lets onCreateDialog pick the Ok-only variant until settings are next reloaded.
	 */
	private boolean firstLoad;

	// State
	int tapCount = 0;
	/**
	 * Set by CrackClickListener on a crack and cleared only by the clear menu item. While it is
	 * true, taps cannot crack.
	 */
	boolean cracked;
	
	// Components
	ImageView screenImage;
	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	private final int firstDialogId = 123;
	private final int aboutDialogId = 124;
	private AdView adView;
	private h interstitialAd;
	
	// Settings
	SharedPreferences.OnSharedPreferenceChangeListener preferenceListener;
	SharedPreferences prefs;

	final void loadSettings() {
		// Unregisters first so that the firstLoadPreference commit below does not re-enter
		// loadSettings through preferenceListener.
		prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
		soundEnabled = prefs.getBoolean("soundPreference", true);
		vibrateEnabled = prefs.getBoolean("vibratePreference", true);
		backButtonEnabled = prefs.getBoolean("backButtonPreference", true);
		neverShowAgain = prefs.getBoolean("neverShowAgain", false);
		// List values are stored as strings, so a non-numeric value makes parseInt throw
		// NumberFormatException. The default screen effect 1 selects cracked2, and sound effect 0
		// selects long_crack.
		requiredTaps = Integer.parseInt(prefs.getString("requiredTapsPreference", "1"));
		screenEffect = Integer.parseInt(prefs.getString("screenEffectsPreference", "1"));
		soundEffect = Integer.parseInt(prefs.getString("soundEffectsPreference", "0"));
		vibrationLength = Integer.parseInt(prefs.getString("vibrationLengthPreference", "80"));
		firstLoad = prefs.getBoolean("firstLoadPreference", true);
		
		if (firstLoad) {
			// Reset the option so it does not get shown again
			SharedPreferences.Editor ed = prefs.edit();
			ed.putBoolean("firstLoadPreference", false);
			ed.commit();			
		}
		
		prefs.registerOnSharedPreferenceChangeListener(preferenceListener);
	}
	
	private void saveSettings() {
		prefs.edit().commit();
	}

	@Override
	public final void a(a_2 ad) {
		// Acts only on the interstitial created by the latest onStart. Any other ad passed in is
		// ignored.
		if (ad == interstitialAd) {
			interstitialAd.a();
		}	
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		preferenceListener = new PreferenceListener(this);
		prefs = PreferenceManager.getDefaultSharedPreferences(this);
		// Also registered again by loadSettings, which unregisters it first.
		prefs.registerOnSharedPreferenceChangeListener(preferenceListener);	

		loadSettings();
		b_2.b(getApplicationContext());		
		setContentView(R.layout.main);

		// Always show something (at least on the first load) so people know what
		// they should do
		if (!neverShowAgain) {
			// The dialog is built through onCreateDialog, which reads the firstLoad value set just
			// above.
			showDialog(firstDialogId);
		}
		Toast.makeText(getApplicationContext(), getString(R.string.welcome), Toast.LENGTH_LONG).show();

		// Create the ad view
		adView = findViewById(R.id.adView);
		adView.bringToFront();
		d adRequest = new d();
		adView.a(adRequest);

		// Add the screen crack image
		screenImage = findViewById(R.id.screen);
		screenImage.setOnClickListener(new CrackClickListener(this));
		
		// Make sure the volume control is media
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		
		// Show rate dialog if needed
		AppRater.maybeShowRatePrompt(this);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		// This plain dialog is returned as is for any id other than the two known ones.
		Dialog dialog = new Dialog(this);
		final String title = getString(R.string.dialogTitle);
		final String message = getString(R.string.dialogMessage);

		if (id == firstDialogId) {
			// The first run offers only Ok. Later runs add the button that sets neverShowAgain.
			if (firstLoad) {
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("Ok", new FirstLoadOkListener(this)).create();				
			}
			else {
				dialog = new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setPositiveButton("Ok", new OkDialogListener(this))
				.setNegativeButton("Never show this again", new NeverShowListener(this)).create();
			}
		} else if (id == aboutDialogId) {
			// Set the about dialog
			dialog.getWindow().requestFeature(Window.FEATURE_LEFT_ICON);
			// The requestFeature call above must come before setContentView, because Android
			// rejects feature requests once content is set.
			dialog.setContentView(R.layout.about);
			dialog.setTitle("About");
			dialog.getWindow().setFeatureDrawableResource(Window.FEATURE_LEFT_ICON,
					android.R.drawable.ic_dialog_info);
		}

		return dialog;
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = new MenuInflater(getApplication());
		inflater.inflate(R.menu.menu, menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public void onBackPressed() {
		// When the back button is disabled, back presses are swallowed and the activity stays
		// open.
		if (backButtonEnabled) {
			super.onBackPressed();
		}
	}

	@Override
	public void onDestroy() {
		saveSettings();
		if (adView != null) {
			adView.a();
		}
		// Stops settings callbacks from reaching this activity after it is destroyed.
		prefs.unregisterOnSharedPreferenceChangeListener(preferenceListener);
		super.onDestroy();
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled = true;
		switch (item.getItemId()) {
		case R.id.clearMenu:
			// Resets cracked but not tapCount, so taps made while cracked count toward the next
			// crack.
			screenImage.setImageResource(R.drawable.trans);
			cracked = false;
			break;
		case R.id.settingsMenu:
			startActivity(new Intent(this, Settings.class));
			break;
		case R.id.aboutMenu:
			showDialog(aboutDialogId);
			break;
		case R.id.moreAppsMenu:
			y abController = y.a();
			if (!abController.b()) {
				throw new IllegalStateException(
						"Please call AppBrain.init(context) in the onCreate of your "
								+ "Activity, or AppBrain.initApp() in the onCreate of your Application or Service "
								+ "or as the first thing in a BroadcastReceiver");
			}
			abController.a(this);
			break;
		case R.id.hideAdMenu:
			// INVISIBLE hides the ad but keeps its layout space.
			adView.setVisibility(View.INVISIBLE);
			break;
		case R.id.exitMenu:
			finish();
			break;
		default:
			handled = false;
		}

		return handled;
	}

	@Override
	protected void onStart() {
		super.onStart();

		// Uses a file separate from the default preferences. This local also shadows the prefs
		// field.
		SharedPreferences prefs = getSharedPreferences("interstitial", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The count is read before incrementing. The first start reads 0, and 0 % 8 is 0, so an
		// interstitial is requested; a stored date of 0 also passes the time test. After a request
		// the count becomes 1, so reads 1 to 7 skip and the eighth start reads 8 and requests
		// again, unless 48 hours (172,800,000 ms) pass first.
		long launch_count = prefs.getLong("launch_count", 0);
		editor.putLong("launch_count", launch_count + 1);
		Long date_lastshown = prefs.getLong("date_lastshown", 0);

		// Show interstitial every 8 launches or after 2 days
		if (launch_count % 8 == 0 || System.currentTimeMillis() >= date_lastshown
				+ (48 * 60 * 60 * 1000)) {
			interstitialAd = new h(this, "YOUR_AD_UNIT_ID");
			d adRequest = new d();
			interstitialAd.a(adRequest);
			interstitialAd.a(this);

			editor.putLong("date_lastshown", System.currentTimeMillis());
			// Overrides the increment above and restarts the eight-start cycle.
			editor.putLong("launch_count", 1);
		}

		// Also saves the plain increment when no interstitial was requested.
		editor.commit();
	}

	@Override
	protected void onStop() {
		saveSettings();
		super.onStop();
	}
}
