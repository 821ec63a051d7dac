/*
 * Handles the query response. On failure it shows a network toast and dismisses the progress
 * dialog; on success it stores the reply in pageHtml, replacing the search page text, and hands it
 * to a new ClassroomQueryThread.
 */
package com.example.findkebiao;

import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.util.ApiHelper;

final class QueryCallback extends RequestCallBack {
    private EmptyClassRoomActivity activity;
    QueryCallback(EmptyClassRoomActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onFailure(HttpException error, String network_error) {
		ApiHelper.showToast(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
		ApiHelper.dismissProgress();
	}
	@Override
	public final void onSuccess(ResponseInfo responseInfo) {
		activity.pageHtml = (String) responseInfo.result;
		(new ClassroomQueryThread(activity)).start();
	}

}
