/*
 * Click handler that keeps the My_aboutActivity it was built with and hands every click's view to
 * openPhoto with a fixed index.
 */
package com.example.findkebiao;

import android.view.View;

final class Photo4Of6ClickListener implements View.OnClickListener {
	private My_aboutActivity activity;

	Photo4Of6ClickListener(My_aboutActivity my_aboutActivity) {
		activity=my_aboutActivity;
	}

	@Override
	public final void onClick(View v) {
		// Forwards this click with index 3 to My_aboutActivity.openPhoto.
		activity.openPhoto(v, 3);
	}

}
