/*
 * Re-parses the message list when the unread-message broadcast arrives; every other action is
 * ignored.
 */
package com.example.findkebiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class NoticeRefreshReceiver extends BroadcastReceiver {
	private MsgCenterActivity activity;

	NoticeRefreshReceiver(MsgCenterActivity msgCenterActivity) {
		activity=msgCenterActivity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Calling equals on the constant keeps a null action from throwing.
		if ("Intent.notify_msgnoread".equals(action)) {
			MsgCenterActivity.parseMessages(activity);
			System.out.println("收到了消息中心刷新广播");
		}
	}

}
