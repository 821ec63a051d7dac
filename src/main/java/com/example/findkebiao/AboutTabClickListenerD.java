package com.example.findkebiao;

import android.view.View;

final class AboutTabClickListenerD implements View.OnClickListener
{
	private My_aboutActivity activity;

	AboutTabClickListenerD(My_aboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView)
	{
		activity.openPhoto(paramView, 2);
	}
}
