/*
 * Turns a borrowed-books JSON reply into MemberInfo entries in the shared postkebiao.courseList,
 * saves today's date in preferences, then opens MyBookActivity and closes the owner screen. An
 * empty reply only shows a toast. onClose shows the given message and starts a new library captcha
 * download so the user can try again.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.widget.Toast;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.example.model.ApiEndpoints;
import com.example.model.MemberInfo;
import com.example.util.ApiHelper;
import com.example.util.ResultListener;

final class BookLoadCallback implements ResultListener {
    private postkebiao owner;

    BookLoadCallback(postkebiao owner) {
        this.owner = owner;
    }

    @Override
    public final void onText(String obj) {
        try {
            JSONObject jsonObject = new JSONObject(obj);
            // "info" and "bookId" are parallel arrays, so row i of info pairs with bookIds[i]. If
            // bookId is shorter than info, a JSONException is thrown inside the loop.
            JSONArray bookRows = jsonObject.getJSONArray("info");
            JSONArray bookIds = jsonObject.getJSONArray("bookId");
            System.out.println("array--" + bookRows + "-bookId--" + bookIds);
            if (bookRows.length() > 0) {
                // The list is cleared only when there is at least one row, so an empty reply keeps
                // the old entries. A JSONException partway through leaves the rows added so far.
                postkebiao.courseList.clear();
                for (int i = 0; i < bookRows.length(); i++) {
                    MemberInfo item = new MemberInfo();
                    JSONArray bookRow = bookRows.getJSONArray(i);
                    obj = bookRow.getString(0);
                    bookRow.getString(1);
                    String borrowTime = bookRow.getString(2);
                    String dueTime = bookRow.getString(3);
                    String renewCount = bookRow.getString(4);
                    String bookId = bookIds.getString(i);
                    // Columns map to setters by position: column 0 to avatar, 2 to signature, 3 to
                    // birthday and 4 to gender, with the matching id going to region.
                    item.setAvatar(obj);
                    item.setSignature(borrowTime);
                    item.setBirthday(dueTime);
                    item.setGender(renewCount);
                    item.setRegion(bookId);
                    postkebiao.courseList.add(item);
                }
                obj = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
                // commit writes the yyyy-MM-dd string under "rmbtime" synchronously, before the
                // screen changes.
                this.owner.prefsEditor.putString("rmbtime", obj).commit();
                ApiHelper.dismissProgress();
                // username and readId must sit at the top level of the reply. Otherwise getString
                // throws, the data-error toast appears and no navigation happens.
                this.owner.startActivity(new Intent(this.owner, MyBookActivity.class).putExtra("username", jsonObject.getString("username")).putExtra("readId", jsonObject.getString("readId")));
                this.owner.finish();
            } else {
                ApiHelper.showToast(this.owner, "您暂未借阅图书", Toast.LENGTH_SHORT);
            }
        } catch (JSONException ex) {
            ApiHelper.showToast(this.owner, "数据错误", Toast.LENGTH_SHORT);
            ex.printStackTrace();
        }
    }

    @Override
    public final void onClose(String obj) {
        ApiHelper.showToast(this.owner, obj, Toast.LENGTH_SHORT);
        new CaptchaLoadThread(this.owner, ApiEndpoints.libraryVerifyCodeUrl).start();
    }
}
