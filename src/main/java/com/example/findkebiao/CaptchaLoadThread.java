/*
 * Fetches the captcha image for postkebiao by POSTing to the given URL with the static cookies,
 * then decodes the bytes into captchaBitmap and sends what=1. Any exception sends what=7 with an
 * error text instead. The cookies must already be set, as LoginPageThread does.
 */
package com.example.findkebiao;

import android.graphics.BitmapFactory;
import android.os.Message;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 验证码请求线程
 * 获取验证码图片的二进制数据，解码为Bitmap后通知界面显示
 * */
final class CaptchaLoadThread extends Thread
{
	private postkebiao activity;
  private String url;

  public CaptchaLoadThread(postkebiao activity, String url)
  {
    this.activity = activity;
    this.url = url;
  }
  public final void run()
  {
    try
    {
      DefaultHttpClient httpClient = new DefaultHttpClient();
      HttpParams params = httpClient.getParams();
      // Only the connection timeout of 5000 ms is set here, not a read timeout.
      params.setParameter("http.connection.timeout", 5000);
      HttpPost httpPost = new HttpPost(this.url);//获取验证码的URL(动态)
      
      //带上之前请求获取的Cookie
      httpPost.addHeader("Cookie",postkebiao.cookies);
      HttpResponse response = httpClient.execute(httpPost);
      byte[] bytes = EntityUtils.toByteArray(response.getEntity());
      httpClient.getConnectionManager().shutdown();
      // decodeByteArray returns null for bytes that are not an image, and what=1 is still sent in
      // that case.
      activity.captchaBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
      activity.handler.sendEmptyMessage(1);
    } catch (Exception e) {
    	Message msg = Message.obtain();
    	msg.obj = "验证码获取失败！请稍后重试";
		msg.what = 7;
		activity.handler.sendMessage(msg);
      e.printStackTrace();
    }
  }
}
