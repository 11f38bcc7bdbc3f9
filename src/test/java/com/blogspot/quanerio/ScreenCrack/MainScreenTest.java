/*
 * Robolectric tests of the main screen: taps that crack it with sound and vibration, the options
 * menu, the settings screen, the back key and the help dialog. Each test sets preferences first
 * and then starts the activity through start, which also runs work posted to the main thread.
 * Native graphics mode makes drawables decode to real pixels, and shows compares those pixels.
 */
package com.blogspot.quanerio.ScreenCrack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import com.appbrain.a.y;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MainScreenTest {
	/**
	 * Holds a shadow for each media player the app creates, in creation order; the listener set in
	 * setUp fills it.
	 */
	private final List<ShadowMediaPlayer> sounds = new ArrayList<>();
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		for (int id : new int[] {R.raw.long_crack, R.raw.short_crack}) {
			// Both crack sounds are registered as 100 ms long with no preparation delay, so
			// players built on them can prepare and play.
			ShadowMediaPlayer.addMediaInfo(sound(id), new ShadowMediaPlayer.MediaInfo(100, 0));
		}
		ShadowMediaPlayer.setCreateListener((player, shadow) -> sounds.add(shadow));
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static DataSource sound(int id) {
		return DataSource.toDataSource("android.resource://com.blogspot.quanerio.ScreenCrack/" + id);
	}

	static ScreenCrackActivity start() {
		// Idling after setup runs whatever was posted to the main thread during start, so dialogs
		// shown from posted work exist before the caller checks.
		ScreenCrackActivity activity = Robolectric.buildActivity(ScreenCrackActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Picks an item of the options menu. */
	static void select(ScreenCrackActivity activity, int id) {
		// Fails the test unless the activity reports the item as handled, then runs what the
		// choice posted.
		assertTrue(activity.onOptionsItemSelected(shadowOf(activity).getOptionsMenu().findItem(id)));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The alert dialogs shown with this message. */
	static List<AlertDialog> shown(String message) {
		List<AlertDialog> found = new ArrayList<>();
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof AlertDialog && message.equals(shadowOf((AlertDialog) dialog).getMessage())) {
				found.add((AlertDialog) dialog);
			}
		}
		return found;
	}

	static boolean shows(ScreenCrackActivity activity, int drawableId) {
		// Decodes the resource afresh and compares pixels, so this holds only when the shown
		// bitmap matches that drawable.
		return ((BitmapDrawable) activity.screenImage.getDrawable()).getBitmap()
				.sameAs(BitmapFactory.decodeResource(activity.getResources(), drawableId));
	}

	static long vibrated(ScreenCrackActivity activity) {
		// Milliseconds of the last vibration asked of the Vibrator service, 0 when there was none.
		return shadowOf(activity.getSystemService(Vibrator.class)).getMilliseconds();
	}

	@Test
	public void tapsCrackTheScreenOnceWithSoundAndVibration() {
		// With two taps required, the first leaves the transparent image and plays nothing.
		prefs.edit().putString("requiredTapsPreference", "2").commit();
		ScreenCrackActivity activity = start();
		activity.screenImage.performClick();
		assertTrue(shows(activity, R.drawable.trans));
		assertTrue(sounds.isEmpty());

		activity.screenImage.performClick();
		assertTrue(shows(activity, R.drawable.cracked2));
		assertEquals(sound(R.raw.long_crack), sounds.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, sounds.get(0).getState());
		assertEquals(80, vibrated(activity));
		// The sound lasts 100 ms, so a second of idling lets it finish; END means the player was
		// released.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(ShadowMediaPlayer.State.END, sounds.get(0).getState());

		// Once the screen is cracked, further taps create no more players.
		activity.screenImage.performClick();
		activity.screenImage.performClick();
		assertEquals(1, sounds.size());
	}

	@Test
	public void clearBringsBackTheScreenAndTheNextTapsCrackAgain() {
		ScreenCrackActivity activity = start();
		activity.screenImage.performClick();
		// Clearing restores the transparent image, and with the default of one required tap the
		// next tap cracks again with a second sound.
		select(activity, R.id.clearMenu);
		assertTrue(shows(activity, R.drawable.trans));
		activity.screenImage.performClick();
		assertTrue(shows(activity, R.drawable.cracked2));
		assertEquals(2, sounds.size());
	}

	@Test
	public void chosenEffectAndSoundAreUsedAndSwitchedOffOnesAreNot() {
		// Effect "4" selects shattered1 and sound "1" short_crack; with vibration off the vibrator
		// stays at 0.
		prefs.edit().putString("screenEffectsPreference", "4").putString("soundEffectsPreference", "1")
				.putBoolean("vibratePreference", false).commit();
		ScreenCrackActivity activity = start();
		activity.screenImage.performClick();
		assertTrue(shows(activity, R.drawable.shattered1));
		assertEquals(sound(R.raw.short_crack), sounds.get(0).getDataSource());
		assertEquals(0, vibrated(activity));

		// These changes take effect at the crack after the clear: effect "0" gives cracked1, and
		// sound off creates no new player.
		prefs.edit().putBoolean("soundPreference", false).putString("screenEffectsPreference", "0").commit();
		select(activity, R.id.clearMenu);
		activity.screenImage.performClick();
		assertTrue(shows(activity, R.drawable.cracked1));
		assertEquals(1, sounds.size());
	}

	@Test
	public void settingsHoldEveryKeyWithItsDefaultAndChangesReachTheActivity() {
		ScreenCrackActivity activity = start();
		select(activity, R.id.settingsMenu);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Settings.class.getName(), intent.getComponent().getClassName());
		// Once Settings is set up, the preferences hold these eight keys with their defaults; the
		// TreeMap sorts them by name so the string is stable.
		Settings settings = Robolectric.buildActivity(Settings.class, intent).setup().get();

		assertEquals("{backButtonPreference=true, firstLoadPreference=false, requiredTapsPreference=1, "
				+ "screenEffectsPreference=1, soundEffectsPreference=0, soundPreference=true, "
				+ "vibratePreference=true, vibrationLengthPreference=80}", new TreeMap<>(prefs.getAll()).toString());
		ListPreference effects = (ListPreference) settings.findPreference("screenEffectsPreference");
		assertEquals(6, effects.getEntryValues().length);
		// Setting the list value on the Settings screen must reach the screenEffect field of the
		// activity that is already running.
		effects.setValue("5");
		assertEquals(5, activity.screenEffect);
	}

	static boolean pressBack(ScreenCrackActivity activity) {
		// A full press is a down event followed by an up event; isFinishing then tells whether the
		// press closed the activity.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		return activity.isFinishing();
	}

	@Test
	public void backKeyClosesTheAppOnlyWhileTheSettingIsOn() {
		ScreenCrackActivity activity = start();
		// The setting changes after start, so it is read at the time of each press.
		prefs.edit().putBoolean("backButtonPreference", false).commit();
		assertFalse(pressBack(activity));
		prefs.edit().putBoolean("backButtonPreference", true).commit();
		assertTrue(pressBack(activity));
	}

	@Test
	public void aboutShowsItsTextWithTheInfoIcon() {
		ScreenCrackActivity activity = start();
		select(activity, R.id.aboutMenu);
		Dialog about = ShadowDialog.getLatestDialog();
		// The message view is taken as the first child of the content view; left_icon holds the
		// dialog's title icon.
		TextView text = (TextView) ((ViewGroup) about.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(activity.getString(R.string.aboutText), text.getText().toString());
		assertNotNull(((ImageView) about.findViewById(com.android.internal.R.id.left_icon)).getDrawable());
		assertTrue(about.isShowing());
	}

	@Test
	public void moreAppsShowsTheListAndNeedsTheSdkInit() throws Exception {
		ScreenCrackActivity activity = start();
		int shown = ShadowDialog.getShownDialogs().size();
		select(activity, R.id.moreAppsMenu);
		assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());

		// Swaps in a newly constructed controller through the private constructor and the static
		// instance field; its init never ran, so b() reports false, and the menu choice is then
		// expected to throw IllegalStateException.
		Constructor<y> uninitialized = y.class.getDeclaredConstructor();
		uninitialized.setAccessible(true);
		Field instance = y.class.getDeclaredField("instance");
		instance.setAccessible(true);
		instance.set(null, uninitialized.newInstance());
		assertThrows(IllegalStateException.class, () -> select(activity, R.id.moreAppsMenu));
	}

	@Test
	public void hideAdHidesTheBannerAndExitFinishes() {
		ScreenCrackActivity activity = start();
		select(activity, R.id.hideAdMenu);
		// INVISIBLE rather than GONE, so the ad keeps its space.
		assertEquals(View.INVISIBLE, activity.findViewById(R.id.adView).getVisibility());
		select(activity, R.id.exitMenu);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void neverShowThisAgainOnALaterStartStopsTheHelpDialog() {
		String help = RuntimeEnvironment.getApplication().getString(R.string.dialogMessage);
		start();
		start();
		// The copy from the second start is checked because its negative button is visible there;
		// on a first start it is GONE.
		AlertDialog later = shown(help).get(1);
		Button never = later.getButton(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(View.VISIBLE, never.getVisibility());
		never.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(later.isShowing());

		start();
		// The third start adds no help dialog, so the count stays at 2.
		assertEquals(2, shown(help).size());
	}
}
