/*
 * Result listener for a QQ share started from the browser screen. Cancel, error and completion
 * each show a short toast on the activity. Neither UiError nor the response object is inspected.
 */
package com.example.findkebiao;

import android.widget.Toast;

import com.example.util.ApiHelper;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

final class BrowserQqShareCallback implements IUiListener {
    /**
     * Used only as the context for the toasts.
     */
    private BrowserActivity activity;

    BrowserQqShareCallback(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCancel() {
        ApiHelper.showToast(activity, "取消分享", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onError(UiError error) {
        ApiHelper.showToast(activity, "分享失败", Toast.LENGTH_SHORT);
    }

    @Override
    public final void onComplete(Object response) {
        ApiHelper.showToast(activity, "分享成功", Toast.LENGTH_SHORT);
    }
}
