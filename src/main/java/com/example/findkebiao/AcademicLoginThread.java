/*
 * Runs the login POST for postkebiao off the main thread and reports back through its handler. The
 * form carries the view state that the screen holds in a static field, plus the inputs that
 * AcademicLoginClickListener copied. A reply that still shows the login form sends message 3 with
 * the page's error text. Otherwise queryFlag picks the next step, either a schedule address in
 * message 2 or another worker or method, and the login is saved to preferences. Any exception
 * dismisses the dialog and sends message 3 with a busy notice.
 */
package com.example.findkebiao;

import android.os.Message;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import com.example.model.ApiEndpoints;
import com.example.util.ApiHelper;
import com.example.util.StringUtil;

final class AcademicLoginThread extends Thread {
    private postkebiao owner;

    AcademicLoginThread(postkebiao owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        try {
            HttpClient httpClient = new DefaultHttpClient();
            httpClient.getParams().setParameter("http.connection.timeout", 5000);
            HttpPost httpPost = new HttpPost(ApiEndpoints.defaultPageUrl);
            httpPost.addHeader("Cookie",postkebiao.cookies);
            httpPost.addHeader("Referer",ApiEndpoints.defaultPageUrl);
            Map<String, String> map = new HashMap<String, String>();
            map.put("__VIEWSTATE", postkebiao.viewState);
            map.put("txtUserName", postkebiao.studentId);
            map.put("TextBox2", owner.password);
            map.put("txtSecretCode", owner.verifyCode);
            // The role field follows the flag: jskbcx logs in as a teacher, and every other flag
            // as a student.
            if (owner.queryFlag.equals("jskbcx")) {
                map.put("RadioButtonList1", "教师");
            }else {
                map.put("RadioButtonList1", "学生");
            }
            map.put("Button1", "");
            map.put("lbLanguage", "");
            map.put("hidPdrs", "");
            map.put("hidsc", "");
            List<NameValuePair> params = new ArrayList<NameValuePair>();
            // The map is a HashMap, so the fields go out in hash order, not in the order they were
            // put in.
            Iterator<String>	iterator   = map.keySet().iterator();
            while(iterator.hasNext()){
                String key = iterator.next();
                NameValuePair pair = new BasicNameValuePair(key, map.get(key));
                params.add(pair);
            }
            // The values are URL-encoded in gb2312, so the Chinese role text is sent in that
            // charset.
            httpPost.setEntity(new UrlEncodedFormEntity(params,"gb2312"));
            HttpParams	httpParams	= httpClient.getParams();
            httpParams.setParameter("http.connection.timeout", 5000);
            HttpResponse httpResponse = httpClient.execute(httpPost);
            // The whole reply body is kept in courseHtml for the later steps.
            owner.courseHtml = EntityUtils.toString(httpResponse.getEntity());
            httpClient.getConnectionManager().shutdown();
            System.out.println("登录提交请求页面--"+owner.courseHtml);
            // A page that still contains the login form carries the error message in its script
            Element loginForm = Jsoup.parse(owner.courseHtml).getElementById("form1");
            // The shared progress is closed before the result is read, on both the error path and
            // the success path.
            ApiHelper.dismissProgress();
            if (loginForm != null) {
                // Takes the text between the first two single quotes in the form's first script,
                // so alert('abc') yields abc; a page with no script or no quote throws and ends in
                // the catch below.
                String errorText = loginForm.getElementsByTag("script").get(0).html().split("'")[1];
                System.out.println("错误页面。。。" + errorText);
                Message errorMessage = Message.obtain();
                errorMessage.obj = errorText;
                errorMessage.what = 3;
                this.owner.handler.sendMessage(errorMessage);
                if (this.owner.progressDialog != null) {
                    this.owner.progressDialog.dismiss();
                    return;
                }
                return;
            }
            if (this.owner.queryFlag.equals("cjcx")) {
                // The spinners are read from this worker thread; term position 0 means every term,
                // and any other position is sent as its number, so position 2 becomes "2".
                this.owner.schoolYear = this.owner.yearSpinner.getSelectedItem().toString();
                int selectedItemPosition = this.owner.termSpinner.getSelectedItemPosition();
                if (selectedItemPosition == 0) {
                    this.owner.semester = "全部";
                } else {
                    this.owner.semester = String.valueOf(selectedItemPosition);
                }
                System.out.println("选择的学年是：" + this.owner.schoolYear + "选择的学期是：" + this.owner.semester);
                new FetchGradeQueryStateThread(this.owner).start();
            } else if (this.owner.queryFlag.equals("kbcx")) {
                Message studentScheduleMessage = Message.obtain();
                studentScheduleMessage.what = 2;
                // The address is the base schedule address with the entered id appended.
                studentScheduleMessage.obj = ApiEndpoints.studentScheduleUrl + postkebiao.studentId;
                this.owner.handler.sendMessage(studentScheduleMessage);
            } else if (this.owner.queryFlag.equals("jskbcx")) {
                Message teacherScheduleMessage = Message.obtain();
                teacherScheduleMessage.what = 2;
                teacherScheduleMessage.obj = ApiEndpoints.teacherScheduleUrl + postkebiao.studentId;
                this.owner.handler.sendMessage(teacherScheduleMessage);
            } else if (this.owner.queryFlag.equals("jdcx")) {
                new FetchGradeStatsStateThread(this.owner).start();
            } else if (this.owner.queryFlag.equals("xkcx")) {
                System.out.println("进入选课查询");
                // loadCourseList here and submitEvaluation below run on this worker thread.
                this.owner.loadCourseList();
            } else if (this.owner.queryFlag.equals("yjpj")) {
                System.out.println("进入一键评教");
                this.owner.submitEvaluation();
            }
            // Reached after every successful login, whatever the flag: the id is always stored,
            // the password only while the remember box is checked, and unchecking deletes one
            // stored earlier.
            this.owner.prefsEditor.putString("username", StringUtil.encode(postkebiao.studentId, 1)).commit();
            if (this.owner.rememberPasswordBox.isChecked()) {
                this.owner.prefsEditor.putString("password", StringUtil.encode(this.owner.password, 0)).commit();
            } else {
                this.owner.prefsEditor.remove("password").commit();
            }
        }catch (Exception e) {
            // Any failure, including a timeout or an error page that cannot be parsed, shows the
            // same busy notice through message 3.
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            Message message = Message.obtain();
            message.obj = "教务系统繁忙";
            message.what = 3;
            owner.handler.sendMessage(message);
        }
    }
}
