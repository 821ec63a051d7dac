/*
 * Background thread that posts to the grade query page for postkebiao.studentId with the stored
 * cookies, cuts the __VIEWSTATE value out of the returned HTML and stores it in the static
 * postkebiao.viewState. The outcome goes to the activity's handler: what 5 on success, or what 3
 * with an error text in obj. studentId and cookies must be set before start.
 */
package com.example.findkebiao;

import android.os.Message;

import java.net.URI;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

import com.example.model.ApiEndpoints;

/**
 * 获取成绩查询页面__VIEWSTATE的线程
 * */
final class FetchGradeQueryStateThread extends Thread
{
	/**
	 * Only courseHtml and handler are instance fields here. The URL inputs and the result are
	 * static.
	 */
	private postkebiao activity;

  FetchGradeQueryStateThread(postkebiao postkebiao)
  {
    this.activity = postkebiao;
  }

  public final void run()
  {
    try
    {
      // The student id is appended to the query URL. The same URL is sent as Referer, so the
      // request appears to come from that page.
      String url = ApiEndpoints.gradeQueryUrl + postkebiao.studentId;
      URI uri = new URI(url);
      // A new client is made for each run, and its connections are shut down once the body has
      // been read.
      HttpClient httpClient = new DefaultHttpClient();
      HttpPost httpPost = new HttpPost(uri);
      httpPost.addHeader("Cookie", postkebiao.cookies);//注意填充Cookie
      httpPost.addHeader("Referer", url);//referer

      HttpResponse response = httpClient.execute(httpPost);
      //返回结果
      activity.courseHtml = EntityUtils.toString(response.getEntity());
      httpClient.getConnectionManager().shutdown();
      // Each split assumes its marker is present. A missing __VIEWSTATE field throws, and the
      // catch reports failure with what 3.
      activity.courseHtml = activity.courseHtml.split(" name=\"__VIEWSTATE\" value=\"")[1];
      // For a page where the value attribute holds abc, then " />, then later the toolbox div, the
      // three cuts leave viewState as abc.
      activity.courseHtml = activity.courseHtml.split("<div class=\"toolbox\">")[0];
      postkebiao.viewState = activity.courseHtml.split("\" />")[0];
      
      // what 5 is sent only after viewState has been stored.
      activity.handler.sendEmptyMessage(5);
      
    }catch(Exception e)
    {
    	//查询失败信息
    	Message msg = Message.obtain();
		msg.obj = "查询失败!可能尚未评教或服务器忙";
		msg.what = 3;//3代表获取失败
		activity.handler.sendMessage(msg);
    }
  }
}
