/*
 * Handles the reply to ApiHelper.deleteBbs. Any completed response, whatever its body, sends the
 * "Intent.BBS_Update" broadcast so that receivers registered for that action can refresh. A failed
 * request only logs the exception code and shows a short toast.
 */
package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

final class DeleteBbsCallback extends RequestCallBack {
	private final Context context;

	DeleteBbsCallback(Context context) {
		super();
		this.context = context;
	}

	@Override
	public final void onFailure(HttpException error,
			String content) {
		System.out.println("删除状态码：" + error.getExceptionCode());
		showToast(context, "删除失败", Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		Intent in = new Intent("Intent.BBS_Update");
		context.sendBroadcast(in);
		System.out.println("删除成功");
	}
}
