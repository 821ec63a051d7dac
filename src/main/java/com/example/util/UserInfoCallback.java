/*
 * Handles the reply of a user-profile request for UserIndexActivity: a successful body is logged,
 * parsed as one JSON object and handed to loadUserInfo. An HTTP failure logs the exception code
 * and shows a toast saying the info could not be fetched.
 */
package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.findkebiao.UserIndexActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends RequestCallBack {
	private final UserIndexActivity activity;

	UserInfoCallback(UserIndexActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String errormsg) {
		System.out.println("状态码：" + error.getExceptionCode());
		showToast(activity, "获取信息失败", Toast.LENGTH_SHORT);
	}

	/**
	 * The response must be the user's JSON object text. On JSONException only the stack trace
	 * is printed and the page stays unbound.
	 */
	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("用户信息返回结果" + (String) t.result);
		try {
			// An array or non-JSON body throws JSONException before loadUserInfo runs, so the page
			// is never given partial data.
			activity.loadUserInfo(new JSONObject((String) t.result));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
