/*
 * Fetches the course-selection form page on a background thread with the session cookie from
 * postkebiao. It keeps the page HTML and its __VIEWSTATE in XKActivity and copies the first data
 * row of the xjs_table grid into XKActivity.selectedCourse. If that row exists it opens
 * XKActivity2; otherwise, or on any exception, it posts message 1 with a busy text to the
 * activity's handler. CourseSubmitThread later posts the viewState saved here, so this must run
 * first.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.os.Message;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.jsoup.Jsoup;
import org.jsoup.select.Elements;

// 获取选课表单的线程
final class CourseFormLoader extends Thread {
    private XKActivity activity;

    CourseFormLoader(XKActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // 获取选课表单
            URL formUrl = new URL(XKActivity.courseFormUrl);
            // The response is decoded as GBK by the reader below; the contentType request property
            // is only a header and does not change that decoding.
            HttpURLConnection connection = (HttpURLConnection) formUrl
                    .openConnection();
            // 设置cookie值
            connection.setRequestProperty("Cookie", postkebiao.cookies);
            // 设置为GBK编码
            connection.setRequestProperty("contentType", "GBK");
            // 设置加载连接超时
            connection.setConnectTimeout(5000);
            // 获取网页信息
            BufferedReader reader = new BufferedReader(
                    new InputStreamReader(connection.getInputStream(), "GBK"));
            // readLine strips line breaks, so the stored HTML is one joined line; none of the
            // split markers below contain a newline.
            String inputLine = null;
            // 使用StringBuffer接收网页信息
            StringBuffer resultBuffer = new StringBuffer();
            // 将每行的字符串拼接起来
            while ((inputLine = reader.readLine()) != null) {
                resultBuffer.append(inputLine);
            }
            reader.close();
            connection.disconnect();
            // 获得网页信息
            activity.pageHtml = resultBuffer.toString();
            System.out.println("转码后的结果：" + activity.pageHtml);
            // 获取ViewState
            // 分割viewstate字符串，获取指定的viewstate值
            XKActivity.viewState = activity.pageHtml
                    .split(" name=\"__VIEWSTATE\"")[1].split("<script language=\"javascript\"")[0];
            // The line above keeps the text between the __VIEWSTATE input name and the first
            // script tag; this one takes the value attribute inside it. A missing marker makes
            // index 1 throw, and the catch reports busy.
            XKActivity.viewState = XKActivity.viewState.split("value=\"")[1].split("\" />")[0];
            // 获取选课信息表格
            Elements table = Jsoup.parse(activity.pageHtml)
                    .getElementById("xjs_table").getElementsByTag("tr");
            // 如果表格不为空，说明获取成功
            if (table.size() > 1) {
                // 获取表格的第二行，课程信息
                Elements courseCells = table.get(1).getElementsByTag("td");
                // 获取相应信息
                String courseName = courseCells.get(1).text();
                // Cells come from row 1 because row 0 is the header, which is why the branch needs
                // more than one row. A missing xjs_table gives null and also ends in the catch.
                // Columns 8 to 10 are never read.
                String courseType = courseCells.get(2).text();
                String courseCategory = courseCells.get(3).text();
                String courseCredit = courseCells.get(4).text();
                String courseExamType = courseCells.get(5).text();
                String courseExamInfo = courseCells.get(6).text();
                String courseApplyStartTime = courseCells.get(7).text();
                String courseApplyEndTime = courseCells.get(11).text();
                String courseFreePass = courseCells.get(12).text();
                String courseSelectCount = courseCells.get(13).text();
                String courseSort = courseCells.get(14).text();
                // 课程编码
                String courseCode = courseCells.get(15).html()
                        .split("value=\"")[1].split("\"")[0];
                // Texts go into selectedCourse in column order, each through the setter on the
                // same line. The code comes from the first quoted value attribute in column 15, so
                // a row needs at least 16 cells or the catch reports busy.
                XKActivity.selectedCourse.setTeacher(courseName);
                XKActivity.selectedCourse.setCollege(courseType);
                XKActivity.selectedCourse.setWeeklyHours(courseCategory);
                XKActivity.selectedCourse.setAssessment(courseCredit);
                XKActivity.selectedCourse.setClassTime(courseExamType);
                XKActivity.selectedCourse.setLocation(courseExamInfo);
                XKActivity.selectedCourse.setCampus(courseApplyStartTime);
                XKActivity.selectedCourse.setCapacity(courseApplyEndTime);
                XKActivity.selectedCourse.setTextbook(courseFreePass);
                XKActivity.selectedCourse.setMajorSelectedCount(courseSelectCount);
                XKActivity.selectedCourse.setTotalSelectedCount(courseSort);
                XKActivity.selectedCourse.setCourseCode(courseCode);

                // 跳转到二号选课界面
                Intent intent = new Intent(activity, XKActivity2.class);
                activity.startActivity(intent);
            } else {
            // 系统繁忙
                // 传递消息
                Message message = Message.obtain();
                message.what = 1;
                message.obj = "教务系统繁忙或不是选课时间";
                activity.handler.sendMessage(message);
            }

        } catch (Exception e) {
        // 系统繁忙
            // 传递消息
            Message message = Message.obtain();
            message.what = 1;
            message.obj = "教务系统繁忙或不是选课时间";
            activity.handler.sendMessage(message);
        }
    }
}
