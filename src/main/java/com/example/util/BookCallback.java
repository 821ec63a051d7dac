/*
 * Parses the JSON reply to ApiHelper.login. When "text" equals "ok", the "id" object,
 * re-serialised as JSON text, goes to onText. Any other "text" value first closes the shared
 * progress dialog and is then passed to onClose as the message. Unparseable JSON or a missing key
 * also closes the progress dialog and calls onClose.
 */
package com.example.util;

import static com.example.util.ApiHelper.dismissProgress;

import android.content.Context;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

import org.json.JSONException;
import org.json.JSONObject;

final class BookCallback extends RequestCallBack {
	private final ResultListener callback;
	private final Context context;

	BookCallback(ResultListener callback,Context context) {
		super();
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void onFailure(HttpException error, String res) {
		callback.onClose("网络异常，请稍后再试");
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("图书返回：" + (String) t.result);
		JSONObject obj;
		try {
			obj = new JSONObject((String) t.result);
			String flag = obj.getString("text");
			if (flag.equals("ok")) {
				// getJSONObject throws when "id" is absent or not an object, which sends control
				// to the catch below.
				String num = obj.getJSONObject("id").toString();
				callback.onText(num);
			} else {
				dismissProgress();
				callback.onClose(flag);
			}
		} catch (JSONException e) {
			dismissProgress();
			callback.onClose("数据错误");
			e.printStackTrace();
		}
	}
}
