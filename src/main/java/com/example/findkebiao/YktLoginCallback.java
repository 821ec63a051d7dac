/*
 * Handles the card login reply, a JSON object whose status decides the outcome. A true status
 * stores the cookie, starts the info and consumption requests, and saves or clears the remembered
 * login in preferences. A false status or an unreadable reply sends message 0 with an error text,
 * which the handler toasts before closing the progress dialog. A transport failure does the same
 * with the wrong-credentials text.
 */
package com.example.findkebiao;

import android.os.Message;

import com.example.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

final class YktLoginCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private SjpostActivity activity;

	private final String password;

	/**
	 * 登录回调
	 */
	YktLoginCallback(SjpostActivity activity, String password)
	{
		this.activity = activity;
		this.password = password;
	}

	@Override
	public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content)
	{
		System.out.println("登录状态码：" + error.getExceptionCode());
		Message message = Message.obtain();
		message.obj = "请确认卡号密码是否正确";
		message.what = 0;
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response)
	{
		// The response carries the session cookie, so only the event is logged
		System.out.println("一卡通登录返回");

		try
		{
			JSONObject json = new JSONObject((String)response.result);
			if (json.getBoolean("status"))
			{
				/* 保存和获取cookie */
				SjpostActivity.cookie = json.getString("cookie");
				// The cookie is set in the static field before both follow-up requests start;
				// their callbacks each increment the shared counter.
				SjpostActivity.queryWithCookie(activity);

				/* 获取用户信息 */
				activity.fetchTodayRecords();

				/* 保存用户登录状态 */
				if (activity.rememberCheckBox.isChecked())
				{
					// The password comes from the constructor, not the static field, so it is the
					// value captured when this login began.
					activity.prefsEditor.putString("ykt_username", StringUtil.encode(activity.savedUsername, 1));
					activity.prefsEditor.putString("ykt_password", StringUtil.encode(password, 0));
					activity.prefsEditor.commit();
				}
				else
				{
					// Unchecking remember removes only the saved password; the saved username
					// stays.
					activity.prefsEditor.remove("ykt_password");
					activity.prefsEditor.commit();
				}
			}
			else
			{
				Message message = Message.obtain();
				message.obj = "请确认卡号密码是否正确";
				message.what = 0;
				activity.handler.sendMessage(message);
			}
		}
		catch (JSONException e)
		{
			// A missing status or cookie key also lands here, because the JSONObject getters throw
			// JSONException.
			e.printStackTrace();
			Message message = Message.obtain();
			message.obj = "cookie获取失败";
			message.what = 0;
			activity.handler.sendMessage(message);
		}
	}
}
