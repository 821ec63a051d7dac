/*
 * Posts the year and term grade query form and turns the returned DataGrid1 table into
 * ProfileDetail entries in postkebiao.courseList. It then opens MycjActivity with flag "cj", the
 * year and the term, and finishes the current screen. The post needs the static viewState and
 * cookies from an earlier request. A table holding a single row sends what=3 with a no-grades
 * text. Any exception, such as a missing table or a short row, sends what=3 with 查询失败.
 */
package com.example.findkebiao;

import android.content.Intent;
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
import org.jsoup.select.Elements;

import com.example.model.ApiEndpoints;
import com.example.model.ProfileDetail;

/**
 * 查询学年成绩的线程，解析成绩表格后跳转到成绩界面
 * */
final class QueryGradesThread extends Thread {

	private postkebiao activity;
	QueryGradesThread(postkebiao activity) {
		this.activity = activity;
	}

	/**
	 * Posts the query form back with the chosen year and term. viewState must already hold the
	 * value from FetchGradeQueryStateThread, which fetches the same URL.
	 */
	public final void run() {
		try {
			String url = ApiEndpoints.gradeQueryUrl + postkebiao.studentId;

			URI uri = new URI(url);
			HttpClient httpClient = new DefaultHttpClient();
			List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("__EVENTTARGET",""));
			params.add(new BasicNameValuePair("__EVENTARGUMENT",""));
			params.add(new BasicNameValuePair("__VIEWSTATE",postkebiao.viewState));
			params.add(new BasicNameValuePair("ddlxn",activity.schoolYear));//查询的学年
			params.add(new BasicNameValuePair("ddlxq",activity.semester));//查询的学期
			params.add(new BasicNameValuePair("btnCx","查询"));
			
			
			HttpPost httpPost = new HttpPost(uri);
			httpPost.addHeader("Cookie", postkebiao.cookies);
			httpPost.addHeader("Referer", url);
			// Form fields are URL-encoded as gb2312 bytes rather than UTF-8.
			httpPost.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
			
			HttpResponse response = httpClient
					.execute(httpPost);

			activity.courseHtml = EntityUtils.toString(response.getEntity());
			Document doc = Jsoup.parse(activity.courseHtml);
			Element content = doc.getElementById("DataGrid1");	
			Elements links = content.getElementsByTag("tr");// 解析后值得到列表控件中的所有行标签
			// More than one tr is taken to mean the table has rows beyond the first.
			if(links.size()>1){
				// The list is cleared only once rows exist, so a no-grades reply leaves the
				// previous list in place.
				postkebiao.courseList.clear();
				// The loop starts at 0, so the first tr is also stored as an entry.
				for(int i = 0;i<links.size();i++){
					Element line = links.get(i);
					Elements td = line.getElementsByTag("td");
					ProfileDetail cd = new ProfileDetail();
					// Cells are read by fixed column index: 3 course, 6 teacher, 7 credit, 9 time,
					// 11 score, 12 remark. A row with fewer than 13 cells throws and reports 查询失败.
					cd.setCourseName(td.get(3).text());
					cd.setTeacher(td.get(6).text());
					cd.setCredit(td.get(7).text());
					cd.setTime(td.get(9).text());
					cd.setScore(td.get(11).text());
					cd.setRemark(td.get(12).text());
					postkebiao.courseList.add(cd);
				}
				
				Intent intent = new Intent(activity,MycjActivity.class);
				intent.putExtra("flag", "cj");
				intent.putExtra("xn", activity.schoolYear);
				intent.putExtra("xq", activity.semester);

				activity.startActivity(intent);
				activity.finish();
			}else{
				 Message msg = Message.obtain();
				 msg.obj = "暂无当前学年成绩";
				 msg.what = 3;
				 activity.handler.sendMessage(msg);
			}
		} catch (Exception e) {
			//查询失败信息
			Message msg = Message.obtain();
			msg.obj = "查询失败";
			msg.what = 3;//3代表获取失败
			activity.handler.sendMessage(msg);
		}
	}
}
