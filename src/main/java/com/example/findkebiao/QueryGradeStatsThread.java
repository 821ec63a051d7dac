package com.example.findkebiao;

import android.os.Message;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import com.example.model.ApiEndpoints;

/**
 * 查询成绩统计的线程
 * */
final class QueryGradeStatsThread extends Thread {

	private postkebiao activity;
	QueryGradeStatsThread(postkebiao activity) {
		this.activity = activity;
	}

	/**
	 * Always presses Button1, the statistics button. The four figures go into gradeStats instead of
	 * opening a new screen.
	 */
	public final void run() {
		try {
			String url = ApiEndpoints.scoreQueryUrl + postkebiao.studentId;
			URI uri = new URI(url);
			HttpClient httpClient = new DefaultHttpClient();
			 List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("__EVENTTARGET",""));
			params.add(new BasicNameValuePair("__EVENTARGUMENT",""));
			// viewState must come from FetchGradeStatsStateThread, which fetches this same score page.
			params.add(new BasicNameValuePair("__VIEWSTATE",postkebiao.viewState));
			params.add(new BasicNameValuePair("Button1","成绩统计"));//点击的按钮
			params.add(new BasicNameValuePair("ddlXN",activity.schoolYear));//查询的学年
			params.add(new BasicNameValuePair("ddlXQ",activity.semester));//查询的学期
			params.add(new BasicNameValuePair("ddl_kcxz",""));
			params.add(new BasicNameValuePair("hidLanguage",""));//隐藏
			HttpPost httpPost = new HttpPost(uri);
			httpPost.addHeader("Cookie", postkebiao.cookies);
			httpPost.addHeader("Referer", url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
			HttpResponse response = httpClient.execute(httpPost);
			String statsHtml = EntityUtils.toString(response.getEntity());
			//获取成绩
			System.out.println("请求绩点返回：：");

			Document doc = Jsoup.parse(statsHtml);
				// A missing id returns null and text() throws, so gradeStats stays unchanged and
				// the failure message is sent.
				Element cjcurrent = doc.getElementById("xftj");
				Element rscurrent = doc.getElementById("zyzrs");
				Element pjcurrent =  doc.getElementById("pjxfjd");
				Element jdzhcurrent =  doc.getElementById("xfjdzh");
				String cj = cjcurrent.text();
				String rs = rscurrent.text();
				String pj = pjcurrent.text();
				String jdzh = jdzhcurrent.text();
				// The order is xftj, zyzrs, xfjdzh, pjxfjd, which differs from the read order. For
				// example, cj "A", rs "B", jdzh "C", pj "D" give "A\nB\nC\nD".
				activity.gradeStats = cj+"\n"+rs+"\n"+jdzh+"\n"+pj;
				// completedQueries is incremented before openGradeDetail, as in the list query, on this
				// worker thread.
				activity.completedQueries ++;
				activity.openGradeDetail();

		} catch (Exception e) {
			//查询失败信息
	    	Message msg = Message.obtain();
			msg.obj = "查询失败";
			msg.what = 3;//3代表获取失败
			activity.handler.sendMessage(msg);
		}
	}
}
