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
 * 查询成绩列表或绩点统计的线程
 * */
final class QueryGradeListThread extends Thread {

	private postkebiao activity;
	QueryGradeListThread(postkebiao activity) {
		this.activity = activity;
	}

	/**
	 * Submits the score page with the button named by scoreButtonName. "Button1" returns the grade point
	 * summary and opens JdtjActivity; any other name returns the course grade table.
	 */
	public final void run() {
		try {
			String url = ApiEndpoints.scoreQueryUrl + postkebiao.studentId;
			URI uri = new URI(url);
			HttpClient httpClient = new DefaultHttpClient();
			 List<NameValuePair> params = new ArrayList<NameValuePair>();
			params.add(new BasicNameValuePair("__EVENTTARGET",""));
			params.add(new BasicNameValuePair("__EVENTARGUMENT",""));
			params.add(new BasicNameValuePair("__VIEWSTATE",postkebiao.viewState));
			// The pair's name is the button id and its value is the caption, so scoreButtonName and
			// scoreButtonText must match a button on the page.
			params.add(new BasicNameValuePair(activity.scoreButtonName,activity.scoreButtonText));//点击的按钮
			params.add(new BasicNameValuePair("ddlXN",activity.schoolYear));//查询的学年
			params.add(new BasicNameValuePair("ddlXQ",activity.semester));//查询的学期
			params.add(new BasicNameValuePair("ddl_kcxz",""));
			params.add(new BasicNameValuePair("hidLanguage",""));//隐藏
			HttpPost httpPost = new HttpPost(uri);
			httpPost.addHeader("Cookie", postkebiao.cookies);
			httpPost.addHeader("Referer", url);
			httpPost.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
			HttpResponse response = httpClient.execute(httpPost);
			//需要区分Button1
			activity.courseHtml = EntityUtils.toString(response.getEntity());
			//获取成绩
			System.out.println("请求绩点返回：：");
			// scoreButtonName must be non-null, or equals throws and the catch reports 查询失败.
			if(activity.scoreButtonName.equals("Button1")){
				System.out.println("绩点统计");
				Document doc = Jsoup.parse(activity.courseHtml);
				// All four ids must exist. A missing one is null, text() throws, and the failure
				// message is sent.
				Element cjcurrent = doc.getElementById("xftj");
				Element rscurrent = doc.getElementById("zyzrs");
				Element pjcurrent =  doc.getElementById("pjxfjd");
				Element jdzhcurrent =  doc.getElementById("xfjdzh");
				String cj = cjcurrent.text();
				String rs = rscurrent.text();
				String pj = pjcurrent.text();
				String jdzh = jdzhcurrent.text();

				Intent intent = new Intent(activity,JdtjActivity.class);
				intent.putExtra("xn", activity.schoolYear);
				intent.putExtra("xq", activity.semester);
				intent.putExtra("xftongji", cj);
				intent.putExtra("renshu", rs);
				intent.putExtra("pinjunjd", pj);
				intent.putExtra("jdzh", jdzh);
				activity.startActivity(intent);
				activity.finish();
				
			}else{
				Document doc = Jsoup.parse(activity.courseHtml);
				// The id here is "Datagrid1", unlike "DataGrid1" on the year grade page.
				// getElementById matches case exactly.
				Element content = doc.getElementById("Datagrid1");
				Elements links = content.getElementsByTag("tr");//解析后值得到列表控件中的所有行标签
				if(links.size()>1){
					postkebiao.courseList.clear();
					// Rows need at least 12 cells because index 11 is read. The column mapping
					// differs from the year grade page: end time is 7 and start time is 8.
					for(int i = 0;i<links.size();i++){
						Element line = links.get(i);
						Elements td = line.getElementsByTag("td");
						ProfileDetail cd = new ProfileDetail();
						cd.setCourseName(td.get(3).text());
						cd.setTeacher(td.get(6).text());
						cd.setScore(td.get(7).text());
						cd.setTime(td.get(8).text());
						cd.setRemark(td.get(10).text());
						cd.setCredit(td.get(11).text());
						System.out.println(i+i+i+i+i+i+i+i);
						postkebiao.courseList.add(cd);
					}
					// completedQueries is incremented before openGradeDetail, and both run on this
					// worker thread.
					activity.completedQueries ++;
					activity.openGradeDetail();
				}else{
					 Message msg = Message.obtain();
					 msg.obj = "暂无当前学年或学期成绩";
					 msg.what = 3;
					 activity.handler.sendMessage(msg);
				}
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
