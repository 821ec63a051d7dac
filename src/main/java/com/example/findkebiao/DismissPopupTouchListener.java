/*
 * Closes MsgCenterActivity's popup on any touch while it is showing, then clears the popup state
 * through clearPopup.
 */
package com.example.findkebiao;

import android.view.MotionEvent;
import android.view.View;

final class DismissPopupTouchListener implements View.OnTouchListener {
	private MsgCenterActivity activity;

	DismissPopupTouchListener(MsgCenterActivity msgCenterActivity) {
		activity=msgCenterActivity;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		if (activity.popupWindow != null && activity.popupWindow.isShowing()) {
			activity.popupWindow.dismiss();
			MsgCenterActivity.clearPopup(activity, null);
		}
		// Returning false leaves the touch unconsumed, so the touched view still handles it
		// normally.
		return false;
	}

}
