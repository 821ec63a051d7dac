/*
 * Handles the loss-report reply. Failure closes the progress and shows a toast. Success leaves the
 * progress open and calls YktActivity.requestWithCookie to continue.
 */
package com.example.findkebiao;

import android.widget.Toast;

import com.example.util.ApiHelper;

// 挂失请求的回调
final class ReportLossCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    private YktActivity activity;

    ReportLossCallback(YktActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {// 定义失败时回调
        ApiHelper.dismissProgress();
        System.out.println("登录状态码：" + error.getExceptionCode());
        Toast.makeText(activity, "一卡通挂失失败！", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo stringResponse) {
        System.out.println("挂失返回：" + (String) stringResponse.result);
        // The body is logged but not parsed here.
        YktActivity.requestWithCookie(activity);
    }
}
