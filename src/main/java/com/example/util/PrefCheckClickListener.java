/*
 * Button handler for ApiHelper.showAgreementDialog. Ticking the checkbox stores true under prefKey
 * with a synchronous commit. The dialog closes whether or not the box was ticked; leaving it
 * unticked simply writes nothing.
 */
package com.example.util;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;

final class PrefCheckClickListener implements View.OnClickListener {
	private final CheckBox checkBox;
	private final SharedPreferences.Editor editor;
	private final String prefKey;
	private final AlertDialog dialog;

	PrefCheckClickListener(CheckBox checkBox, SharedPreferences.Editor editor, String prefKey,
			AlertDialog dialog) {
		super();
		this.checkBox = checkBox;
		this.editor = editor;
		this.prefKey = prefKey;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		if (checkBox.isChecked()) {
			editor.putBoolean(prefKey, true).commit();
		}
		dialog.dismiss();
	}
}
