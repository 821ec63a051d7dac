package com.example.findkebiao;

import android.widget.Toast;

// 查看两人之间的状态
final class FriendCheckCallback extends com.b.a.c.a.c {
    private UserIndexActivity activity;

    FriendCheckCallback(UserIndexActivity activity) {
        this.activity = activity;
    }

    /**
     * On failure the button keeps whatever text it had.
     */
    @Override
    public final void a(com.b.a.b.b exception, String s) {
        System.out.println("状态码：" + exception.a());
        Toast.makeText(activity, "判断好友失败",
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void a(com.b.a.c.g response) {
        // "2" shows add-friend and "3" shows send-message. Any other reply leaves the button
        // unchanged.
        String findPersonResult = (String) response.a;
        if (findPersonResult.equals("2")) {   //未关注
            activity.friendButton.setText("加好友");
        } else if (findPersonResult.equals("3")) {
            activity.friendButton.setText("发消息");
        }
    }
}
