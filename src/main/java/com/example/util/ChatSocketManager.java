/*
 * Holds the process-wide chat connection as a lazily created singleton, built together with its
 * ChatSocketClient and the user identity read from the "usermsg" preferences. Callers use
 * getInstance, then connect(), which starts a ConnectThread, and then send(). The client's
 * callbacks write lastPacket and call handleMessage, which routes a chat message either into the
 * static unread list and saved history or into ChatActivity's list, depending on chatActive.
 * Static fields (chatActive, hasNewMessage, messages, lastMessage) are shared with activities.
 * disconnect drops both the client and the singleton so that a later getInstance starts over.
 */
package com.example.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.example.findkebiao.ChatActivity;
import com.example.model.AccountInfo;
import com.example.model.ApiEndpoints;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.List;

import org.java_websocket.client.WebSocketClient;
import org.java_websocket.drafts.Draft_6455;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 司聊socket管理器
 * 
 * @类名称 ChatSocketManager
 */
public final class ChatSocketManager {
	/**
	 * 实例
	 */
	private static ChatSocketManager manager = null;
	/**
	 * 当前用户ID
	 */
	String userId;
	/**
	 * 上下文
	 */
	Context context;
	/**
	 * 用户名
	 */
	String userName;
	/**
	 * 连接
	 */
	WebSocketClient client;
	/**
	 * 收到的最后一条数据包
	 */
	JSONObject lastPacket;
	/**
	 * 是否处于连接状态
	 */
	boolean connected = false;
	/**
	 * 回应服务器ping的数据
	 */
	String pongMessage = "{\"type\":\"pong\"}";
	
	/**
	 * 是否处于聊天状态
	 */
	public static boolean chatActive = false;
	
	/**
	 * 是否有新的消息
	 */
	public static boolean hasNewMessage = false;
	
	/**
	 * 聊天记录
	 */
	public static List messages=new ArrayList();
	
	/**
	 * 最近一条消息
	 */
	public static String lastMessage;
	
	/**
	 * 构造方法
	 */
	private ChatSocketManager(Context context) {

		// The context is stored first because the client and the later broadcasts and
		// notifications use it. The context passed on the first getInstance call is the one kept.
		this.context=context;
		this.initClient();
		SharedPreferences prefs = context.getSharedPreferences("usermsg", Context.MODE_PRIVATE);
		this.userId = StringUtil.decode(
				prefs.getString("username", ""), 1);
		this.userName = prefs.getString("sname", "");
		// mkdirs runs only when the data directory is missing, and its result is not checked.
		File file = new File(AppPaths.dataDir);
		if (!file.exists())
			file.mkdirs();


	}

	/**
	 * 获取实例
	 * 
	 * @param context 上下文
	 * @return 实例
	 */
	public static ChatSocketManager getInstance(Context context) {
		// The check is unsynchronized. An instance persists until disconnect() sets it back to
		// null.
		if (manager == null) {
			manager = new ChatSocketManager(context);
		}
		return manager;

	}

	
	/**
	 * 初始化连接
	 */
	final void initClient() {
		// The client is built only when none exists. On a malformed URL the exception is printed
		// and client stays null.
		if (client == null) {
			try {
				client = new ChatSocketClient(this, new URI(
						ApiEndpoints.websocketUrl),
						new Draft_6455());

			} catch (URISyntaxException ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * 处理司聊消息
	 * @throws JSONException 没有内容
	 */
	protected final void handleMessage() throws JSONException {
		// 读取消息字段
		String o_id = lastPacket.getString("send_user_id");
		String m_id = lastPacket.getString("object_user_id");
		String cont = lastPacket.getString("content");
		String send_name = lastPacket.getString("send_user_name");
		String nowState = String.valueOf(lastPacket.getInt("state"));
		// 格式化信息
		int flag = o_id.equals(userId) ? 0 : 1;
		// The AccountInfo setters carry chat fields: first name holds the content, last name the
		// sender id, email the object id, phone the sender name and bio the state.
		AccountInfo chatMsg = new AccountInfo(flag);
		chatMsg.setFirstName(cont);
		chatMsg.setLastName(o_id);
		chatMsg.setEmail(m_id);
		chatMsg.setPhone(send_name);
		chatMsg.setBio(nowState);
		if(!chatActive){
			//不处在聊天页面
			messages.add(chatMsg);
			//存储未读消息
			System.out.println("收到了第一次消息");
			// Ordering the ids numerically gives both directions one key. With o_id "7" and m_id
			// "12", 7<12 gives hash("712"), and with o_id "12" and m_id "7" the else branch also
			// gives hash("712"). A non-numeric id throws NumberFormatException, which the
			// JSONException catch in onMessage does not catch.
			String historyKey = Long.parseLong(o_id) < Long.parseLong(m_id) ? StringUtil.hash(o_id + m_id)
					: StringUtil.hash(m_id + o_id);
			StringUtil.saveMessage(historyKey, "{\"send_user_id\":\""
					+ o_id + "\",\"send_user_name\":" + JSONObject.quote(send_name)
					+ ",\"content\":" + JSONObject.quote(cont) + ",\"flag\":\"" + flag
					+ "\"}");
		}else{
			System.out.println("不是第一次消息");
			//处在聊天页面中
			ChatActivity.messages.add(chatMsg);
		}
		// The broadcast is sent in both branches so that listeners refresh whichever list received
		// the message.
		Intent siliao_notify = new Intent(
				"Intent.siliao_notify");
		this.context.sendBroadcast(siliao_notify);
	}

	
	/**
	 * 发送消息
	 * 
	 * @param jsonstr 消息内容
	 */
	public final void send(String jsonstr) {

		client.send(jsonstr);
	}

	/**
	 * 连接
	 */
	public final void connect() {
		// Each call starts a new ConnectThread, which recreates the client first if disconnect
		// cleared it.
		new ConnectThread(this).start();
	}

	
	/**
	 * 断开连接
	 */
	public final void disconnect() {
		try {
			// Close errors are only printed, and the finally block clears client and the singleton
			// even when close() throws.
			client.close();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			client = null;
			manager = null;
		}
	}

	/**
	 * 是否处于连接状态
	 * @return true 已连接，false 未连接
	 */
	public final boolean isConnected() {
		return connected;
	}
}
