/*
 * Receives the callbacks of an xUtils file download of the update package and drives the schedule
 * fragment's UI from them. onStart builds a progress dialog, onLoading forwards the byte count to
 * the fragment's handler, and onFailure and onSuccess both dismiss the dialog. A finished file
 * goes to installApk only when its signer set matches that of the installed package; otherwise the
 * same failure toast as a failed download is shown.
 */
package com.example.campus;

import android.app.ProgressDialog;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Message;
import android.widget.Toast;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

final class ApkDownloadListener extends com.lidroid.xutils.http.callback.RequestCallBack {
	private DownloadClickListener owner;

	ApkDownloadListener(DownloadClickListener outer) {
        owner = outer;
	}

	@Override
	public final void onStart() {
		// The progress dialog is recreated on every call. Its maximum is apkSize, the "total"
		// that VersionCheckThread read from the server.
		owner.scheduleFragment.progressDialog = new ProgressDialog(ScheduleFragment.activity);
		owner.scheduleFragment.progressDialog.setTitle("正在下载");
		owner.scheduleFragment.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		owner.scheduleFragment.progressDialog.setProgressNumberFormat("");
		owner.scheduleFragment.progressDialog.show();
		owner.scheduleFragment.progressDialog.setMax(owner.scheduleFragment.apkSize);
	}

	@Override
	public final void onLoading(long total, long current) {
		Message m = Message.obtain();
		// The handler gets the bytes written so far (a boxed Long) under what 4. The total is not
		// sent.
		m.obj = current;
		m.what = 4;
		owner.scheduleFragment.handler.sendMessage(m);
	}

	@Override
	public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content) {
		owner.scheduleFragment.progressDialog.dismiss();
		Toast.makeText(ScheduleFragment.activity, "下载失败", Toast.LENGTH_SHORT).show();
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response) {
		owner.scheduleFragment.progressDialog.dismiss();
		File file = (File) response.result;
		// A null result file is handled exactly like a signature mismatch.
		if (file == null || !hasInstalledAppSignature(file)) {
			Toast.makeText(ScheduleFragment.activity, "下载失败", Toast.LENGTH_SHORT).show();
			return;
		}
		owner.scheduleFragment.installApk(file);
	}

	/**
	 * Compares signers as unordered sets, so order and duplicates don't matter: archive {A, B}
	 * against installed {B, A} gives true, while {A} against {A, B} gives false. An unreadable
	 * archive, an empty or missing signature array, or the package not being installed all give
	 * false.
	 */
	private static boolean hasInstalledAppSignature(File apk) {
		try {
			PackageManager pm = ScheduleFragment.activity.getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			PackageInfo installed = pm.getPackageInfo("com.example.findkebiao", PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| installed.signatures == null || installed.signatures.length == 0) {
				return false;
			}
			return new HashSet<Signature>(Arrays.asList(archive.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
