/*
 * Handles No, thanks on the rate prompt. It sets the dontshowagain flag that AppRater checks
 * first, commits it through the prompt's editor, and dismisses the dialog. With a null editor it
 * only dismisses.
 */
package com.blogspot.quanerio.ScreenCrack;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

final class DontShowAgainListener implements View.OnClickListener {

	private final SharedPreferences.Editor editor;
	private final Dialog dialog;

	DontShowAgainListener(SharedPreferences.Editor editor, Dialog dialog) {
		this.editor = editor;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (editor != null) {
			editor.putBoolean("dontshowagain", true);
			editor.commit();
		}
		dialog.dismiss();
	}
}
