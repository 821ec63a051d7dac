/*
 * Dialog button handler that starts downloading the update from the fragment's downloadUrl into
 * suseonline.apk under the app's base path. An ApkDownloadListener receives the progress and the
 * result.
 */
package com.example.campus;

import android.content.DialogInterface;

import com.example.util.ApiHelper;
import com.example.util.AppPaths;

final class DownloadClickListener implements DialogInterface.OnClickListener {

	ScheduleFragment scheduleFragment;

	DownloadClickListener(ScheduleFragment scheduleFragment) {
		this.scheduleFragment = scheduleFragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String path = AppPaths.basePath + "suseonline.apk";
		ApiHelper.getClient().download(scheduleFragment.downloadUrl, path, new ApkDownloadListener(this));
	}
}
