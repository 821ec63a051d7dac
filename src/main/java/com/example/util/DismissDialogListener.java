/*
 * Button handler for ApiHelper.showMessageDialog that closes the dialog it was given and does
 * nothing else.
 */
package com.example.util;

import android.app.AlertDialog;
import android.view.View;

final class DismissDialogListener implements View.OnClickListener {
	private final AlertDialog dialog;

	DismissDialogListener(AlertDialog dialog) {
		super();
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
