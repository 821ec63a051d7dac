/*
 * Loads the login page with GET and scrapes the __VIEWSTATE value and the session cookie into
 * postkebiao's static fields, then sends what=0. Later form posts reuse both values. Any failure,
 * including a page without the expected markers, sends what=7 with an error text.
 */
package com.example.findkebiao;

import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.example.model.ApiEndpoints;

/**
 * 访问教务系统主页面的线程
 * 获取主页面，记录__VIEWSTATE和cookies，供之后提交学号密码时使用
 * */
final class LoginPageThread extends Thread {

	private postkebiao activity;

	LoginPageThread(postkebiao activity) {
		this.activity = activity;
	}

	public final void run() {
		try {
			 DefaultHttpClient httpClient = new DefaultHttpClient();
			HttpGet httpGet = new HttpGet(ApiEndpoints.defaultPageUrl);//教务系统的主界面
			
			httpClient.getParams().setParameter(
					"http.connection.timeout", 5000);

			HttpResponse response = httpClient.execute(httpGet);
			String pageHtml = EntityUtils.toString(response.getEntity());
			httpClient.getConnectionManager().shutdown();

			// Keeps the text after the __VIEWSTATE value attribute and before the login_main div.
			// If the marker is absent, index [1] throws and the catch reports the failure.
			String viewStateHtml = pageHtml.split(" name=\"__VIEWSTATE\" value=\"")[1]
					.split("div class=\"login_main\">")[0];
			
			postkebiao.viewState = viewStateHtml.split("\" />")[0];
			
			// Header.toString() gives "Set-Cookie: name=value; ...", so this keeps "Set-Cookie:
			// name=value". The split on ":" below then leaves " name=value" with a leading space.
			// A missing header makes getFirstHeader return null and throws.
			postkebiao.cookies = response.getFirstHeader("Set-Cookie")
					.toString().split(";")[0];
			
			//去掉头部名称，只保留Cookie值
			postkebiao.cookies = postkebiao.cookies.split(":")[1];
			
			activity.handler.sendEmptyMessage(0);
		} catch (Exception e) {
			Message msg = Message.obtain();
			msg.obj = "理工教务管理系统崩溃啦,请稍后再试";
			msg.what = 7;
			activity.handler.sendMessage(msg);
			e.printStackTrace();
		}
	}
}
