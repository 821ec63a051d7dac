/*
 * Handles the card-info reply for YktActivity. It closes the shared progress and parses the JSON,
 * then fills the name, status and balance views. The status text decides whether the loss report
 * is shown as done.
 */
package com.example.findkebiao;

import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.example.util.ApiHelper;

// 一卡通信息请求的回调
final class CardInfoCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    private YktActivity activity;

    CardInfoCallback(YktActivity activity) {
        this.activity = activity;
    }

    public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {// 定义失败时回调
        // Both paths dismiss the progress before anything else.
        ApiHelper.dismissProgress();
        ApiHelper.showToast(activity, "一卡通挂失状态获取失败",
                Toast.LENGTH_SHORT);
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo stringResponse) {// 定义成功时回调
        System.out.println("一卡通信息返回：" + (String) stringResponse.result);
        ApiHelper.dismissProgress();
        try {
            // getBoolean, getJSONObject and getString throw JSONException when a key is missing or
            // mistyped, which drops to the catch and its parse-failure toast.
            JSONObject jsonObject = new JSONObject((String) stringResponse.result);
            // 是否成功
            if (jsonObject.getBoolean("status")) {
                JSONObject cardInfo = jsonObject.getJSONObject("data");
                activity.nameText.setText(cardInfo.getString("name"));
                activity.statusText.setText(cardInfo.getString("zt"));
                activity.balanceText.setText(cardInfo.getString("ye"));
                // 根据状态显示结果
                if (cardInfo.getString("zt").equals("挂失卡")) {
                    // Reached only when zt equals 挂失卡 exactly; any other value, even a blank one,
                    // gives the failure message.
                    activity.showMessage("挂失成功!");
                } else {
                    activity.showMessage("挂失失败!");
                }
            } else {
                activity.showMessage("未获取到挂失结果,请重新登录一卡通查看一卡通状态是否为挂失卡");
            }
        } catch (JSONException e) {
            ApiHelper.showToast(activity, "一卡通基本信息解析失败",
                    Toast.LENGTH_SHORT);
            e.printStackTrace();
        }
    }
}
