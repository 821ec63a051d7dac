package com.example.findkebiao;

import android.view.View;

final class AboutTabClickListenerJ implements View.OnClickListener
{
	private My_aboutActivity activity;

	AboutTabClickListenerJ(My_aboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView)
	{
		activity.openPhoto(paramView, 4);
	}
}
