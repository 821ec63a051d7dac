/*
 * Parses the card statistics JSON for YktActivity. When a total is found, it is sent as message 0
 * so YktHandler writes it into the record title. A false status or bad JSON shows a toast.
 */
package com.example.findkebiao;

import android.os.Message;
import android.widget.Toast;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.util.ApiHelper;

// 统计信息请求的回调
final class StatisticsCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    private YktActivity activity;

    StatisticsCallback(YktActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {// 定义失败时回调
        System.out.println("登录状态码：" + error.getExceptionCode());
        Toast.makeText(activity, "一卡通统计信息获取失败",
                Toast.LENGTH_SHORT).show();
        ApiHelper.dismissProgress();
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo stringResponse) {
        // Dismissed first on success too, so the dialog closes even when parsing then fails.
        ApiHelper.dismissProgress();
        System.out.println("一卡通统计：" + (String) stringResponse.result);
        try {
            JSONObject json = new JSONObject((String) stringResponse.result);
            if (json.getBoolean("status")) {
                JSONArray data = json.getJSONArray("data");
                // The total is the fourth entry of the second row of data; for data
                // [[...],[a,b,c,"12.5"]] the message carries "12.5". A shorter array throws and
                // ends in the toast.
                String count = data.getJSONArray(1).getString(3);
                if (!count.isEmpty()) {
                    Message message = Message.obtain();
                    message.what = 0;
                    message.obj = count;
                    activity.handler.sendMessage(message);
                }
            } else {
                Toast.makeText(activity, "一卡通统计信息获取失败",
                        Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
            Toast.makeText(activity, "一卡通统计信息获取失败",
                    Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }
}
