package com.example.findkebiao;

import android.widget.Toast;

import com.example.util.ApiHelper;

// 消费记录请求的回调
final class ConsumeRecordCallback extends com.b.a.c.a.c {
    private YktActivity activity;
    private final String cardNo;
    private final String password;

    ConsumeRecordCallback(YktActivity activity, String cardNo, String password) {
        this.activity = activity;
        this.cardNo = cardNo;
        this.password = password;
    }

    public final void a(com.b.a.b.b error, String content) {// 定义失败时回调
        System.out.println("登录状态码：" + error.a());
        Toast.makeText(activity, "一卡通消费记录获取失败", Toast.LENGTH_SHORT)
                .show();
        ApiHelper.dismissProgress();
    }

    @Override
    // 定义成功时回调
    public final void a(com.b.a.c.g stringResponse) {
        System.out.println("消费记录返回：" + (String) stringResponse.a);
        activity.recordJson = (String) stringResponse.a;
        // 告诉UI更新
        activity.handler.sendEmptyMessage(1);
        YktActivity.requestRecordQuery(activity, cardNo, password);
    }
}
