/*
 * Runs a score lookup off the main thread. It POSTs the saved account fields with a signature and
 * timestamp to ApiEndpoints.cetUrl, reads the JSON reply, and then either opens English46Activity
 * with the formatted result or reports an error. Only a status of 1 in the reply counts as
 * success. A non-200 status, a missing JSON key and a network exception all end in a what 0
 * message to the activity's handler, carrying the text to show.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.os.Message;

import com.example.model.ApiEndpoints;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

final class ScoreQueryThread extends Thread {

    private SjpostActivity activity;

    ScoreQueryThread(SjpostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            URL url = new URL(ApiEndpoints.cetUrl);

            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("POST");
            // Only the connect phase is limited to 5 seconds. No read timeout is set here.
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();

            // The usernum field carries savedUsername, and the username field carries the static
            // password. Sign and timestamp come from SignUtil at send time.
            String postString = "usernum="
                    + activity.savedUsername + "" +
                    "&username="
                    + SjpostActivity.password + ""
                    + "&sign=" + SignUtil.getSign()
                    + "&timestamp=" + SignUtil.getTime() + "";
            os.write(postString.getBytes());
            os.close();

            if (conn.getResponseCode() == 200) {
                InputStream in = conn.getInputStream();
                String response = StringUtil.streamToString(in);
                System.out.println("46级请求返回：" + response);

                JSONObject jsonObject = new JSONObject(response);
                int resultCode = jsonObject.getInt("status");
                // Any getString or getInt below throws JSONException if its key is absent. That
                // exception lands in the catch, which shows the account message.
                if (resultCode == 1) {
                    // 提取name学校考号之类的
                    final String name = jsonObject.getString("name");
                    final String school = jsonObject.getString("school");
                    final String sign_up_style = jsonObject.getString("type");
                    final String card_num = jsonObject.getString("number");
                    final String total = jsonObject.getString("total");
                    final String listen = jsonObject.getString("listen");
                    // The reply's "read" value is shown under the reading label.
                    final String cloze = jsonObject.getString("read");
                    final String write = jsonObject.getString("writing");


                    final String text_info = "考生姓名:" + name +
                            "\n学校:" + school +
                            "\n考试类别:" + sign_up_style +
                            "\n准考证号:" + card_num;

                    final String text_score = "您的成绩总分:" + total + "\n听力:" + listen + "\n阅读:" + cloze
                            + "\n写作和翻译:" + write;

                    // The progress indicator is dismissed here on success. The error paths below
                    // do not call dismissProgress.
                    ApiHelper.dismissProgress();

                    Intent myIntent = new Intent(activity, English46Activity.class);
                    myIntent.putExtra("title", "成绩查询结果:\n");
                    myIntent.putExtra("xinxi", text_info);
                    myIntent.putExtra("fenshu", text_score);
                    activity.startActivity(myIntent);
                    // The query screen finishes, so pressing back from the result skips past it.
                    activity.finish();

                } else {
                    String errorString = jsonObject.getString("info");
                    Message message = Message.obtain();
                    message.obj = errorString;
                    message.what = 0;
                    // The handler gets what 0 with the server's info text as obj. The other two
                    // error paths use the same code with a fixed text.
                    activity.handler.sendMessage(message);

                }
            } else {
                System.out.println("获取的响应码：" + conn.getResponseCode());
                Message message = Message.obtain();
                message.obj = "请确认账号密码是否正确";
                message.what = 0;
                activity.handler.sendMessage(message);
            }

        } catch (Exception e) {
            Message message = Message.obtain();
            message.obj = "请确认账号密码是否正确";
            message.what = 0;
            activity.handler.sendMessage(message);
        }
    }
}
