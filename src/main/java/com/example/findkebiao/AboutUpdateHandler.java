package com.example.findkebiao;

import android.os.Handler;
import android.os.Message;

final class AboutUpdateHandler extends Handler {
	private AboutActivity activity;

	AboutUpdateHandler(AboutActivity aboutActivity) {
		activity=aboutActivity;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 1:
			// latestVersionCode must be an integer string, or NumberFormatException is thrown. The
			// download link shows only when versionCode is lower.
			int latestVersion=Integer.parseInt(activity.latestVersionCode);
			if(activity.versionCode<latestVersion)
			activity.sponsorText.setText(activity.latestVersionName);
			else
			activity.sponsorText.setText("已是最新版本");
			break;
		case 2:
			// The text of msg.obj must parse as an int. It is passed straight to the progress
			// dialog.
			int progress=Integer.parseInt(msg.obj.toString());
			System.out.println("当前进度"+progress);
			activity.progressDialog.setProgress(progress);
			break;
		default:
			break;
		}
	}

}
