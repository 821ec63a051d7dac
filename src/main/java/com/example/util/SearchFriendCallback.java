/*
 * Handles the reply of a classmate search for SearchFriendActivity: a successful body is logged,
 * parsed as one JSON array and passed to showSearchResults. An HTTP failure logs the exception
 * code and shows a server-busy toast.
 */
package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.findkebiao.SearchFriendActivity;

import org.json.JSONArray;
import org.json.JSONException;

final class SearchFriendCallback extends RequestCallBack {
	private final SearchFriendActivity activity;

	SearchFriendCallback(SearchFriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void onFailure(HttpException error, String errormsg) {
		System.out.println("状态码：" + error.getExceptionCode());
		showToast(activity, "服务器忙", Toast.LENGTH_SHORT);
	}

	/**
	 * The response must be JSON array text; otherwise only the stack trace is printed.
	 */
	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("搜索同学返回结果" + (String) t.result);
		try {
			// An object or non-JSON body throws JSONException before showSearchResults is called,
			// so the shown results stay as they were.
			activity.showSearchResults(new JSONArray((String) t.result));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
