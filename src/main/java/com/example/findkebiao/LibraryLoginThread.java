/*
 * Posts the saved username and password, plus a sign and timestamp from SignUtil, as a form to the
 * library login URL, then parses the JSON reply. On success it stores the borrower summary on the
 * activity, rebuilds the static itemList from the borrowed-book rows and replaces the activity
 * with MyBookActivity, passing the four summary values as extras. On every failure path the
 * handler gets what 0 with the same error text.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.os.Message;

import com.example.model.ApiEndpoints;
import com.example.model.MemberInfo;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Background login against the library endpoint. On success it fills the activity's pending*
 * fields, optionally refreshes itemList, and opens MyBookActivity.
 */
final class LibraryLoginThread extends Thread {

    /**
     * Supplies the saved username, preferences editor and handler, and receives the parsed summary
     * fields.
     */
    private SjpostActivity activity;

    LibraryLoginThread(SjpostActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            // 请求数据，获取第一条信息，看是否可以登陆
            URL url = new URL(ApiEndpoints.tsgLoginUrl);

            HttpURLConnection conn = (HttpURLConnection) url
                    .openConnection();
            conn.setRequestMethod("POST");
            // Only the connect timeout is set here. No read timeout is set.
            conn.setConnectTimeout(5000);
            conn.setDoOutput(true);
            OutputStream os = conn.getOutputStream();

            // Username and password are URL-encoded as UTF-8. Sign and timestamp are appended as
            // returned, and the empty string pieces add nothing.
            String postString = "username="
                    + URLEncoder.encode(activity.savedUsername, "UTF-8") + "" + "&password="
                    + URLEncoder.encode(SjpostActivity.password, "UTF-8") + "" + "&sign=" + SignUtil.getSign()  // 验证信息
                    + "&timestamp=" + SignUtil.getTime() +
                    "";
            // The URL-encoded fields are ASCII, so the default charset used by getBytes does not
            // change them.
            os.write(postString.getBytes());
            // The body must be fully written and closed before getResponseCode is read.
            os.close();

            if (conn.getResponseCode() == 200) {
                // The cookie read from the headers is replaced below by the body's "cookie" field.
                // It stays only if parsing fails before that point.
                Map<String, List<String>> headerFields = conn.getHeaderFields();
                SjpostActivity.libraryCookie = StringUtil.getCookie(headerFields);
                InputStream in = conn.getInputStream();
                String responseText = StringUtil.streamToString(in);     // 输入流的文本内容
                // A body that is not a JSON object, or that lacks cookie or status, throws
                // JSONException. The catch then clears the saved password.
                JSONObject jsonObject = new JSONObject(responseText);
                SjpostActivity.libraryCookie = jsonObject.getString("cookie");
                // Here status is a boolean, unlike the score endpoint's integer.
                boolean isLogin = jsonObject.getBoolean("status");
                if (isLogin) {

                    // The first four items of res are strings stored into borrowerName,
                    // fineOwed, compensationOwed and borrowedCount. Item 4 is a nested array that
                    // is read only when the code is nonzero.
                    JSONArray result = jsonObject.getJSONArray("res");
                    activity.borrowerName = result.getString(
                            0);
                    activity.fineOwed = result.getString(
                            1);
                    activity.compensationOwed = result
                            .getString(2);
                    activity.borrowedCount = result.getString(
                            3);

                    // borrowedCount must parse as an int. A non-numeric value throws, lands in the
                    // catch, and removes the saved password.
                    // The list is cleared first so earlier entries do not stay, also when the
                    // code is 0.
                    SjpostActivity.itemList.clear();
                    // Example: a count of "2" reads res[4] as the rows array. The loop then
                    // follows that array's own length, not the count.
                    if (Integer.parseInt(activity.borrowedCount) != 0) {
                        JSONArray bookRows = result
                                .getJSONArray(4);
                        for (int i = 0; i < bookRows.length(); i++) {
                            MemberInfo item = new MemberInfo();
                            // Each row needs at least seven strings, at indices 0 to 6. A shorter
                            // row throws JSONException.
                            JSONArray bookRow = bookRows
                                    .getJSONArray(i);
                            String barcode = bookRow.getString(0);
                            String bookName = bookRow.getString(1);
                            String borrowTime = bookRow.getString(2);
                            String dueTime = bookRow.getString(3);
                            String renewCell = bookRow.getString(4);
                            // The renewCell field must be non-empty and contain a quote followed by a
                            // '?'. For "x'a?b'", renewCount is "x" and bookId is "b". Any other shape throws
                            // into the catch.
                            String renewCount = renewCell.substring(0, 1);
                            String[] renewCellParts = renewCell.split("'");
                            String bookId = renewCellParts[1].split("\\?")[1];
                            String callNumber = bookRow.getString(5);
                            String location = bookRow.getString(6);
                            // MemberInfo's setters carry the book fields: barcode to nickname,
                            // name to avatar, borrow and due times to signature and birthday,
                            // renew count to gender, book id to region, call number to hobby,
                            // location to website.
                            item.setNickname(barcode);
                            item.setAvatar(bookName);
                            item.setSignature(borrowTime);
                            item.setBirthday(dueTime);
                            item.setGender(renewCount);
                            item.setRegion(bookId);
                            item.setHobby(callNumber);
                            item.setWebsite(location);
                            // itemList is static, so it is shared across instances rather than
                            // owned by this activity.
                            SjpostActivity.itemList.add(item);

                        }
                        // Today's date is stored as "rmbtime" only when the member list was
                        // refreshed.
                        SimpleDateFormat sdf = new SimpleDateFormat(
                                "yyyy-MM-dd");
                        // commit writes synchronously, here on the background thread.
                        activity.prefsEditor.putString("rmbtime",
                                sdf.format(new Date())).commit();
                    }
                    ApiHelper.dismissProgress();

                    // The extras use the keys user, fakuan, peikuan and booknum. finish then
                    // removes the login screen.
                    Intent intent = new Intent(activity,
                            MyBookActivity.class);
                    intent.putExtra("user", activity.borrowerName);
                    intent.putExtra("fakuan", activity.fineOwed);
                    intent.putExtra("peikuan", activity.compensationOwed);
                    intent.putExtra("booknum", activity.borrowedCount);
                    activity.startActivity(intent);
                    activity.finish();

                } else {
                    // A rejected login clears "sj_password". A non-200 response does not clear it.
                    activity.prefsEditor.remove("sj_password").commit();
                    Message rejectMessage = Message.obtain();
                    rejectMessage.obj = "请确认账号密码是否正确";
                    // what 0 carries the text in obj. Rejection, a non-200 status and exceptions
                    // all send this same message.
                    rejectMessage.what = 0;
                    activity.handler.sendMessage(rejectMessage);
                }
            } else {
                ApiHelper.dismissProgress();
                Message failMessage = Message.obtain();
                failMessage.obj = "请确认账号密码是否正确";
                failMessage.what = 0;
                activity.handler.sendMessage(failMessage);
            }
        } catch (Exception e) {
            ApiHelper.dismissProgress();
            // A network failure keeps the saved password, as a non-200 response does.
            if (!(e instanceof IOException)) {
                activity.prefsEditor.remove("sj_password").commit();
            }
            Message failMessage = Message.obtain();
            failMessage.obj = "请确认账号密码是否正确";
            failMessage.what = 0;
            activity.handler.sendMessage(failMessage);
        }
    }
}
