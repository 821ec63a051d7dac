/*
 * Asks the user to confirm saving the photo being viewed. The save button passes the photo names
 * to SaveImageConfirmListener, which downloads the file, and cancel does nothing.
 */
package com.example.findkebiao;

import android.app.AlertDialog;
import android.view.View;

final class SaveImageClickListener implements View.OnClickListener
{
	/**
	 * Package-private, so the confirm listener and the download callback can reach the activity
	 * through this object.
	 */
	PhotoSeeActivity activity;

	private final String[] names;
	SaveImageClickListener(PhotoSeeActivity activity, String[] photoNames) {
		this.activity = activity;
		names = photoNames;
	}

	@Override
	public final void onClick(View view)
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setIcon(R.drawable.about_logo);
		builder.setTitle("保存图片");
		builder.setMessage("该图片存储路径为sd卡/OnlineCache/Images目录下，是否立即保存?");

		builder.setPositiveButton("保存", new SaveImageConfirmListener(this, names));
		builder.setNegativeButton("取消", new SaveImageCancelListener(this));
		builder.show();
	}
}
