/*
 * Closes the dialog when its cancel button is pressed, and does nothing else.
 */
package com.example.findkebiao;

import android.content.DialogInterface;

final class DeleteCancelListener implements DialogInterface.OnClickListener {

	/**
	 * The DeleteClickListener argument is not kept.
	 */
	DeleteCancelListener(DeleteClickListener deleteClickListener) {
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
