/*
 * Posts the feedback text from a FankuiActivity to the given URL on a background thread. The
 * result goes back as one Message with what 1 and a status text, sent to activity.handler so the
 * activity can show it.
 */
package com.example.findkebiao;

import android.os.Message;

import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

final class FeedbackThread extends Thread {
	private FankuiActivity activity;
	private String url;

	public FeedbackThread(FankuiActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void run() {
		try {
			URL postUrl = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) postUrl.openConnection();
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			// The body carries a SignUtil signature and timestamp. Only content is URL-encoded as
			// UTF-8.
			String param = "sign=" + SignUtil.getSign()
					+ "&timestamp=" + SignUtil.getTime()
					+ "&content=" + URLEncoder.encode(String.valueOf(activity.feedbackText), "UTF-8")
					+ "&userxh=" + activity.username;
			byte[] paramBytes = param.getBytes();
			os.write(paramBytes);
			os.close();
			InputStream is = conn.getInputStream();

			String result = StringUtil.readStream(is);
			conn.disconnect();
			// Only a reply of exactly "3" counts as success. Any other reply is reported as no
			// network when the device is offline, and as failure otherwise.
			if ("3".equals(result)) {
				Message msg = Message.obtain();
				msg.obj = "反馈成功";
				msg.what = 1;
				activity.handler.sendMessage(msg);
			} else if (!StringUtil.isNetworkAvailable(activity)) {
				Message msg = Message.obtain();
				msg.obj = "未连接网络";
				msg.what = 1;
				activity.handler.sendMessage(msg);

			} else {
				Message msg = Message.obtain();
				msg.obj = "反馈失败";
				msg.what = 1;
				activity.handler.sendMessage(msg);
			}

		} catch (Exception e) {
			// Any exception, such as a connect timeout after 5000 ms, gets the same failure text.
			Message msg = Message.obtain();
			msg.obj = "反馈失败";
			msg.what = 1;
			activity.handler.sendMessage(msg);
		}
	}
}
