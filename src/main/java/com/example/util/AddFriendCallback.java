/*
 * Receives the result of the add-friend POST sent by ApiHelper.addFriend. A failed request logs
 * the exception code and passes a server-busy message to onClose. Any completed response, whatever
 * its body, sets MsgCenterActivity.hasFriendRequest and reports success through onText.
 */
package com.example.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.findkebiao.MsgCenterActivity;

final class AddFriendCallback extends RequestCallBack {
	private final ResultListener callback;

	AddFriendCallback(ResultListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void onFailure(HttpException error,
			String content) {
		System.out.println("状态码：" + error.getExceptionCode());
		callback.onClose("服务器忙");
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		MsgCenterActivity.hasFriendRequest = true;
		callback.onText("已添加好友");
	}
}
