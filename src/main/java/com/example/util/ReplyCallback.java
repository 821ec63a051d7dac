/*
 * Receives the result of a comment request made through the xUtils client and updates the screen
 * that sent it. type is not interpreted here; it is handed unchanged to DynamicsAdapter.addComment
 * or My_aboutActivity.addReplyView. An HTTP failure and any reply other than "3" show the same
 * failure toast.
 */
package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.adapter.DynamicsAdapter;
import com.example.findkebiao.My_aboutActivity;

final class ReplyCallback extends RequestCallBack {
	private final DynamicsAdapter adapter;
	private final int type;
	private final Context context;

	ReplyCallback(DynamicsAdapter adapter, int type, Context context) {
		super();
		this.adapter = adapter;
		this.type = type;
		this.context = context;
	}

	@Override
	public final void onFailure(HttpException error, String errormsg) {
		System.out.println("评论状态码：" + error.getExceptionCode());
		showToast(context, "评论失败", Toast.LENGTH_SHORT);
	}

	/**
	 * Only the exact text "3" counts as success. The new line goes to the feed row when an
	 * adapter was given, otherwise to the detail page that sent it.
	 */
	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("评论结果：" + (String) t.result);
		// Exact match only: a body such as "3\n" or " 3" counts as failure.
		if (!((String) t.result).equals("3")) {
			showToast(context, "评论失败", Toast.LENGTH_SHORT);
		} else if (adapter != null) {
			// With a null adapter the context must be a My_aboutActivity, otherwise the cast in
			// the else branch throws ClassCastException.
			adapter.addComment(type);
		} else {
			((My_aboutActivity) context).addReplyView(type);
		}
	}
}
