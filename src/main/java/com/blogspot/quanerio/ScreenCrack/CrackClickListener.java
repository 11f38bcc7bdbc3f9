/*
 * Handles taps on the screen image by counting them on the activity. When the count reaches
 * requiredTaps and the screen is not yet cracked, it vibrates, plays a sound and shows a crack
 * image chosen from screenEffect and soundEffect. It reads and writes tapCount and cracked on the
 * activity directly, and the clear menu action shares those fields.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Vibrator;
import android.view.View;

final class CrackClickListener implements View.OnClickListener {
	final ScreenCrackActivity activity;
	
	CrackClickListener(ScreenCrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		// Counts every tap, including taps while already cracked, so the next crack can follow at
		// once. With requiredTaps 3, two taps made while cracked leave the count at 2, and the
		// first tap after clearing brings it to 3 and cracks.
		activity.tapCount++;

		// Retrieve the needed image for the screen
		int imageId = 0;
		int soundId = 0;
		// A value outside 0 to 5 leaves imageId at 0, and a soundEffect outside 0 to 1 leaves
		// soundId at 0.
		switch (activity.screenEffect) {
		case 0:
			imageId = R.drawable.cracked1;
			break;
		case 1:
			imageId = R.drawable.cracked2;
			break;
		case 2:
			imageId = R.drawable.cracked3;
			break;
		case 3:
			imageId = R.drawable.scratched1;
			break;
		case 4:
			imageId = R.drawable.shattered1;
			break;
		case 5:
			imageId = R.drawable.destroyed1;
			break;
		}

		// Retrieve the sound effect
		switch (activity.soundEffect) {
		case 0:
			soundId = R.raw.long_crack;
			break;
		case 1:
			soundId = R.raw.short_crack;
			break;
		}

		// Check if we already cracked yet, otherwise only increment the tap count
		if (activity.tapCount >= activity.requiredTaps && !activity.cracked) {
			// Vibration
			if (activity.vibrateEnabled) {
				Vibrator v = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
				v.vibrate(activity.vibrationLength);
			}

			// Sound
			if (activity.soundEnabled) {
				MediaPlayer player = MediaPlayer.create(activity, soundId);
				// No reference to the player is kept, so each player releases itself when playback
				// ends.
				player.setOnCompletionListener(MediaPlayer::release);
				player.start();
			}

			// Crack the screen
			activity.screenImage.setImageBitmap(BitmapLoader.decodeScaledBitmap(
					activity.getResources(), imageId));
			// Resetting the count and setting cracked stops further taps from re-cracking until
			// the clear menu item resets cracked.
			activity.tapCount = 0;
			activity.cracked = true;
		}
	}
}
