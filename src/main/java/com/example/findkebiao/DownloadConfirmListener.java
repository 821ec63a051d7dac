/*
 * Starts a file download once the user confirms a dialog. onClick makes sure the DownLoad folder
 * under AppPaths.baseDir exists, then picks a local file name from the link's filename= parameter,
 * or from the current time plus the link's suffix. It refuses names that resolve outside that
 * folder and hands the URL and path to ApiHelper's client, with a DownloadCallback bound to this
 * listener's activity.
 */
package com.example.findkebiao;

import android.content.DialogInterface;
import android.widget.Toast;

import com.example.util.AppPaths;
import com.example.util.ApiHelper;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {
	private final String downloadUrl;
	private final String fileLink;
	BrowserActivity activity;

	DownloadConfirmListener(BrowserActivity activity, String fileLink, String downloadUrl){
		this.activity = activity;
		this.fileLink = fileLink;
		this.downloadUrl = downloadUrl;
	}
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		String savePath = String.valueOf(AppPaths.baseDir) + "DownLoad/";
		boolean exists = AppPaths.exists(savePath);
		if (exists == false) {
			try {
				if (false) {// 独立的onclick,try-catch不检查IOException异常
					throw new IOException();
				}
				AppPaths.createDir(savePath);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		// 本地保存的文件名
		String filename = null;
		// A "filename=" parameter wins. Only the text after its first occurrence is used, up to
		// any second one or the next parameter, without its quotes.
		if (fileLink.contains("filename=")) {
			String[] split = fileLink.split("filename=", -1);
			filename = split[1].split(";", -1)[0].replace("\"", "").trim();
		} else {
			SimpleDateFormat format = new SimpleDateFormat(
					"yyyy-MM-dd日HH:mm:ss文件");
			// Without a filename= part the name is the current time; the Chinese characters in the
			// pattern are not pattern letters and are copied literally.
			filename = format.format(new Date());
			if (fileLink.contains(".")) {
				// The suffix is the piece after the last dot, so "a.b.pdf" gives "pdf".
				String filenamesuffix = fileLink.substring(fileLink.lastIndexOf(".") + 1);
				filename += "." + filenamesuffix;
				System.out.println("filename=" + filename);
			}
		}
		File saveDir = new File(savePath);
		File saveFile = new File(saveDir, filename);
		// A name such as "../x" resolves outside the folder and ends the click with a failure
		// toast before any download starts.
		if (!isInsideDir(saveDir, saveFile)) {
			ApiHelper.showToast(activity, "下载失败", Toast.LENGTH_SHORT);
			return;
		}
		savePath = savePath + filename;
		ApiHelper.getClient().download(downloadUrl, savePath,
				new DownloadCallback(this));
	}

	private static boolean isInsideDir(File dir, File file) {
		try {
			// The trailing separator keeps a sibling such as DownLoad2 from passing the prefix
			// test; an IOException counts as outside.
			String base = dir.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}
}
