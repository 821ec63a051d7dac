/*
 * Runs off the main thread to compare the installed package's version code with the newest one the
 * server reports, then makes sure the chat socket is connected. It sends a signed POST and reads a
 * JSON reply. The fields info, downloadurl and total are stored on the schedule fragment, where
 * the download listeners read them later. A newer server version sends message 3 to the fragment's
 * handler. Any exception, such as a network or JSON error, is printed and ends the run, which also
 * skips the socket step.
 */
package com.example.campus;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.example.model.ApiEndpoints;
import com.example.util.ChatSocketManager;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class VersionCheckThread extends Thread {

	private ScheduleFragment scheduleFragment;

	VersionCheckThread(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void run() {
		try {
			PackageManager pm = ScheduleFragment.activity.getPackageManager();
			PackageInfo info = pm.getPackageInfo("com.example.findkebiao", 0);
			int versionCode = info.versionCode;

			System.out.println("当前版本：" + versionCode);

			URL url = new URL(ApiEndpoints.newestVersionUrl);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5 * 1000);
			conn.setDoOutput(true);
			OutputStream ops = conn.getOutputStream();
			// The body is form-encoded and holds a sign and a timestamp from SignUtil.
			String data = "sign=" + SignUtil.getSign() + "&" + "timestamp=" + SignUtil.getTime();
			ops.write(data.getBytes());
			ops.close();

			String json = StringUtil.readStream(conn.getInputStream());
			System.out.println("获取版本返回-" + json);

			JSONObject jo = new JSONObject(json);
			String newVersion = jo.getString("versioncode");
			System.out.println("更新版本：" + newVersion);
			scheduleFragment.updateMessage = jo.getString("info");
			scheduleFragment.downloadUrl = jo.getString("downloadurl");
			// total is stored before the comparison, so apkSize is set even when no update is
			// offered.
			scheduleFragment.apkSize = jo.getInt("total");
			System.out.println("获取的文件大小" + scheduleFragment.apkSize);
			// versioncode arrives as a string and is parsed here. For example, installed version
			// 12 with server "13" sends message 3, while "12" sends nothing.
			if (versionCode < Integer.parseInt(newVersion)) {
				scheduleFragment.handler.sendEmptyMessage(3);
			}

			// After the version check, make sure the chat socket is connected
			scheduleFragment.chatSocketManager = ChatSocketManager.getInstance(ScheduleFragment.activity);
			if (!scheduleFragment.chatSocketManager.isConnected()) {
				scheduleFragment.chatSocketManager.connect();
				System.out.println("开始连接websocket");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
