/*
 * Handles a tap on a friend-request item by storing the item's ContactInfo as the activity's
 * currentMessage and sending an add-friend call through ApiHelper, with a callback built from this
 * listener.
 */
package com.example.findkebiao;

import android.view.View;

import com.example.model.ContactInfo;
import com.example.util.ApiHelper;

final class AcceptFriendClickListener implements View.OnClickListener {

	/**
	 * Package-private; the callbacks get this listener rather than the activity.
	 */
	MsgCenterActivity activity;

	AcceptFriendClickListener(MsgCenterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// The tag must be a ContactInfo. A missing tag gives null here and a NullPointerException
		// on the next line.
		this.activity.currentMessage = ((ContactInfo) v.getTag());
		// Ids are compared as numbers and the smaller one is passed first, so both users produce
		// the same ordered pair. Equal ids take the else branch. A non-numeric id throws
		// NumberFormatException.
		if (Long.parseLong(this.activity.currentMessage.getCountry()) < Long
				.parseLong(this.activity.currentMessage.getMobile())) {
			ApiHelper.addFriend(this.activity.currentMessage.getCountry(),
					this.activity.currentMessage.getMobile(),
					new AddFriendCallback(this));
		} else {
			ApiHelper.addFriend(this.activity.currentMessage.getMobile(),
					this.activity.currentMessage.getCountry(),
					new FriendRequestCallback(this));
		}
	}

}
