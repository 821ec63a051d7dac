package com.example.campus;

import android.content.Intent;
import android.view.View;

import com.example.findkebiao.SearchFriendActivity;

final class SearchFriendClickListener implements View.OnClickListener {
   private FriendsFragment owner;

   SearchFriendClickListener(FriendsFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      Intent intent = new Intent(this.owner.context, SearchFriendActivity.class);
      this.owner.startActivity(intent);
   }
}
