/*
 * Click listener bound to one My_aboutActivity.
 */
package com.example.findkebiao;

import android.view.View;

final class Photo1Of4ClickListener implements View.OnClickListener
{
	private My_aboutActivity activity;
	
	Photo1Of4ClickListener(My_aboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// The index is fixed at 0, whichever view was clicked.
		activity.openPhoto(view, 0);
	}
}
