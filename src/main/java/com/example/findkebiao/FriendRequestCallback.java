package com.example.findkebiao;

import android.widget.Toast;

import com.example.util.ApiHelper;
import com.example.util.ResultListener;

/**
 * Behaves exactly like AddFriendCallback: a toast plus MsgCenterActivity.markCurrentMessageRead on success,
 * and a network error toast on failure.
 */
final class FriendRequestCallback
  implements ResultListener
{
	FriendRequestCallback(AcceptFriendClickListener holder) {
    	this.holder=holder;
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
