/*
 * Touch listener for the browser screen that closes the activity's popup, if one is showing, on
 * any touch and then lets the event continue.
 */
package com.example.findkebiao;

import android.view.MotionEvent;
import android.view.View;

final class BrowserDismissPopupTouchListener implements View.OnTouchListener
{
	/**
	 * Its popupWindow field is read and cleared directly.
	 */
	private BrowserActivity activity;

	BrowserDismissPopupTouchListener(BrowserActivity activity){
		this.activity = activity;
	}
	public final boolean onTouch(View v, MotionEvent event)
	{
		// Nulling popupWindow after dismiss stops a later touch from dismissing it twice.
		if ((activity.popupWindow != null) && (activity.popupWindow.isShowing()))
		{
			activity.popupWindow.dismiss();
			activity.popupWindow = null;
		}
		// Returns false so the touch still reaches normal handling.
		return false;
	}
}
