package com.example.findkebiao;

import android.view.View;

final class PopupClickListener implements View.OnClickListener
{
	private BrowserActivity activity;

	PopupClickListener(BrowserActivity activity){
		this.activity = activity;
	}

	@Override
	public final void onClick(View v)
	{
		// popupWindow must be non-null whenever this listener can fire.
		activity.popupWindow.dismiss();
		// Dismissal comes first, then the follow-up action.
		activity.shareNews();
	}
}
