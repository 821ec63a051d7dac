package com.example.findkebiao;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.example.campus.MessageSessionFragment;

final class IndexNotifyReceiver extends BroadcastReceiver {
	private IndexActivity activity;

	IndexNotifyReceiver(IndexActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// A private message swaps the icon only when neither flag is set. A notice checks only
		// messagePageShown and always vibrates for 500 ms.
		if ("Intent.siliao_notify".equals(action)) {
			if (!MyApplication.hasNotice) {
				if (!MessageSessionFragment.messagePageShown) {
					activity.messageIcon.setImageResource(R.drawable.hhhh);
				}
			}
		} else {
			if ("Intent.tz_notify".equals(action)) {
				if (!MessageSessionFragment.messagePageShown) {
					activity.messageIcon.setImageResource(R.drawable.hhhh);
				}
				MyApplication.vibrate(activity, 500L);
			}
		}
	}
}
