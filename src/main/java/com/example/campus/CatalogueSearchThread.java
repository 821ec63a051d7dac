/*
 * Runs a two-step library catalogue search for MenuFragment's bookName off the main thread. The
 * first POST sends the search text with a sign and timestamp and returns scarchcookie, pages and
 * gk. The second POST asks for page 1 with that cookie. Books go into the static
 * MenuFragment.bookList and GuancangActivity is started with the page count; gk is posted with
 * what 8, an empty page count posts what 9, and any failure posts what 7 after dismissing the
 * loading dialog.
 */
package com.example.campus;

import android.content.Intent;
import android.os.Message;

import com.example.findkebiao.GuancangActivity;
import com.example.model.ApiEndpoints;
import com.example.model.SchoolRecord;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

final class CatalogueSearchThread extends Thread {
   private MenuFragment fragment;

   CatalogueSearchThread(MenuFragment owner) {
      this.fragment = owner;
   }

   @Override
   public final void run() {
      try {
         Map params = new HashMap();
         params.put("content", this.fragment.bookName);
         StringUtil.logRequest(ApiEndpoints.tsgSearchSendUrl, params);
         HttpURLConnection connection = (HttpURLConnection)new URL(ApiEndpoints.tsgSearchSendUrl).openConnection();
         connection.setRequestMethod("POST");
         // A 5000 ms connect limit. A timeout throws, lands in the catch and is reported with what
         // 7.
         connection.setConnectTimeout(5000);
         connection.setDoOutput(true);
         OutputStream output = connection.getOutputStream();
         // Only the search text is URL-encoded; sign and timestamp are appended raw. Example:
         // bookName C语言 is sent as content=C%E8%AF%AD%E8%A8%80.
         output.write(("content=" + URLEncoder.encode(String.valueOf(this.fragment.bookName), "UTF-8")
               + "&sign=" + SignUtil.getSign() + "&timestamp=" + SignUtil.getTime()).getBytes());
         output.close();
         // Any status other than 200 on the first request ends with the server-problem message,
         // what 7.
         if(connection.getResponseCode() == 200) {
            String response = StringUtil.readStream(connection.getInputStream());
            System.out.println("馆藏请求返回：" + response);
            JSONObject result = new JSONObject(response);
            // The cookie is kept in a static field, so it outlives this thread and is sent again
            // below as scarchcookie.
            MenuFragment.searchCookie = result.getString("scarchcookie");
            System.out.println("获取的cookie---" + MenuFragment.searchCookie);
            String pages = result.getString("pages");
            // Example: pages "12" goes on to the list request, and an empty string posts what 9
            // instead. A non-numeric value makes parseInt throw only after the list is built.
            if(!pages.isEmpty()) {
               Message message = Message.obtain();
               message.obj = result.getString("gk");
               message.what = 8;
               // gk reaches the handler before the list request starts, so the fragment gets it
               // even if that request fails.
               this.fragment.handler.sendMessage(message);
               HttpURLConnection listConnection = (HttpURLConnection)new URL(ApiEndpoints.tsgSearchListUrl).openConnection();
               listConnection.setRequestMethod("POST");
               listConnection.setConnectTimeout(5000);
               listConnection.setDoOutput(true);
               OutputStream listOutput = listConnection.getOutputStream();
               listOutput.write(("pages=1&sign=" + SignUtil.getSign() + "&timestamp=" + SignUtil.getTime()
                     + "&scarchcookie=" + MenuFragment.searchCookie).getBytes());
               listOutput.close();
               // Reading the code sends the request. The body is parsed whatever the code is, but
               // an error code makes getInputStream throw into the catch.
               System.out.println("获取图书列表状态" + listConnection.getResponseCode());
               String listResponse = StringUtil.readStream(listConnection.getInputStream());
               JSONObject listResult = new JSONObject(listResponse);
               // Status 1 means data holds the books. Any other status falls through to the busy
               // message, which carries that number.
               if(listResult.getInt("status") == 1) {
                  MenuFragment.bookList = new ArrayList();
                  JSONArray data = listResult.getJSONArray("data");
                  MenuFragment.bookList.clear();

                  for(int index = 0; index < data.length(); ++index) {
                     SchoolRecord record = new SchoolRecord();
                     JSONObject item = data.getJSONObject(index);
                     // Each field comes from the keys sm, cbs, nf, jj, zz and sl. A missing key
                     // throws JSONException and aborts the whole search.
                     record.setSchoolName(item.getString("sm"));
                     record.setCollege(item.getString("cbs"));
                     record.setTeacherName(item.getString("nf"));
                     record.setCourseName(item.getString("jj"));
                     record.setTermName(item.getString("zz"));
                     record.setScore(item.getString("sl"));
                     String callNumber = item.getString("ssh");
                     if(!callNumber.isEmpty()) {
                        // The first letter of the call number decides the library floor
                        String prefix = callNumber.substring(0, 1);
                        // T is tested first; H to K share one label, and A to G plus U to Z share
                        // another. Any other first character, such as a digit, gets the bare call
                        // number. Example: TP312 takes the T label and I247 the H to K one.
                        if(prefix.equals("T")) {
                           record.setRemark("图书馆四楼:" + callNumber);
                        } else if(prefix.equals("H") | prefix.equals("I") | prefix.equals("J") | prefix.equals("K")) {
                           record.setRemark("图书馆三楼:" + callNumber);
                        } else if(!prefix.equals("A") && !prefix.equals("B") && !prefix.equals("C") && !prefix.equals("D") && !prefix.equals("E") && !prefix.equals("F") && !prefix.equals("G") && !prefix.equals("U") && !prefix.equals("V") && !prefix.equals("W") && !prefix.equals("X") && !prefix.equals("Y") && !prefix.equals("Z")) {
                           record.setRemark(callNumber);
                        } else {
                           record.setRemark("图书馆二楼:" + callNumber);
                        }
                     } else {
                        // An empty ssh gets a fixed remark instead of a floor label.
                        record.setRemark("未得到该书籍索书书号");
                     }

                     MenuFragment.bookList.add(record);
                  }

                  // pages is already known to be non-empty here and is parsed to an int for the
                  // intent extra.
                  this.fragment.loadingDialog.dismiss();
                  Intent intent = new Intent(this.fragment.context, GuancangActivity.class);
                  intent.putExtra("pages", Integer.parseInt(pages));
                  this.fragment.startActivity(intent);
                  return;
               }

               this.fragment.loadingDialog.dismiss();
               Message busyMessage = Message.obtain();
               busyMessage.obj = "服务器忙,状态" + listResult.getInt("status");
               busyMessage.what = 7;
               this.fragment.handler.sendMessage(busyMessage);
            } else {
               this.fragment.loadingDialog.dismiss();
               Message notFoundMessage = Message.obtain();
               notFoundMessage.obj = "未找到该书,请尝试输入其他相关书名";
               notFoundMessage.what = 9;
               this.fragment.handler.sendMessage(notFoundMessage);
            }
         } else {
            this.fragment.loadingDialog.dismiss();
            Message errorMessage = Message.obtain();
            errorMessage.obj = "服务器出现问题啦。。";
            errorMessage.what = 7;
            this.fragment.handler.sendMessage(errorMessage);
         }
      } catch (Exception e) {
         this.fragment.loadingDialog.dismiss();
         Message errorMessage = Message.obtain();
         errorMessage.obj = "未知异常";
         errorMessage.what = 7;
         this.fragment.handler.sendMessage(errorMessage);
         e.printStackTrace();
      }
   }
}
