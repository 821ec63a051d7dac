/*
 * Receives the outcome of a MyBookActivity operation on the handler's thread. Both handled codes
 * close the progress dialog first.
 */
package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class MyBookHandler extends Handler {
	private MyBookActivity activity;

	MyBookHandler(MyBookActivity myBookActivity) {
		activity=myBookActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		// Code 0 opens the result dialog.
		case 0:
			ApiHelper.dismissProgress();
			MyBookActivity.showResultDialog(activity);
			break;
		// Code 1 shows msg.obj in a toast; String.valueOf turns a null obj into "null".
		case 1:
			ApiHelper.dismissProgress();
			Toast.makeText(activity.getApplicationContext(), String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();	
			break;
		// Any other code is ignored, and the progress dialog stays open.
		default:
			break;
		}
	}

}
