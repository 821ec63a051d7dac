/*
 * Applies YktActivity updates sent by request callbacks: what 0 puts the total carried in obj into
 * the record title, and what 1 calls showRecords; other codes are ignored.
 */
package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;

// 一卡通界面的Handler
final class YktHandler extends Handler
{
    private YktActivity activity;

    YktHandler(YktActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理消息
     *
     * @param msg 消息体对象
     */
    @Override
    public void handleMessage(Message msg)
    {
        switch(msg.what) {
        // 显示交易总额
            case 0:
                // obj is the total string sent by StatisticsCallback.
                activity.recordText.setText("月交易记录（交易总额:" + msg.obj
                        + "）");
                break;
            // 显示消费记录
            case 1:
                activity.showRecords();
                break;
        }
    }
}
