/*
 * Handles a tap on a message row: it stores the row's tagged ContactInfo as the activity's current
 * message, marks it read, opens My_aboutActivity and closes the message center.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.view.View;

import com.example.model.ContactInfo;

final class MsgBbsClickListener
  implements View.OnClickListener
{
  private MsgCenterActivity activity;
  MsgBbsClickListener(MsgCenterActivity activity)
  {
	this.activity = activity;
  }
  @Override
  public final void onClick(View view)
  {
	activity.currentMessage = (ContactInfo)view.getTag();
	MsgCenterActivity.markCurrentMessageRead(activity);
    Intent intent = new Intent(activity, My_aboutActivity.class);
    // The bbs_id extra comes from the contact's website field. A null tag leaves currentMessage
    // null, so this call throws.
    intent.putExtra("bbs_id", activity.currentMessage.getWebsite());
    activity.startActivity(intent);
    activity.finish();
  }
}
