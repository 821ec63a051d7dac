package com.example.findkebiao;

import android.app.AlertDialog;
import android.view.View;

final class SaveImageClickListener implements View.OnClickListener
{
	PhotoSeeActivity activity;

	private final String[] names;
	SaveImageClickListener(PhotoSeeActivity activity, String[] photoNames) {
		this.activity = activity;
		names = photoNames;
	}

	@Override
	public final void onClick(View paramView)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setIcon(R.drawable.about_logo);
		localBuilder.setTitle("保存图片");
		localBuilder.setMessage("该图片存储路径为sd卡/OnlineCache/Images目录下，是否立即保存?");

		localBuilder.setPositiveButton("保存", new SaveImageConfirmListener(this, names));
		localBuilder.setNegativeButton("取消", new SaveImageCancelListener(this));
		localBuilder.show();
	}
}
