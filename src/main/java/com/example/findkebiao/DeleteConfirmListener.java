/*
 * Runs after the user confirms the delete, and passes the tapped view's tag to deleteBbs as the
 * item to remove.
 */
package com.example.findkebiao;

import android.content.DialogInterface;
import android.view.View;

import com.example.util.ApiHelper;

final class DeleteConfirmListener implements DialogInterface.OnClickListener {
	private DeleteClickListener owner;
	private final View view;
	DeleteConfirmListener(DeleteClickListener deleteClickListener, View v) {
		owner = deleteClickListener;
		view = v;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// The tag is cast to String, so any other tag type throws ClassCastException.
		ApiHelper.deleteBbs(owner.activity,  (String)view.getTag());
	}

}
