/*
 * Starts renewing a book. It shows a progress dialog, builds the renew URL from the endpoint plus
 * the clicked button's URL parameter, stores it on the activity, and starts RenewRequestThread,
 * which reads it there.
 */
package com.example.findkebiao;

import android.view.View;

import com.example.diyview.XujieBtn;
import com.example.model.ApiEndpoints;
import com.example.util.ApiHelper;

/* 续借按钮监听 */
final class RenewClickListener implements View.OnClickListener
{
	private MyBookActivity activity;

	RenewClickListener(MyBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		ApiHelper.showProgress(this.activity, "正在续借请稍后");
		// The clicked view must be a XujieBtn, or the cast throws.
		XujieBtn renewButton = (XujieBtn) v;
		activity.renewUrl = ApiEndpoints.tsgCheckBespeakUrl + renewButton.getUrlParam();

		new RenewRequestThread(activity).start();
		System.out.println("地址：" + activity.renewUrl);
	}
}
