package com.blogspot.quanerio.ScreenCrack;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

final class BitmapLoader {
	
	public static Bitmap decodeScaledBitmap(Resources res, int imageId) {
		Bitmap bitmap = null;

		// Try to load the bitmap
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// The first pass reads only the dimensions and allocates no pixels.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeResource(res, imageId, options);
			int width = options.outWidth;
			int height = options.outHeight;

			// Find an appropriate scale so the image is not too big (but at least 300)
			int scale = 1;
			// Halves while both halves stay at least 300: 1280x800 gives scale 2 (640x400),
			// because 320x200 is too small.
			while ((width / 2) >= 300 && (height / 2) >= 300) {
				width /= 2;
				height /= 2;
				scale *= 2;
			}
			
			// Decode to a scaled version
			BitmapFactory.Options scaledOptions = new BitmapFactory.Options();
			scaledOptions.inSampleSize = scale;
			bitmap = BitmapFactory.decodeResource(res, imageId, scaledOptions);
		} catch (Exception e) {
			// On failure null is returned
		}

		// Null on failure; setImageBitmap(null) then leaves the screen image empty.
		return bitmap;
	}
}
