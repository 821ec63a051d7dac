/*
 * For what 1, it re-enables the send view that was disabled on submit and shows msg.obj as a short
 * toast; other codes are ignored.
 */
package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

/**
 * 处理发送反馈结果
 * 
 */
final class FeedbackHandler extends Handler {
	private FankuiActivity activity;

	FeedbackHandler(FankuiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			this.activity.sendView.setEnabled(true);
			Toast.makeText(this.activity, String.valueOf(msg.obj),
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
