/*
 * Reports one xUtils download back to the BrowserActivity held by its DownloadConfirmListener: the
 * progress bar appears on start and is hidden again when the download fails or succeeds, each
 * ending with a short toast.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

import com.example.util.ApiHelper;

// 下载回调
final class DownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
	private DownloadConfirmListener owner;

	DownloadCallback(DownloadConfirmListener downloadConfirmListener){
		this.owner = downloadConfirmListener;
	}
	@Override
	public final void onStart() {
		// 开始下载
		owner.activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public final void onLoading(long total, long current) {
		// Logs only the total size; the progress bar is not updated with the current amount.
		System.out.println("正在下载，文件大小--" + total);
	}

	@Override
	public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {
		owner.activity.progressBar.setVisibility(View.GONE);
		ApiHelper.showToast(owner.activity, "下载失败", Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		owner.activity.progressBar.setVisibility(View.GONE);
		ApiHelper.showToast(owner.activity, "下载完成", Toast.LENGTH_SHORT);
	}
}
