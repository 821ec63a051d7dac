/*
 * Closes the settings screen by finishing MySetActivity when the watched view is clicked.
 */
package com.example.findkebiao;

import android.view.View;

final class FinishSetClickListener implements View.OnClickListener
{
	private MySetActivity activity;

	FinishSetClickListener(MySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
