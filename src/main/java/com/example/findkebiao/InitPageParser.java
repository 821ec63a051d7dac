/*
 * Parses the search page in pageHtml on a background thread and stores the results on the
 * activity. It builds four label-to-value maps from the select elements xiaoq, jslb, kssj and sjd,
 * reads the school year and semester labels, and cuts viewState from the page text. On success it
 * sends empty message 0 to the activity's handler after every field is set. Any exception, such as
 * a missing element or marker, sends message 1 with an error text and dismisses the progress
 * dialog.
 */
package com.example.findkebiao;

import android.os.Message;

import java.util.TreeMap;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

import com.example.util.ApiHelper;

	final class InitPageParser extends Thread {

		private EmptyClassRoomActivity activity;
		InitPageParser(EmptyClassRoomActivity activity) {
            this.activity = activity;
        }

		@Override
		public final void run() {
			try {
                System.out.println("教室查询返回222：" + activity.pageHtml);
                //请求完成，初始化各参数选项
                Document document = Jsoup.parse(activity.pageHtml);

                //初始化校区选项
                Elements campusEles = document.getElementById("xiaoq").getElementsByTag("option");

                activity.campusMap = new TreeMap();
                // Starts at 1, so the first campus option is left out. An all-campus entry with an
                // empty value is added after the loop.
                for(int i=1;i<campusEles.size();i++){
                    String key = campusEles.get(i).text();
                    String value = campusEles.get(i).val();
                    System.out.println("key-"+key+"-value-"+value);
                    activity.campusMap.put(key, value);
                }
                activity.campusMap.put("所有校区","");

                //初始化教室类型
                Elements typeEles = document.getElementById("jslb").getElementsByTag("option");

                activity.roomTypeMap =new TreeMap();
                // The all-types entry maps to an empty value, and the first room-type option is
                // skipped as with campus.
                activity.roomTypeMap.put("所有类型教室", "");

                for(int i=1;i<typeEles.size();i++){
                    String key = typeEles.get(i).text();
                    String value = typeEles.get(i).val();
                    System.out.println("key-"+key+"-value-"+value);
                    activity.roomTypeMap.put(key, value);
                }

                //初始化时间选项
                Elements weekEles = document.getElementById("kssj").getElementsByTag("option");
                activity.weekMap =new TreeMap();

                // Week and section options are all kept, starting at index 0.
                for(int i=0;i<weekEles.size();i++){
                    String key = weekEles.get(i).text();
                    String value = weekEles.get(i).val();
                    System.out.println("key-"+key+"-value-"+value);
                    activity.weekMap.put(key, value);
                }

                //初始化节次选项
                Elements sectionEles = document.getElementById("sjd").getElementsByTag("option");
                activity.sectionMap =new TreeMap();

                for(int i=0;i<sectionEles.size();i++){
                    String key = sectionEles.get(i).text();
                    String value = sectionEles.get(i).val();
                    System.out.println("key-"+key+"-value-"+value);
                    activity.sectionMap.put(key, value);
                }

                //学年与学期
                activity.schoolYear = document.getElementById("lblYyXn").text();
                activity.semester = document.getElementById("lblYyXq").text();

                //获取VIEWSTATE
                activity.pageHtml = activity.pageHtml.split(" name=\"__VIEWSTATE\" value=\"")[1];
                activity.pageHtml = activity.pageHtml.split("<script language=\"javascript\"")[0];
                activity.viewState=activity.pageHtml.split("\" />")[0];

                // Sent last, so the handler sees every field set above.
                activity.handler.sendEmptyMessage(0);

            } catch (Exception e) {
                // The failure message uses what 1 and carries the error text in obj.
                Message message = Message.obtain();
                message.obj = "查询失败!教务管理系统服务器忙";
                message.what = 1;
                activity.handler.sendMessage(message);
                ApiHelper.dismissProgress();
            }
			
		}


	}
