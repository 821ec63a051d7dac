/*
 * Handles the reply to a request that checks how two users relate, and labels the activity's
 * friend button from it. MessageOrFriendClickListener later reads that label to choose its action.
 */
package com.example.findkebiao;

import android.widget.Toast;

// 查看两人之间的状态
final class FriendCheckCallback extends com.lidroid.xutils.http.callback.RequestCallBack {
    private UserIndexActivity activity;

    FriendCheckCallback(UserIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFailure(com.lidroid.xutils.exception.HttpException exception, String s) {
        System.out.println("状态码：" + exception.getExceptionCode());
        Toast.makeText(activity, "判断好友失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
        String findPersonResult = (String) response.result;
        // Only "2" and "3" change the label. Any other body leaves the button's current text as it
        // is.
        if (findPersonResult.equals("2")) {   //未关注
            activity.friendButton.setText("加好友");
        } else if (findPersonResult.equals("3")) {
            activity.friendButton.setText("发消息");
        }
    }
}
