/*
 * Delivers the single-post reply requested by ApiHelper.loadCommentTheme to My_aboutActivity. The
 * raw response text goes unparsed to parsePost. A failed request logs the exception code and shows
 * a short toast on that activity.
 */
package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.findkebiao.My_aboutActivity;

final class CommentThemeCallback extends RequestCallBack {
	private final My_aboutActivity activity;

	CommentThemeCallback(My_aboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String errormsg) {
		System.out.println("评论主题状态码：" + error.getExceptionCode());
		showToast(activity, "获取失败", Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("获取的评论主题json--" + (String) t.result);
		activity.parsePost((String) t.result);
	}
}
