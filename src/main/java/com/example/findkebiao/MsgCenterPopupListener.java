/*
 * Calls showMorePopup first, then shows the activity's popupWindow anchored below the clicked
 * view.
 */
package com.example.findkebiao;

import android.view.View;

final class MsgCenterPopupListener implements View.OnClickListener {
	private MsgCenterActivity activity;

	MsgCenterPopupListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.showMorePopup();
		this.activity.popupWindow.showAsDropDown(v);
	}
}
