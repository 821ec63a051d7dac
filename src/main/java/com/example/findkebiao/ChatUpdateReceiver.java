/*
 * Reacts to the chat_update broadcast by inspecting the newest entry in ChatActivity.messages. A
 * bio of "0" marks the peer offline in the title. An entry from this peer or from the user
 * refreshes the list. Any other entry is dropped.
 */
package com.example.findkebiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.campus.FriendsFragment;
import com.example.campus.MessageSessionFragment;
import com.example.model.AccountInfo;

final class ChatUpdateReceiver extends BroadcastReceiver {
    private ChatActivity chatActivity;

    ChatUpdateReceiver(ChatActivity activity) {
        this.chatActivity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if ("Intent.chat_update".equals(intent.getAction())) {
            // This reads the last element, so the list must hold at least one message when the
            // broadcast arrives; on an empty list, get(-1) throws.
            AccountInfo accountInfo = (AccountInfo) ChatActivity.messages.get(ChatActivity.messages.size() - 1);
            if (accountInfo.getBio().equals("0")) {
                System.out.println("不在线-------");
                if (this.chatActivity.chatType.equals("contact")) {
                    this.chatActivity.titleView.setText(String.valueOf(FriendsFragment.selectedFriend.getMajor()) + "(不在线)");
                } else if (this.chatActivity.chatType.equals("infoindex")) {
                    this.chatActivity.titleView.setText(String.valueOf(UserIndexActivity.userInfo.getMajor()) + "(不在线)");
                } else if (this.chatActivity.chatType.equals("session")) {
                    this.chatActivity.titleView.setText(String.valueOf(MessageSessionFragment.selectedUser.getMajor()) + "(不在线)");
                }
                this.chatActivity.messageAdapter.setItems(ChatActivity.messages);
                return;
            }
            System.out.println("在线-------");
            // only keep messages that belong to this conversation
            if (this.chatActivity.peerId.equals(accountInfo.getLastName()) || this.chatActivity.userId.equals(accountInfo.getLastName())) {
                this.chatActivity.titleView.setText(ChatActivity.currentName);
                this.chatActivity.messageAdapter.setItems(ChatActivity.messages);
                return;
            }
            // Messages from other conversations are removed without refreshing the adapter, so the
            // list view is not redrawn for them.
            ChatActivity.messages.remove(ChatActivity.messages.size() - 1);
            System.out.println("移除了其他消息");
        }
    }
}
