/*
 * Handles the HTTP response that loads the notice list. The body is parsed as a JSON array into
 * MsgCenterActivity.messages, and an "Intent.notify_msgnoread" broadcast is sent so receivers can
 * show it. On an HTTP failure the user gets a toast asking them to retry from the menu.
 */
package com.example.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.example.findkebiao.MsgCenterActivity;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 获取通知列表回调
 * @类名称	MsgListCallback
 */
final class MsgListCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	/**
	 * 上下文
	 */
	private final Context context;
	
	/**
	 * 构造方法
	 * @param context 上下文
	 */
	MsgListCallback(Context context) {
		this.context=context;
	}

	/**
	 * 获取失败
	 */
	@Override
	public final void onFailure(com.lidroid.xutils.exception.HttpException status, String content) {
		System.out.println("获取通知失败" + status.getExceptionCode());
		Toast.makeText(context, "获取消息失败,请菜单选择未读消息重试",
				Toast.LENGTH_SHORT).show();
	}

	/**
	 * 获取成功，解析消息并发送广播
	 */
	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo result) {
		System.out.println("消息中心返回结果" + (String) result.result);
		try {
			// The static list is replaced only after parsing succeeds. Invalid JSON keeps the
			// previous array and skips the broadcast.
			MsgCenterActivity.messages = new JSONArray((String) result.result);
			Intent msgnoread_intent = new Intent(
					"Intent.notify_msgnoread");
			context.sendBroadcast(msgnoread_intent);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
