package com.example.campus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.example.findkebiao.ChatActivity;
import com.example.model.AccountInfo;
import com.example.model.StudentInfo;
import com.example.util.StringUtil;

import org.json.JSONObject;

final class SessionNotifyReceiver extends BroadcastReceiver {
   private MessageSessionFragment owner;

   SessionNotifyReceiver(MessageSessionFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onReceive(Context context, Intent intent) {
      String action = intent.getAction();
      if("Intent.siliao_notify".equals(action)) {
         this.owner.currentMessage = (AccountInfo)ChatActivity.messages.get(ChatActivity.messages.size() - 1);
         System.out.println("获取到了私聊广播内容：" + this.owner.currentMessage.getFirstName());
         // The chat file key puts the smaller user id first
         StringUtil.appendFile(Long.parseLong(this.owner.currentMessage.getLastName()) < Long.parseLong(this.owner.currentMessage.getEmail())
               ? StringUtil.chatKey(new StringBuilder(String.valueOf(this.owner.currentMessage.getLastName())).append(this.owner.currentMessage.getEmail()).toString())
               : StringUtil.chatKey(new StringBuilder(String.valueOf(this.owner.currentMessage.getEmail())).append(this.owner.currentMessage.getLastName()).toString()),
               "{\"send_user_id\":" + JSONObject.quote(String.valueOf(this.owner.currentMessage.getLastName()))
               + ",\"send_user_name\":" + JSONObject.quote(String.valueOf(this.owner.currentMessage.getPhone()))
               + ",\"content\":" + JSONObject.quote(String.valueOf(this.owner.currentMessage.getFirstName()))
               + ",\"flag\":" + JSONObject.quote(String.valueOf(this.owner.currentMessage.getLevel())) + "}");
         if(!this.owner.currentMessage.getLastName().equals(this.owner.myUserId)) {
            if(MessageSessionFragment.sessions.size() > 0) {
               for(int index = MessageSessionFragment.sessions.size() - 1; index >= 0; --index) {
                  if(this.owner.currentMessage.getLastName().equals(((StudentInfo)MessageSessionFragment.sessions.get(index)).getName())) {
                     if(MessageSessionFragment.sessionContainer.getChildAt(MessageSessionFragment.sessions.size() - 1 - index).findViewById(R.id.session_unread)
                           .getVisibility() != View.VISIBLE) {
                        ++MessageSessionFragment.unreadCount;
                        System.out.println("标记未读");
                     }

                     MessageSessionFragment.sessions.remove(index);
                     this.owner.saveSessions();
                     System.out.println("置顶会话消息1");
                     break;
                  }

                  if(index == 0) {
                     ++MessageSessionFragment.unreadCount;
                     this.owner.saveSessions();
                     System.out.println("新增会话消息");
                  }
               }
            } else {
               ++MessageSessionFragment.unreadCount;
               this.owner.saveSessions();
               System.out.println("写入了会话为0的列表");
            }
         }

         Intent updateIntent = new Intent("Intent.chat_update");
         this.owner.context.sendBroadcast(updateIntent);
         System.out.println("发送了chat_update广播");
      } else if("Intent.tz_notify".equals(action)) {
         this.owner.refreshNotifyIcon();
      }

   }
}
