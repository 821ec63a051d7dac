/*
 * Positive-button handler from ApiHelper.showConfirmDialog that forwards the click to
 * ConfirmCallback.onConfirm, ignoring the dialog and the button index.
 */
package com.example.util;

import android.content.DialogInterface;

final class PositiveClickListener implements DialogInterface.OnClickListener {
	private final ConfirmCallback callback;

	PositiveClickListener(ConfirmCallback callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		callback.onConfirm();
	}
}
