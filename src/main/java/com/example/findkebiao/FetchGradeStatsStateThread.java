/*
 * Background thread that posts to the score statistics page for postkebiao.studentId with the
 * stored cookies and extracts its __VIEWSTATE value into the static postkebiao.viewState. This
 * replaces any value stored from the grade query page. The activity's handler gets what 6 on
 * success, or what 3 with an error text.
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
 * 获取成绩统计页面__VIEWSTATE的线程
 * */
final class FetchGradeStatsStateThread extends Thread
{
	private postkebiao activity;

  FetchGradeStatsStateThread(postkebiao postkebiao)
  {
    this.activity = postkebiao;
  }

  public final void run()
  {
    try
    {
      // Uses the score URL rather than the grade query URL. The viewState stored here fits only
      // posts to this URL.
      String url = ApiEndpoints.scoreQueryUrl + postkebiao.studentId;
      URI uri = new URI(url);
      HttpClient httpClient = new DefaultHttpClient();
      HttpPost httpPost = new HttpPost(uri);
      httpPost.addHeader("Cookie", postkebiao.cookies);//注意填充Cookie
      httpPost.addHeader("Referer", url);//referer

      HttpResponse response = httpClient.execute(httpPost);
      //返回结果
      activity.courseHtml = EntityUtils.toString(response.getEntity());
      // Example: for value="abc" /><input name="hidLanguage", this cut keeps abc" /><input
      // name="hidLanguage", the next keeps abc" />, and the last leaves abc.
      activity.courseHtml = activity.courseHtml.split(" name=\"__VIEWSTATE\" value=\"")[1];
      // The value is cut at the hidLanguage input that follows it on this page, then at the
      // field's closing quote.
      activity.courseHtml = activity.courseHtml.split("<input name=\"hidLanguage\"")[0];
      postkebiao.viewState = activity.courseHtml.split("\" />")[0];
      
      // what 6 is sent only after viewState is stored. Any split miss throws and sends what 3
      // instead.
      activity.handler.sendEmptyMessage(6);
      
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
