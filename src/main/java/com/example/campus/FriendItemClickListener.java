package com.example.campus;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.findkebiao.ChatActivity;
import com.example.model.StudentInfo;

final class FriendItemClickListener implements AdapterView.OnItemClickListener {
   private FriendsFragment owner;

   FriendItemClickListener(FriendsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onItemClick(AdapterView parent, View view, int position, long id) {
      // Position 0 is the list header
      FriendsFragment.selectedFriend = (StudentInfo)this.owner.friends.get(position - 1);
      Intent intent = new Intent(this.owner.context, ChatActivity.class);
      intent.putExtra("flag", "contact");
      this.owner.startActivity(intent);
   }
}
