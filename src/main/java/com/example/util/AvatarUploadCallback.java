/*
 * Reports the outcome of ApiHelper.uploadAvatar to the UserFragment. A failed request gives
 * onUploadFinished(false). Any completed response gives onUploadFinished(true); its body is only
 * logged and never inspected.
 */
package com.example.util;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.campus.UserFragment;

final class AvatarUploadCallback extends RequestCallBack {
	private final UserFragment userFragment;

	AvatarUploadCallback(UserFragment userFragment) {
		super();
		this.userFragment = userFragment;
	}

	@Override
	public final void onFailure(HttpException error, String errmsg) {
		System.out.println("头像状态码：" + error.getExceptionCode());
		userFragment.onUploadFinished(false);
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		String str_object = (String) t.result;
		System.out.println("头像返回" + str_object);
		userFragment.onUploadFinished(true);
	}
}
