/*
 * Reloads the current message's thread once a text result arrives; closing does nothing.
 */
package com.example.findkebiao;

import com.example.util.ApiHelper;
import com.example.util.ResultListener;

final class MsgCenterCallback implements ResultListener {
	private MsgCenterActivity activity;

	MsgCenterCallback(MsgCenterActivity msgCenterActivity) {
		activity=msgCenterActivity;
	}

	@Override
	public void onClose(String source){
	}

	@Override
	public void onText(String source) {
		// Needs currentMessage to be set first, as NoticeClickListener does; the "0" argument is
		// the same one UnreadMessageClickListener passes.
		ApiHelper.loadMessages(activity.currentMessage.getMobile(), "0", activity);
	}

}
