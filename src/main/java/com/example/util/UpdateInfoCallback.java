/*
 * Shows the outcome of ApiHelper.updateUserInfo on UpInfoActivity. A reply body of exactly "3"
 * shows a success toast and any other body shows a failure toast. A failed request logs the
 * exception code and shows a server-busy toast.
 */
package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.findkebiao.UpInfoActivity;

final class UpdateInfoCallback extends RequestCallBack {
	private final UpInfoActivity activity;

	UpdateInfoCallback(UpInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String errormsg) {
		System.out.println("状态码：" + error.getExceptionCode());
		showToast(activity, "服务器忙", Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("返回结果" + (String) t.result);
		// equals compares the exact text, so a body such as "3\n" or " 3" counts as failure.
		if (((String) t.result).equals("3")) {
			showToast(activity, "修改成功", Toast.LENGTH_SHORT);
		} else {
			showToast(activity, "修改失败", Toast.LENGTH_SHORT);
		}

	}
}
