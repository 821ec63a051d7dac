/*
 * Button handler for ApiHelper.showUserAgreementDialog that lets the dialog close only once the
 * checkbox is ticked. When it is ticked, true is stored under prefKey and the dialog is dismissed;
 * otherwise a short toast asks for agreement and the dialog stays open.
 */
package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

final class AgreementClickListener implements View.OnClickListener {
	private final CheckBox checkBox;
	private final SharedPreferences.Editor editor;
	private final String prefKey;
	private final AlertDialog dialog;
	private final Context context;

	AgreementClickListener(CheckBox checkBox, SharedPreferences.Editor editor, String prefKey,
			AlertDialog dialog, Context context) {
		super();
		this.checkBox = checkBox;
		this.editor = editor;
		this.prefKey = prefKey;
		this.dialog = dialog;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (checkBox.isChecked()) {
			// commit() writes synchronously, so the flag is stored before the dialog goes away.
			editor.putBoolean(prefKey, true).commit();
			dialog.dismiss();
		} else {
			showToast(context, "请先同意该用户协议", Toast.LENGTH_SHORT);
		}
	}
}
