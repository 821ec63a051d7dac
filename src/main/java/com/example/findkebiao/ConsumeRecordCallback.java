/*
 * Receives the consumption-record reply for YktActivity. It stores the raw JSON on the activity
 * and tells the handler to redraw the list. It then starts the next query with the same card
 * number and password it was built with.
 */
package com.example.findkebiao;

import android.widget.Toast;

import com.example.util.ApiHelper;

// 消费记录请求的回调
final class ConsumeRecordCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    private YktActivity activity;
    private final String cardNo;
    private final String password;

    ConsumeRecordCallback(YktActivity activity, String cardNo, String password) {
        this.activity = activity;
        this.cardNo = cardNo;
        this.password = password;
    }

    public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {// 定义失败时回调
        System.out.println("登录状态码：" + error.getExceptionCode());
        Toast.makeText(activity, "一卡通消费记录获取失败", Toast.LENGTH_SHORT)
                .show();
        ApiHelper.dismissProgress();
    }

    @Override
    // 定义成功时回调
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo stringResponse) {
        System.out.println("消费记录返回：" + (String) stringResponse.result);
        // Stored before message 1 is sent, the message that makes YktHandler call showRecords.
        activity.recordJson = (String) stringResponse.result;
        // 告诉UI更新
        activity.handler.sendEmptyMessage(1);
        YktActivity.requestRecordQuery(activity, cardNo, password);
    }
}
