/*
 * Receives the socket events of a ChatSocketManager's connection and acts on them through that
 * manager's package-private fields. When the connection opens it sends a "bid" packet with the
 * user's id and name and a sign/timestamp pair from SignUtil. Each incoming text frame is parsed
 * into manager.lastPacket and dispatched on its "type": "ping" is answered with a pong, "siliao"
 * goes to manager.handleMessage, "connect" is logged, and "message" updates the shared static
 * flags and then either broadcasts or posts a notification. On close it tears the manager down and
 * marks it disconnected.
 */
package com.example.util;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.example.findkebiao.MsgCenterActivity;
import com.example.servicres.Iservice;

import java.net.URI;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft;
import org.java_websocket.handshake.ServerHandshake;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司聊websocket连接
 * @类名称	ChatSocketClient
 */
final class ChatSocketClient extends WebSocketClient {
	/**
	 * 聊天管理器
	 */
	private ChatSocketManager manager;

	/**
	 * 构造方法
	 * @param manager 聊天管理器
	 * @param uri 地址
	 * @param draft 协议
	 */
	ChatSocketClient(ChatSocketManager manager, URI uri, Draft draft) {
		super(uri, draft);
		this.manager = manager;
	}

	@Override
	public final void onOpen(ServerHandshake handshake) {
		// 连接成功后向服务器发送用户身份信息
		System.out.println("请求成功");
		// With an empty user id no identity packet is sent at all, but the connection stays open.
		if (!manager.userId.isEmpty()) {
			// Java evaluates the concatenation left to right, so getSign() runs and sets
			// SignUtil's stored time before getTime() reads it. The timestamp sent is therefore
			// the one used in the sign, and swapping the two calls would send the previous one.
			// The user name goes through JSONObject.quote so that quotes or backslashes in it keep
			// the JSON valid.
			String msgStr = "{\"type\":\"bid\",\"user_id\":\"" + manager.userId
					+ "\",\"user_name\":" + JSONObject.quote(manager.userName)
					+ ",\"sign\":\"" + SignUtil.getSign()
					+ "\",\"timestamp\":\"" + SignUtil.getTime()
					+ "\"}";
			manager.client.send(msgStr);
		}
	}

	@Override
	public final void onError(Exception e) {
		//连接错误
		System.out.println("消息错误11111" + e.getMessage());
	}

	@Override
	public final void onMessage(String lastPacketStr) {
		// 接收到信息后后将字符串转化成json格式
		System.out.println("获取到信息" + lastPacketStr);

		try {
			// The parsed packet is kept on the manager because handleMessage reads its fields from
			// there, and every new frame overwrites it.
			manager.lastPacket = new JSONObject(lastPacketStr);
			// A packet without "type" throws JSONException here and ends in the catch below
			// without any further handling.
			String type = manager.lastPacket.getString("type");
			if (type.equals("ping")) {
				// 服务器定时ping,手机端返回pong
				manager.client.send(manager.pongMessage);
			} else {
				if (type.equals("siliao")) {
					manager.handleMessage();
				} else {
					if (type.equals("connect")) {
						// 返回指令状态
						String state = manager.lastPacket.getString("state");
						System.out.println("返回的连接" + state);
					} else {
						if (type.equals("message")) {
							int mtype = manager.lastPacket.getInt("message_type");
							// For type 1 the numeric recipient is turned into a string before the
							// comparison, so a value of 42 becomes "42" and matches only a userId
							// of exactly "42". Notices addressed to other users are ignored.
							if (mtype == 1) {// 指定接收用户的通知
								String acceptUserId = String.valueOf(manager.lastPacket
										.getLong("message_accept_user_id"));
								if (acceptUserId.equals(manager.userId)) {
									ChatSocketManager.hasNewMessage = true;
									ChatSocketManager.lastMessage = lastPacketStr;
									// If the index activity is on top, hasNewMessage stays true
									// for the broadcast's receivers to read. Otherwise the flag is
									// reset and a system notification opening MsgCenterActivity is
									// shown instead.
									if (isForeground(manager.context,
											"com.example.findkebiao.IndexActivity")) {
										Intent tz_intent = new Intent(
												"Intent.tz_notify");
										manager.context.sendBroadcast(tz_intent);
									} else {
										ChatSocketManager.hasNewMessage = false;
										Intent intent = new Intent(
												manager.context,
												MsgCenterActivity.class);
										Iservice.showNotification(
												"您有未读通知",
												PendingIntent.getActivity(
														manager.context, 0,
														intent, 0));
									}

								}
							} else {// 其他通知
								// Every other message_type skips the recipient check and is
								// handled the same way for every user.
								ChatSocketManager.hasNewMessage = true;
								ChatSocketManager.lastMessage = lastPacketStr;
								if (isForeground(manager.context,
										"com.example.findkebiao.IndexActivity")) {
									Intent tz_intent = new Intent(
											"Intent.tz_notify");
									manager.context.sendBroadcast(tz_intent);
								} else {
									ChatSocketManager.hasNewMessage = false;
									Intent intent = new Intent(
											manager.context,
											MsgCenterActivity.class);
									Iservice.showNotification(
											"您有未读通知",
											PendingIntent.getActivity(
													manager.context, 0, intent, 0));
								}
							}
						}
					}
				}
			}
		} catch (JSONException e) {

			System.out.println("socket-json解析异常");
			e.printStackTrace();
		}
		// This sits outside the try, so any frame marks the manager connected, including one that
		// failed to parse.
		manager.connected = true;
	}

	@Override
	public final void onClose(int code, String reason, boolean remote) {
		// 连接断开
		System.out.println("断开连接close" + reason);
		// disconnect() clears the manager's client and the singleton reference, so the next
		// getInstance builds a new manager. connected is then set on this old instance.
		manager.disconnect();
		manager.connected = false;
	}

	/**
	 * 判断指定界面是否处在前台
	 * 
	 * @param context 上下文
	 * @param className 界面类名
	 * @return 结果
	 */
	private boolean isForeground(Context context, String className) {
		// 判断当前界面是否处在前台
		if (context != null && !TextUtils.isEmpty(className)) {
			// Only the top task is asked for, and its top activity's class name is compared
			// exactly. The method returns false for a null context, an empty name or an empty task
			// list.
			ActivityManager activitymanager = (ActivityManager) context
					.getSystemService(Context.ACTIVITY_SERVICE);
			List<ActivityManager.RunningTaskInfo> runningTaskInfos = activitymanager
					.getRunningTasks(1);
			if (runningTaskInfos != null && runningTaskInfos.size() > 0) {
				return className.equals(runningTaskInfos.get(0).topActivity
						.getClassName());
			}
		}
		return false;
	}

}
