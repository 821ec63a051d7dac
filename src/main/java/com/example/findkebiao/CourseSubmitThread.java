/*
 * Posts the selection form for the course held by XKActivity2, selecting or deleting it depending
 * on tabIndex. It uses the viewState and form URL saved by CourseFormLoader and the session cookie
 * from postkebiao. A short status phrase is cut from the reply into resultMessage and message 0 is
 * sent. Any exception sends message 1 with a busy text instead.
 */
package com.example.findkebiao;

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

// 提交选课或删除课程的线程
final class CourseSubmitThread extends Thread {
    private XKActivity2 activity;

    CourseSubmitThread(XKActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // 使用httpClient
            HttpClient httpClient = new DefaultHttpClient();
            // 表单参数
            List params = new ArrayList();
            params.add(new BasicNameValuePair("__EVENTARGUMENT", ""));
            params.add(new BasicNameValuePair("__VIEWSTATE", XKActivity.viewState));
            System.out.println("viewstate" + XKActivity.viewState);
            params.add(new BasicNameValuePair("RadioButtonList1",
                    "0"));
            params.add(new BasicNameValuePair("xkkh", activity.course.getCourseCode()));
            System.out.println("xkkh--"+ activity.course.getCourseCode());
            // DeleteCourseListener sets 0, which adds Button3 as the delete action;
            // SelectCourseListener sets 1, which posts with __EVENTTARGET Button1.
            if (activity.tabIndex == 0) {
                params.add(new BasicNameValuePair("__EVENTTARGET",
                        ""));
                params.add(new BasicNameValuePair("Button3", " 删 除 "));
            } else {
                params.add(new BasicNameValuePair("__EVENTTARGET",
                        "Button1"));
            }
            // 使用httppost方式
            HttpPost httpPost = new HttpPost(XKActivity.courseFormUrl);
            // 下面是以表单形式提交
            httpPost.addHeader("Cookie", postkebiao.cookies);
            httpPost.addHeader("Referer", XKActivity.courseFormUrl);
            // 设置完整表单数据
            httpPost.setEntity(new UrlEncodedFormEntity(params, "gb2312"));
            // 返回响应对象
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // 获取请求结果
            activity.resultMessage = EntityUtils.toString(httpResponse
                    .getEntity());
            // The reply was decoded with the entity's own charset rather than the GBK used by the
            // other form requests.
            httpClient.getConnectionManager().shutdown();
            System.out.println("请求选课返回：：" + activity.resultMessage);
            // Keeps only characters 37 to 40; a reply shorter than 41 characters throws and is
            // reported as busy.
            activity.resultMessage = activity.resultMessage.substring(37,41);
            // 现在不是 is extended into a full sentence and XHTM is replaced by a network notice; any
            // other four characters are shown as they are.
            if(activity.resultMessage.equals("现在不是")) {
                activity.resultMessage += "选课时间";
            } else if(activity.resultMessage.equals("XHTM")) {
                activity.resultMessage = "网络异常,请返回查看所有已选课程,确保操作成功";
            }
            activity.handler.sendEmptyMessage(0);
        } catch (Exception e) {
            // 传递消息
            Message message = Message.obtain();
            message.obj = "教务管理系统忙";
            message.what = 1;
            activity.handler.sendMessage(message);
        }
    }
}
