/*
 * Posts the course-selection form as a Button8 action on a background thread. It reuses the
 * cookie, viewState, major name and student id stored in postkebiao. The returned kcmcgrid table
 * is parsed into activity.selectedCourses, and XKActivity3 is opened. When the table has only a
 * header, or anything throws, it posts message 1 with a busy text to the activity's handler.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

import com.example.model.ApiEndpoints;
import com.example.model.CommentInfo;

// 获取已选课程列表的线程
final class CourseListThread extends Thread {
    private XKActivity activity;

    CourseListThread(XKActivity activity) {
        this.activity = activity;
    }


    /**
     * 当线程启动后，执行以下的线程方法体
     */
    @Override
    public final void run() {
        try {
            // 使用httpClient
            HttpClient httpClient = new DefaultHttpClient();
            // 表单参数
            List params = new ArrayList();
            // The form copies a click on Button8, whose value is 已选课程, with empty event fields and
            // the saved __VIEWSTATE; it is encoded in gb2312 and the reply is read as GBK.
            params.add(new BasicNameValuePair("__EVENTTARGET", ""));
            params.add(new BasicNameValuePair("__EVENTARGUMENT", ""));
            // 隐藏域参数
            params.add(new BasicNameValuePair("__VIEWSTATE",
                    postkebiao.viewState));
            params.add(new BasicNameValuePair("Button8", "已选课程"));
            params.add(new BasicNameValuePair("xx", ""));
            params.add(new BasicNameValuePair("zymc", postkebiao.majorName));
            // 使用httppost方式
            HttpPost httpPost = new HttpPost(
                    ApiEndpoints.courseSelectUrl
                            + postkebiao.studentId);
            // 下面是以表单形式提交
            httpPost.addHeader("Cookie", postkebiao.cookies);
            // The Referer repeats the request URL, which is the course-select URL plus the student
            // id.
            httpPost.addHeader("Referer",
                    ApiEndpoints.courseSelectUrl
                            + postkebiao.studentId);
            // 设置完整表单数据
            httpPost.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
            // 返回响应对象
            HttpResponse httpResponse = httpClient.execute(httpPost);
            activity.pageHtml = EntityUtils.toString(
                    httpResponse.getEntity(), "GBK");
            // Shut down right after reading, so each run builds and discards its own client.
            httpClient.getConnectionManager().shutdown();
            System.out.println("请求返回：：" + activity.pageHtml);
            // 请求返回成功
            Elements selectedRows = Jsoup.parse(activity.pageHtml)
                    .getElementById("kcmcgrid").getElementsByTag("tr");
            // 只要课程列表中不为空，即可被执行
            if (selectedRows.size() > 1) {
                // Cleared only when rows exist, so an empty or failed reply leaves the previous
                // list in place.
                activity.selectedCourses.clear();
                // Starts at 1 to skip the header and stops before the last row; a table of 5 rows
                // yields courses from rows 1 to 3.
                for (int i = 1; i < selectedRows.size() - 1; i++) {
                    // 获取每一行
                    Elements columns = selectedRows.get(i).getElementsByTag(
                            "td");
                    // 创造一个课程Model
                    CommentInfo selectedCourse = new CommentInfo();
                    // Columns 1, 2, 4 and 8 fill name, value, type and key; a row with fewer than
                    // 9 cells throws, and the whole load reports busy.
                    selectedCourse.setName(columns.get(1).text());
                    selectedCourse.setValue(columns.get(2).text());
                    selectedCourse.setType(columns.get(4).text());
                    selectedCourse.setKey(columns.get(8).text());
                    // 添加进已选课程列表
                    activity.selectedCourses.add(selectedCourse);
                }
                // 跳转到XkActivity3，即已选课程
                Intent intent = new Intent(activity, XKActivity3.class);
                activity.startActivity(intent);
            } else {
            // 系统繁忙
            // 传递消息
                Message message = Message.obtain();
                message.what = 1;
                message.obj = "教务系统繁忙";
                activity.handler.sendMessage(message);
            }
        } catch (Exception e) {
        // 系统繁忙
            // 传递消息
            Message message = Message.obtain();
            message.what = 1;
            message.obj = "教务系统繁忙";
            activity.handler.sendMessage(message);
        }
    }
}
