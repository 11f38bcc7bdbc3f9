/*
 * Launches the app through the package's launch intent and checks the first screen: the main view,
 * the welcome toast, the help dialog with only its positive button, and the ad bar. It then draws
 * the whole window into a bitmap and writes it to target/screen.png. AdsTest also calls
 * fastNetwork before its banner checks.
 */
package com.blogspot.quanerio.ScreenCrack;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Starts the app the way its launcher does and saves a picture of its screen as target/screen.png. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

	/** A network fast enough for the ad SDK's banner, as on a phone on Wi-Fi. */
	static void fastNetwork() {
		// Sets the active network's downstream bandwidth to 30000 kbps, the figure that cmn.h
		// reads as the network speed; this needs an active network that has capabilities.
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(manager.getNetworkCapabilities(manager.getActiveNetwork()))
				.setLinkDownstreamBandwidthKbps(30000);
	}

	@Test
	public void startShowsMainScreenWelcomeHelpAndBanner() throws Exception {
		fastNetwork();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The launcher's intent must resolve to ScreenCrackActivity, and the activity is then
		// built from that same intent.
		assertEquals(ScreenCrackActivity.class.getName(), launch.getComponent().getClassName());
		ScreenCrackActivity activity = Robolectric.buildActivity(ScreenCrackActivity.class, launch).setup().get();
		shadowOf(Looper.getMainLooper()).idle();

		assertTrue(activity.findViewById(R.id.screen).isShown());
		assertEquals(app.getString(R.string.welcome), ShadowToast.getTextOfLatestToast());
		AlertDialog help = (AlertDialog) ShadowAlertDialog.getShownDialogs().get(0);
		assertTrue(help.isShowing());
		assertEquals(app.getString(R.string.dialogMessage), shadowOf(help).getMessage());
		assertEquals(View.VISIBLE, help.getButton(AlertDialog.BUTTON_POSITIVE).getVisibility());
		// On a first start the negative button is GONE.
		assertEquals(View.GONE, help.getButton(AlertDialog.BUTTON_NEGATIVE).getVisibility());
		assertEquals("Ad", ((TextView) activity.findViewById(R.id.adView)).getText().toString());

		View screen = activity.getWindow().getDecorView();
		// In native graphics mode this draws real pixels; PNG is lossless, so the quality of 100
		// is ignored, and opening the file fails unless target already exists.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
