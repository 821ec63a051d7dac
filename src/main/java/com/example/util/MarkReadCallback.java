/*
 * Interprets the plain-text reply to ApiHelper.markMessageRead. "3" calls onText with a success
 * message and "2" is only logged. Any other body, or a failed request, reaches no listener method.
 */
package com.example.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;

final class MarkReadCallback extends RequestCallBack {
	private final ResultListener callback;

	MarkReadCallback(ResultListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void onFailure(HttpException error, String errormsg) {
		System.out.println("状态码：" + error.getExceptionCode());
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("返回结果" + (String)t.result );
		if(((String)t.result).equals("3")){
			callback.onText("标记为已读成功");
		}else if(((String)t.result).equals("2")){
			System.out.println("已标记为已读，状态码："+(String)t.result);
		}
	}
	
}
