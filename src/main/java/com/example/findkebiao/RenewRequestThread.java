/*
 * Sends the renew request off the UI thread and reports back through the activity's handler. It
 * posts the sign, timestamp and cookie as form text to the URL stored on the activity, then parses
 * the JSON reply. It stores a dialog title and message before sending message 0. Any failure, from
 * the network to a missing JSON key, sends message 1 with a busy text instead.
 */
package com.example.findkebiao;

import android.os.Message;

import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class RenewRequestThread extends Thread
{
	private MyBookActivity activity;

	RenewRequestThread(MyBookActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run()
	{
		try
		{
			URL url = new URL(this.activity.renewUrl);
			HttpURLConnection conn = (HttpURLConnection)url.openConnection();
			conn.setRequestMethod("POST");
			// Only connecting is limited to 5000 ms; no read timeout is set here.
			conn.setConnectTimeout(5000);
			conn.setDoOutput(true);
			OutputStream os = conn.getOutputStream();
			String parm = "sign="+SignUtil.getSign()+"&timestamp="+ SignUtil.getTime()+"&cookie="+this.activity.cookie;
			os.write(parm.getBytes());
			os.close();
			this.activity.renewResponse = StringUtil.readStream(conn.getInputStream());
			System.out.println("返回的消息:"+this.activity.renewResponse);
			JSONObject jsobj = new JSONObject(this.activity.renewResponse);
			// A true status picks the result title and false picks the failure title; in both
			// cases the res text becomes the message.
			Boolean status = jsobj.getBoolean("status");

			if(status)
				this.activity.dialogTitle = "续借结果";
			else
				this.activity.dialogTitle = "续借失败";

			this.activity.dialogMessage = jsobj.getString("res");
			// Title and message are both set before this send, so the handler sees them together.
			this.activity.handler.sendEmptyMessage(0);
		}
		catch (Exception exception)
		{
			Message msg = Message.obtain();
			msg.obj = "服务器忙,请稍后再试";
			msg.what = 1;
			this.activity.handler.sendMessage(msg);
		}
	}
}
