/*
 * Handles a tap on the rate prompt's button: it asks the system to view the store page built from
 * the app's own package name, then dismisses the dialog it was given.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens the app's page in the store and closes the rate dialog.
 */
final class RateClickListener implements View.OnClickListener {

	private final Context context;
	private final Dialog dialog;

	RateClickListener(Context context, Dialog dialog) {
		this.context = context;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		context.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + context.getPackageName())));
		dialog.dismiss();
	}
}
