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
	public final void onClick(View paramView)
	{
		Intent localIntent = new Intent(activity, MultiImageSelectorActivity.class);
		localIntent.putExtra("show_camera", true);
		localIntent.putExtra("select_count_mode", 0);
		activity.startActivityForResult(localIntent, 2);
	}
}
