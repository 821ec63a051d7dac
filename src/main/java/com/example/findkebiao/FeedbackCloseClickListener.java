/*
 * Click handler that finishes FankuiActivity and does nothing else.
 */
package com.example.findkebiao;

import android.view.View;

/**
 * Closes the feedback screen without submitting.
 */
final class FeedbackCloseClickListener implements View.OnClickListener {
	/**
	 * Nothing but finish is called on this reference.
	 */
	private FankuiActivity activity;

	FeedbackCloseClickListener(FankuiActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.activity.finish();
	}
}
