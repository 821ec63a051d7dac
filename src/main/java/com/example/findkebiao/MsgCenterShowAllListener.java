package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class MsgCenterShowAllListener implements View.OnClickListener {
	private MsgCenterActivity activity;

	MsgCenterShowAllListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The popup is dismissed on both branches. username must be non-null, because isEmpty is
		// called on it directly.
		this.activity.popupWindow.dismiss();
		if (!this.activity.username.isEmpty()) {
			this.activity.unreadText.setText("所有消息");
			// A null filter requests all messages, unlike the "1" used for read ones.
			ApiHelper.loadMessages(this.activity.username, null, this.activity);
		} else {
			Toast.makeText(this.activity, "你还没有导入课表注册哦", Toast.LENGTH_SHORT).show();
		}
	}
}
