/*
 * Ok handler for the first-load dialog. Its onClick does nothing, so a click only closes the
 * dialog, as AlertDialog buttons do by default.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.content.DialogInterface;

final class FirstLoadOkListener implements DialogInterface.OnClickListener {
	final ScreenCrackActivity activity;
	
	FirstLoadOkListener(ScreenCrackActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int button) {	}
}
