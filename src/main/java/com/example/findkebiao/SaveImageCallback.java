/*
 * Reports the outcome of a photo download with a short toast on the photo viewer activity. The
 * activity is reached through the confirm listener and its parent click listener.
 */
package com.example.findkebiao;

import android.widget.Toast;

import com.example.util.ApiHelper;

final class SaveImageCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private SaveImageConfirmListener owner;

	SaveImageCallback(SaveImageConfirmListener parent) {
		this.owner = parent;
	}

	@Override
	public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content)
	{
		ApiHelper.showToast(owner.parent.activity, "保存失败", Toast.LENGTH_SHORT);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response)
	{
		ApiHelper.showToast(owner.parent.activity, "保存成功", Toast.LENGTH_SHORT);
	}
}
