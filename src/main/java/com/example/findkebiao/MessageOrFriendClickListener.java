/*
 * Acts on the friend button of a user's profile page. A user with an empty username only sees a
 * toast. When the button reads "发消息", the handler opens the chat screen. Any other label sends the
 * target a message introducing the user by class and name, then closes the page.
 * FriendCheckCallback sets the label.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class MessageOrFriendClickListener implements View.OnClickListener {
    private UserIndexActivity activity;

    MessageOrFriendClickListener(UserIndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        if (!activity.username.isEmpty()) {
            String friendType = activity.friendButton.getText().toString().trim();
            if (friendType.equals("发消息")) {      // 现在发的是消息
                Intent jumpIntent = new Intent(activity,
                        ChatActivity.class);
                jumpIntent.putExtra("flag", "infoindex");
                activity.startActivity(jumpIntent);
                // The profile page finishes after launching the chat, so pressing back does not
                // return to it.
                activity.finish();
            } else {    // 需要加好友的时候
                String targetId;
                // From search, the target is the found user's id. Otherwise intentFlag
                // itself is used as the target.
                if (activity.intentFlag.equals("search")) {
                    targetId = UserIndexActivity.userInfo.getName();
                } else {
                    targetId = activity.intentFlag;
                }
                ApiHelper.sendMessage(activity.username, activity.sname,
                        targetId, "我是" + activity.sclass + activity.sname, activity);
                activity.finish();
            }
        } else {
            Toast.makeText(activity, "请先导入课表进行注册", Toast.LENGTH_SHORT).show();
        }
    }
}
