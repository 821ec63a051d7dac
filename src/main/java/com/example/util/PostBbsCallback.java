/*
 * Finishes a post sent by ApiHelper.postBbs. A reply body of "3" broadcasts "Intent.BBS_Update";
 * any other body, or a failed request, shows a short failure toast. In both callbacks, if images
 * were attached, the AppPaths.photoDir folder is deleted. On a completed response, the static
 * selection lists in WriteActivity are also cleared.
 */
package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.findkebiao.WriteActivity;

import java.util.List;

final class PostBbsCallback extends RequestCallBack {
	private final Context context;
	private final List imageList;

	PostBbsCallback(Context context, List imageList) {
		super();
		this.context = context;
		this.imageList = imageList;
	}

	@Override
	public final void onFailure(HttpException error, String content) {
		showToast(context, "动态发表失败", Toast.LENGTH_SHORT);
		System.out.println("动态错误状态吗" + error.getExceptionCode() + "---" + content);
		if (imageList.size() > 0) {
			AppPaths.deleteDir(AppPaths.photoDir);
		}
	}

	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("发表结果：" + (String) t.result + "其他结果" + t.statusCode);
		if (((String) t.result).equals("3")) {
			Intent in = new Intent("Intent.BBS_Update");
			context.sendBroadcast(in);
		} else {
			showToast(context, "动态发表失败", Toast.LENGTH_SHORT);
		}
		if (imageList.size() > 0) {
			AppPaths.deleteDir(AppPaths.photoDir);
		}
		// Clearing happens only here in onSuccess, so after a failed request the selections in
		// WriteActivity remain.
		WriteActivity.selectedPaths.clear();
		WriteActivity.selectedItems.clear();
		WriteActivity.selectedBitmaps.clear();
	}
}
