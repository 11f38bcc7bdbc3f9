// Stand-in for the Google ads SDK, which is not served: an interstitial ad, shown as a plain dialog.
package com.google.ads;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

public class h implements a_2 {
	private final Activity activity;
	private c_2 listener;

	public h(Activity activity, String adUnitId) {
		this.activity = activity;
	}

	public void a(c_2 listener) {
		this.listener = listener;
	}

	/** Loads the ad; the listener hears of it afterwards, on the main thread. */
	public void a(d request) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (listener != null) {
					listener.a(h.this);
				}
			}
		});
	}

	/** Shows the ad. */
	public void a() {
		new AlertDialog.Builder(activity).setTitle("Ad").setMessage("Interstitial ad")
				.setPositiveButton("Close", null).show();
	}
}
