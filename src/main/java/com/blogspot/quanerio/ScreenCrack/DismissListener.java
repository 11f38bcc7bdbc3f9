/*
 * Click handler that dismisses the given dialog. It serves the rate prompt's Remind me later
 * button and records nothing.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.app.Dialog;
import android.view.View;

final class DismissListener implements View.OnClickListener {

	private final Dialog dialog;

	DismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
