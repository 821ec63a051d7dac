/*
 * Posts a login to ApiEndpoints.tsgLoginUrl, keeps the session cookie and turns the JSON reply
 * into a list of loaned books in Iservice.bookList. Books due in fewer than three days are named
 * in one notification that opens MyBookActivity with the reader's summary. It reads the password,
 * today, todayMillis and dateFormat that CourseReminderTask sets on the shared Iservice just
 * before starting the thread, so it must not start before those fields are set. Any exception ends
 * the thread without a message.
 */
package com.example.servicres;

import android.app.PendingIntent;
import android.content.Intent;

import com.example.findkebiao.MyBookActivity;
import com.example.model.ApiEndpoints;
import com.example.model.MemberInfo;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

// 图书到期线程
final class BookDueCheckThread extends Thread {
	private Iservice service;
	BookDueCheckThread(Iservice service){
		this.service = service;
	}
	@Override
	public final void run() {
		try {
			HttpURLConnection httpURLConnection_login = null;
			String username = service.preferences.getString("sj_username", "");
			username = StringUtil.encode(username, 1);
			String password = StringUtil.encode(service.password, 0);
			httpURLConnection_login = (HttpURLConnection) new URL(
					ApiEndpoints.tsgLoginUrl)
					.openConnection();
			httpURLConnection_login
					.setRequestMethod("POST");
			httpURLConnection_login.setConnectTimeout(5000);
			httpURLConnection_login.setDoOutput(true);
			String postdata = "username=" + URLEncoder.encode(username, "UTF-8") + "&password=" + URLEncoder.encode(password, "UTF-8")
					+ "&sign=" + SignUtil.getSign()
					+ "&timestamp=" + SignUtil.getTime();
			OutputStream outputStream = httpURLConnection_login
					.getOutputStream();
			outputStream.write(postdata.getBytes());
			outputStream.close();
			if (httpURLConnection_login.getResponseCode() == 200) {
				// getHeaderField matches the header name in any case, as servers may send it.
				List<String> cookieHeader = Collections.singletonList(httpURLConnection_login.getHeaderField("Set-Cookie"));
				Iterator<String> it = cookieHeader.iterator();
				StringBuffer sb = new StringBuffer();
				while (it.hasNext()) {
					sb.append(it.next());
				}
				// Only the first name=value pair of the cookie is kept; attributes after the first
				// ';' are dropped.
				String cookiestring = sb.toString().split(";")[0];
				Iservice.cookie = cookiestring + ";";
				System.out.println("获取的cookie---");
			}
 			// The body is read whatever the status code; a status of 400 or above makes
 			// getInputStream throw, which ends the check through the outer catch.
 			String jsonresult = StringUtil
					.readStream(httpURLConnection_login.getInputStream());
			// 这里写图书提醒
			System.out.println("借书返回：" + jsonresult);
			JSONObject jsoninfo = new JSONObject(jsonresult);
			boolean status = jsoninfo.getBoolean("status");
			String user = null, fakuan = null, peikuan = null;
			JSONArray res = null, jsonarray_book = null;
			// res holds user, fakuan, peikuan, the loan count and the book array at indexes 0 to
			// 4.
			if (status) {
				res = jsoninfo.getJSONArray("res");// 图书信息
				user = res.getString(0);
				fakuan = res.getString(1);
				peikuan = res.getString(2);
				String loanCount = res.getString(3);// 已借多少本书
				// Returning here skips the rmbtime update below, so the check runs again on the
				// next hourly tick.
				if (Integer.parseInt(loanCount) == 0) {
					return;// 没有借书
				}
				jsonarray_book = res.getJSONArray(4);// 书的信息
				Iservice.bookList.clear();
				for (int i = 0; i < jsonarray_book.length(); i++) {
					MemberInfo mb = new MemberInfo();
					JSONArray bookinfo = jsonarray_book.getJSONArray(i);
					String barcode = bookinfo.getString(0);
					String title = bookinfo.getString(1);
					String borrowTime = bookinfo.getString(2);
					String dueDate = bookinfo.getString(3);
					String renewCell = bookinfo.getString(4);
					// An empty renew cell throws here and aborts the whole check.
					String renewCount = renewCell.substring(0, 1);
					// The cell must contain a quote followed by "?". Example: "x'a?b'" gives "b".
					// Otherwise the index fails.
					String renewParam = renewCell.split("'")[1].split("\\?")[1];
					String callNumber = bookinfo.getString(5);
					String location = bookinfo.getString(6);
					// Each book's seven cells go into MemberInfo fields whose names do not match:
					// barcode in nickname, title in avatar, due date in birthday, location in
					// website, and so on.
					mb.setNickname(barcode);
					mb.setAvatar(title);
					mb.setSignature(borrowTime);
					mb.setBirthday(dueDate);
					mb.setGender(renewCount);
					mb.setRegion(renewParam);
					mb.setHobby(callNumber);
					mb.setWebsite(location);
					Iservice.bookList.add(mb);
				}
				// Saving today as rmbtime makes CourseReminderTask wait two days before the next
				// check.
				service.editor.putString("rmbtime",
						service.today).commit();// 更改提醒时间
				int dueCount = 0;
				String mingzitixing = "";
				for (int i = 0; i < Iservice.bookList.size(); i++) {
					// 将当前储存书的mb取出,详细信息
					MemberInfo mb_book = (MemberInfo) Iservice.bookList.get(i);
					long dueMillis = service.dateFormat.parse(
							mb_book.getBirthday()).getTime();
					// Integer division by one day: a due date two days after today gives 2, below
					// 3, so the book is listed; overdue books give negative values and are listed
					// too.
					int daysToDue = (int) ((dueMillis - service.todayMillis) / (24 * 60 * 60 * 1000));
					System.out.println("图书到期时间"
							+ mb_book.getBirthday() + "long:"
							+ dueMillis + "差值" + daysToDue);
					if (daysToDue < 3) {
						mingzitixing = mingzitixing
								+ mb_book.getAvatar() + ",";
						dueCount = dueCount + 1;
					}
				}
				if (dueCount != 0) {
					// With titles A and B the text is built as "A,B," and the substring drops the
					// last comma.
					mingzitixing = "你有" + dueCount + "本图书("
							+ mingzitixing.substring(0, mingzitixing.length() - 1) + ")将要到期，请及时续借或归还。";
					System.out.println(mingzitixing);
					// The extras repeat res cells 0 to 3 and mark the start as coming from the
					// service.
					Intent i_book = new Intent(Iservice.appContext, MyBookActivity.class);// 这个intent给启动的页面用的
					i_book.putExtra("user", res.getString(0));
					i_book.putExtra("fakuan", res.getString(1));
					i_book.putExtra("peikuan", res.getString(2));
					i_book.putExtra("booknum", res.getString(3));
					i_book.putExtra("isIservice", true);
					PendingIntent pendingIntent = PendingIntent
							.getActivity(Iservice.appContext, 0, i_book, 0);// 上下文，requestCode（该pending变量的唯一标识），传过去的intent
					Iservice.showNotification(mingzitixing, pendingIntent);
				}
			} else {
				System.out.println("图书请求失败");
			}
		} catch (Exception e) {
		}
	}
}
