package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class MsgCenterShowReadListener implements View.OnClickListener {
	private MsgCenterActivity activity;

	MsgCenterShowReadListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The popup is dismissed on both branches. An empty username means the user has not
		// registered yet, so only a toast is shown.
		this.activity.popupWindow.dismiss();
		if (!this.activity.username.isEmpty()) {
			this.activity.unreadText.setText("已读消息");
			// Filter "1" requests read messages.
			ApiHelper.loadMessages(this.activity.username, "1", this.activity);
		} else {
			Toast.makeText(this.activity, "你还没有导入课表注册哦", Toast.LENGTH_SHORT).show();
		}
	}
}
