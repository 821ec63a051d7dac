/*
 * Close button handler that finishes ChatActivity.
 */
package com.example.findkebiao;

import android.view.View;

final class ChatCloseClickListener implements View.OnClickListener
{
	/**
	 * Nothing but finish is called on this reference.
	 */
	private ChatActivity activity;

	ChatCloseClickListener(ChatActivity activity){
		this.activity = activity;
	}
	@Override
	public final void onClick(View view)
	{
		// Only finishes the chat screen. The socket is not closed here.
		activity.finish();
	}
}
