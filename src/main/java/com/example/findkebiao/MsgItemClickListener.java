/*
 * Handles a tap on a message row by storing its tagged ContactInfo as the current message and
 * opening UserIndexActivity, with the contact's country value sent as the flag extra.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.view.View;

import com.example.model.ContactInfo;

final class MsgItemClickListener
  implements View.OnClickListener
{
  private MsgCenterActivity activity;
  MsgItemClickListener(MsgCenterActivity activity)
  {
	this.activity = activity;
  }
  @Override
  public final void onClick(View view)
  {
	  activity.currentMessage = (ContactInfo)view.getTag();
      Intent intent = new Intent(activity, UserIndexActivity.class);
      intent.putExtra("flag", activity.currentMessage.getCountry());
      activity.startActivity(intent);
    // Marking is skipped when the unread label already reads "已读消息" (read messages), so items that
    // are already read are not marked again.
    if (!activity.unreadText.getText().equals("已读消息")){
      MsgCenterActivity.markCurrentMessageRead(this.activity);
    }
  }
}
