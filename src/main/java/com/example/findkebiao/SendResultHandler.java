/*
 * Sends the ChatActivity's pendingMessage over its socketClient whenever a message reaches this
 * handler, ignoring the message's contents, or shows a failure toast if the socket is not
 * connected.
 */
package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class SendResultHandler extends Handler
{
	private ChatActivity activity;

	SendResultHandler(ChatActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg)
	{
		// 判断socket是否正常连接
		if (activity.socketClient.isConnected()) {
			activity.socketClient.send(activity.pendingMessage);
		} else {
			Toast.makeText(activity, "消息发送失败", Toast.LENGTH_SHORT).show();
		}
	}
}
