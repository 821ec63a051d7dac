/*
 * Reports the outcome of a share with toasts on the UserFragment's context. A cancel shows the
 * same failure text as an error, and an error adds its code and message joined by "--".
 */
package com.example.campus;

import android.widget.Toast;

import com.example.util.ApiHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class ShareListener implements IUiListener {

	private UserFragment fragment;

	ShareListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onComplete(Object response) {
		ApiHelper.showToast(fragment.context, "分享成功", Toast.LENGTH_SHORT);
	}

	@Override
	public final void onCancel() {
		ApiHelper.showToast(fragment.context, "分享失败", Toast.LENGTH_SHORT);

	}

	@Override
	public final void onError(UiError err) {
		ApiHelper.showToast(fragment.context, "分享失败" + err.errorCode + "--"
				+ err.errorMessage, Toast.LENGTH_SHORT);
	}

}
