package com.example.campus;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.example.findkebiao.ChatActivity;
import com.example.model.StudentInfo;

final class SessionItemClickListener implements View.OnClickListener {
   private MessageSessionFragment owner;

   SessionItemClickListener(MessageSessionFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      ImageView badge = (ImageView)view.findViewById(R.id.session_unread);
      if(badge.getVisibility() == View.VISIBLE) {
         badge.setVisibility(View.GONE);
         --MessageSessionFragment.unreadCount;
      }

      MessageSessionFragment.selectedUser = (StudentInfo)view.getTag();
      Intent intent = new Intent(this.owner.context, ChatActivity.class);
      intent.putExtra("flag", "session");
      this.owner.startActivity(intent);
   }
}
