/*
 * Closes the given dialog on click; MenuItemClickListener attaches it to the back button of the
 * book-title dialog.
 */
package com.example.campus;

import android.app.AlertDialog;
import android.view.View;

final class DismissClickListener implements View.OnClickListener {

	private final AlertDialog dialog;

	DismissClickListener(MenuFragment fragment, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View v) {
		dialog.dismiss();
	}

}
