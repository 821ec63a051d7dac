/*
 * Handles the reply to ApiHelper.teacherLogin. A JSON body with status 200 reports success through
 * onText. Status 400 closes the shared progress dialog and shows a busy toast, and any other
 * status does nothing further. An unparseable body or missing "status" shows an error toast and
 * closes the progress dialog, while a failed request passes the library's error text to onClose.
 */
package com.example.util;

import static com.example.util.ApiHelper.dismissProgress;
import static com.example.util.ApiHelper.showToast;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.model.ApiEndpoints;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class TeacherLoginCallback extends RequestCallBack {
	private final ResultListener callback;
	private final Context context;

	TeacherLoginCallback(ResultListener callback,Context context) {
		super();
		this.callback = callback;
		this.context = context;
	}

	@Override
	public final void onFailure(HttpException error, String res) {
		System.out.println("教室查询返回：" + error.getExceptionCode());
		Map<String, String> fp = new HashMap();
		fp.put("sign", SignUtil.getSign());
		fp.put("timestamp", SignUtil.getTime());
		StringUtil.joinUrl(ApiEndpoints.jwxtLoginUrl, fp);	
		callback.onClose(res);//处理失败状态
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("教室请求返回：" + (String) t.result);
		JSONObject obj;
		try {
			obj = new JSONObject((String) t.result);
			// getInt accepts a numeric string such as "200" as well as a number.
			if (obj.getInt("status") == 200) {
				callback.onText("登录成功");
			} else if (obj.getInt("status") == 400) {
				dismissProgress();
				showToast(context, "教务管理系统繁忙，请重试。", Toast.LENGTH_SHORT);
			}
		} catch (JSONException e) {
			showToast(context, "数据返回异常", Toast.LENGTH_SHORT);
			dismissProgress();
			e.printStackTrace();
		}
	}
}
