package com.example.findkebiao;

import android.view.View;

final class AboutTabClickListenerE implements View.OnClickListener
{
	private My_aboutActivity activity;

	AboutTabClickListenerE(My_aboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView)
	{
		activity.openPhoto(paramView, 3);
	}
}
