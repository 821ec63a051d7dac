/*
 * Closes the popup, then loads the user's messages or explains why it cannot.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class UnreadMessageClickListener implements View.OnClickListener {

	private MsgCenterActivity activity;

	UnreadMessageClickListener(MsgCenterActivity msgCenterActivity) {
		activity=msgCenterActivity;
	}

	@Override
	public final void onClick(View v) {
		activity.popupWindow.dismiss();
		// An empty username means nobody is registered, so no request is sent and only a toast is
		// shown.
		if (!activity.username.isEmpty()) {
			// The label is reset before the load begins.
			activity.unreadText.setText("未读消息");
			ApiHelper.loadMessages(activity.username, "0", activity);
		} else {
			Toast.makeText(activity, "你还没有导入课表注册哦", Toast.LENGTH_SHORT).show();
		}
	}

}
