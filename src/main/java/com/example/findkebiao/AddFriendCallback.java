package com.example.findkebiao;

import android.widget.Toast;

import com.example.util.ApiHelper;
import com.example.util.ResultListener;

/**
 * Handles the reply to adding a friend from the message center. Success shows a toast and calls
 * MsgCenterActivity.markCurrentMessageRead; failure shows a network error toast.
 */
final class AddFriendCallback
  implements ResultListener
{
  AddFriendCallback(AcceptFriendClickListener holder)
  {
	this.holder = holder;
  }
  private AcceptFriendClickListener holder;

  @Override
  public final void onText( String text)
  {
    ApiHelper.showToast(this.holder.activity, "已添加好友", Toast.LENGTH_SHORT);
    MsgCenterActivity.markCurrentMessageRead(this.holder.activity);
  }
  
  @Override
  public final void onClose( String text)
  {
    ApiHelper.showToast(this.holder.activity, "网络出错了。", Toast.LENGTH_SHORT);
  }
}
