/*
 * Handles ApiHelper.reportBehavior replies without further action: both outcomes are only printed
 * to standard output, and nothing reaches the caller or the UI.
 */
package com.example.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

final class BehaviorStatCallback extends RequestCallBack {
	@Override
	public final void onFailure(HttpException error, String errormsg) {
		System.out.println("行为统计状态码：" + error.getExceptionCode());
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("行为统计返回结果" + (String) t.result);

	}
}
