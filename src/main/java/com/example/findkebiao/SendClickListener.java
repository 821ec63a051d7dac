/*
 * Sends the typed text as a private chat message. It checks the input, wraps it in a JSON string
 * addressed to the current peer and sends it over the activity's socket, reconnecting first when
 * the socket is down.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import org.json.JSONObject;

import com.example.campus.FriendsFragment;
import com.example.campus.MessageSessionFragment;
import com.example.util.ChatSocketManager;

final class SendClickListener implements View.OnClickListener {
    private ChatActivity activity;
    private final EditText inputField;

    SendClickListener(ChatActivity activity, EditText etInput) {
        this.activity = activity;
        this.inputField = etInput;
    }

    @Override
    public final void onClick(View v) {
        this.activity.pendingMessage = this.inputField.getText().toString().trim();
        // Whitespace-only input trims to empty and returns before the field is cleared, and so
        // does the missing-user case below.
        if (this.activity.pendingMessage.isEmpty()) {
            return;
        }
        if (this.activity.userId.isEmpty()) {
            Toast.makeText(this.activity, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        this.inputField.setText("");
        if (this.activity.chatType.equals("session")) {
            // JSONObject.quote escapes the text, so typing hi "x" yields the JSON string "hi
            // \"x\"". The peer id goes between quotes without escaping. If chatType matches no
            // branch, pendingMessage stays the plain text.
            this.activity.pendingMessage = "{\"type\":\"siliao\",\"content\":" + JSONObject.quote(this.activity.pendingMessage) + ",\"object_user_id\":\"" + MessageSessionFragment.selectedUser.getName() + "\"}";
        } else if (this.activity.chatType.equals("contact")) {
            this.activity.pendingMessage = "{\"type\":\"siliao\",\"content\":" + JSONObject.quote(this.activity.pendingMessage) + ",\"object_user_id\":\"" + FriendsFragment.selectedFriend.getName() + "\"}";
        } else if (this.activity.chatType.equals("infoindex")) {
            this.activity.pendingMessage = "{\"type\":\"siliao\",\"content\":" + JSONObject.quote(this.activity.pendingMessage) + ",\"object_user_id\":\"" + UserIndexActivity.userInfo.getName() + "\"}";
        }
        // reconnect first and let the handler resend once the socket is up
        if (!this.activity.socketClient.isConnected()) {
            this.activity.socketClient = ChatSocketManager.getInstance(this.activity);
            this.activity.socketClient.connect();
            // pendingMessage already holds the built JSON on the activity when the code-1 message
            // reaches uiHandler 400 ms later.
            this.activity.uiHandler.sendEmptyMessageDelayed(1, 400L);
            return;
        }
        this.activity.socketClient.send(this.activity.pendingMessage);
    }
}
