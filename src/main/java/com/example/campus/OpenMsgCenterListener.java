package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.MsgCenterActivity;
import com.example.util.ChatSocketManager;

final class OpenMsgCenterListener implements View.OnClickListener {
   private MessageSessionFragment owner;

   OpenMsgCenterListener(MessageSessionFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      MessageSessionFragment.notifyIcon.setImageResource(R.drawable.notice_normal);
      ChatSocketManager.hasNewMessage = false;
      Intent intent = new Intent(this.owner.context, MsgCenterActivity.class);
      this.owner.context.startActivity(intent);
   }
}
