package com.example.findkebiao;

import android.widget.Toast;

import com.example.util.ApiHelper;

// 挂失请求的回调
final class ReportLossCallback extends com.b.a.c.a.c {
    private YktActivity activity;

    ReportLossCallback(YktActivity activity) {
        this.activity = activity;
    }

    public final void a(com.b.a.b.b error, String content) {// 定义失败时回调
        ApiHelper.dismissProgress();
        System.out.println("登录状态码：" + error.a());
        Toast.makeText(activity, "一卡通挂失失败！", Toast.LENGTH_LONG)
                .show();
    }

    @Override
    public final void a(com.b.a.c.g stringResponse) {
        System.out.println("挂失返回：" + (String) stringResponse.a);
        YktActivity.requestWithCookie(activity);
    }
}
