package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;
import com.example.findkebiao.UserIndexActivity;

import org.json.JSONException;
import org.json.JSONObject;

final class UserInfoCallback extends c {
	private final UserIndexActivity activity;

	UserInfoCallback(UserIndexActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void a(b error, String errormsg) {
		System.out.println("状态码：" + error.a());
		showToast(activity, "获取信息失败", Toast.LENGTH_SHORT);
	}

	/**
	 * The response must be the user's JSON object text. On JSONException only the stack trace
	 * is printed and the page stays unbound.
	 */
	@Override
	public final void a(g t) {
		System.out.println("用户信息返回结果" + (String) t.a);
		try {
			activity.loadUserInfo(new JSONObject((String) t.a));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
