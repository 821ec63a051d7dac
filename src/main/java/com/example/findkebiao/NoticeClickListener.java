/*
 * Opens a system-notice dialog for the tapped item, then marks that message as read.
 */
package com.example.findkebiao;

import android.view.View;

import com.example.model.ContactInfo;
import com.example.util.ApiHelper;

final class NoticeClickListener implements View.OnClickListener {
	private MsgCenterActivity activity;

	NoticeClickListener(MsgCenterActivity msgCenterActivity) {
		activity=msgCenterActivity;
	}

	@Override
	public final void onClick(View v) {
		// The view tag must be a ContactInfo. It is stored on the activity before the calls below,
		// which take the activity.
		activity.currentMessage=(ContactInfo) v.getTag();
		// The notice body comes from the record's fax field.
		ApiHelper.showMessageDialog(activity, "系统通知",activity.currentMessage.getFax());
		MsgCenterActivity.markCurrentMessageRead(activity);
	}

}
