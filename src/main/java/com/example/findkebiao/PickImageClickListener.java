/*
 * Opens the multi-image selector with the camera shown and select_count_mode 0. The result comes
 * back to MySetActivity under request code 2.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.view.View;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

final class PickImageClickListener implements View.OnClickListener
{
	private MySetActivity activity;
	PickImageClickListener(MySetActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, MultiImageSelectorActivity.class);
		intent.putExtra("show_camera", true);
		intent.putExtra("select_count_mode", 0);
		activity.startActivityForResult(intent, 2);
	}
}
