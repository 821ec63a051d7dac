/*
 * Handles message 0 by toasting the message object's text and closing the progress dialog; other
 * codes are ignored.
 */
package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class SjpostHandler extends Handler
{
	private SjpostActivity activity;

	SjpostHandler(SjpostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg)
	{
		super.handleMessage(msg);
		switch (msg.what)
		{
			case 0:
			Toast.makeText(activity, String.valueOf(msg.obj), Toast.LENGTH_SHORT).show();
			ApiHelper.dismissProgress();
			break;
		}
	}
}
