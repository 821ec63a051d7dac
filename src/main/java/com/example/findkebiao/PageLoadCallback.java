/*
 * Handles the search-page request from onCreate. On failure it shows a network toast and dismisses
 * the progress dialog; on success it stores the HTML in pageHtml and starts InitPageParser to
 * parse it off the callback thread.
 */
package com.example.findkebiao;

import android.widget.Toast;

import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.util.ApiHelper;

final class PageLoadCallback extends RequestCallBack {
    private EmptyClassRoomActivity activity;
    PageLoadCallback(EmptyClassRoomActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void onFailure(com.lidroid.xutils.exception.HttpException error, String network_error) {
		ApiHelper.showToast(activity, "网络异常，请稍后再试", Toast.LENGTH_SHORT);
		ApiHelper.dismissProgress();
	}
	@Override
	public final void onSuccess(ResponseInfo responseInfo) {
		//解析初始化页面，获取各种参数
		activity.pageHtml = (String) responseInfo.result;
		(new InitPageParser(activity)).start();
	}

}
