/*
 * Shows msg.obj as a short toast for what=1 on the looper this handler is bound to, and ignores
 * every other code.
 */
package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

final class ToastHandler extends Handler
{
	private XKActivity activity;

  ToastHandler(XKActivity xKActivity)
  {
    this.activity = xKActivity;
  }

  public final void handleMessage(Message msg)
  {
    super.handleMessage(msg);
    switch(msg.what)
    {
    case 1:
    	Toast.makeText(activity.getApplicationContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
      break;
   
    default:
    	break;
    }
  }
}
