/*
 * Closes the message center by finishing the MsgCenterActivity it was given.
 */
package com.example.findkebiao;

import android.view.View;

final class MsgCenterBackListener implements View.OnClickListener {
	private MsgCenterActivity activity;

	MsgCenterBackListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
