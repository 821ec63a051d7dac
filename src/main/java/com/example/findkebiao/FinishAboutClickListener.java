/*
 * Closes the about screen by finishing My_aboutActivity when the watched view is clicked.
 */
package com.example.findkebiao;

import android.view.View;

final class FinishAboutClickListener implements View.OnClickListener
{
	private My_aboutActivity activity;

	FinishAboutClickListener(My_aboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		activity.finish();
	}
}
