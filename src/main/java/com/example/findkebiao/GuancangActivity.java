/*
 * Pages through library search results after the first page, which is already in
 * MenuFragment.bookList alongside MenuFragment.searchCookie. Each load-more request posts the next
 * page number, sign, timestamp and that cookie. The JSON reply is parsed into SchoolRecord
 * objects, which are appended with a shelf location derived from each call number. currentPage and
 * totalPages decide when loading stops.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.example.adapter.CommentAdapter;
import com.example.campus.MenuFragment;
import com.example.diyview.OnLoadMoreListener;
import com.example.diyview.PagingListView;
import com.example.model.ApiEndpoints;
import com.example.model.SchoolRecord;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Library search results with paging. onLoadMore starts GuancangLoadTask for the next page, and
 * fetchBooks appends to bookList; the adapter shows a copy of it, handed over on the main thread.
 */
public class GuancangActivity extends Activity implements OnLoadMoreListener {

    PagingListView pagingListView;
    private List bookList;
    CommentAdapter bookAdapter;
    /**
     * Starts at 1 because the first page is already loaded. onLoadMore raises it before each
     * request, and fetchBooks sends it.
     */
    int currentPage = 1;
    /**
     * Taken from the "pages" extra. A missing extra gives 1, so the first load-more call already
     * reports the end.
     */
    private int totalPages = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng);
        pagingListView = (PagingListView) findViewById(R.id.listView1);
        // bookList is the same list object as MenuFragment.bookList, so appended pages also
        // appear there.
        bookList = MenuFragment.bookList;
        Intent intent = getIntent();
        totalPages = intent.getIntExtra("pages", 1);
        System.out.println("传递的pages=" + totalPages);
        bookAdapter = new CommentAdapter(this, new ArrayList(bookList));
        pagingListView.setOnLoadMoreListener(this); // 设置加载更多
        pagingListView.setAdapter(bookAdapter);
    }

    //访问接口，返回数据列表
    final List fetchBooks(String searchUrl) {
        try {
            // 获得连接
            URL url = new URL(searchUrl);
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setRequestMethod("POST");// 提交模式
            // Only the connect timeout is set here, at 5000 ms; no read timeout is set.
            conn.setConnectTimeout(5000);// 连接超时 单位毫秒
            conn.setDoOutput(true);

            // 携带cookie数据参数
            OutputStream outputStream = conn.getOutputStream();
            // Form body with the page number, a fresh sign and timestamp, and the stored search
            // cookie under the parameter name scarchcookie.
            String data = "pages=" + currentPage + "&sign=" + SignUtil.getSign() + "&timestamp=" + SignUtil.getTime() +
                    "&scarchcookie=" + MenuFragment.searchCookie;
            outputStream.write(data.getBytes());
            outputStream.close();

            String responseText=StringUtil.streamToString(conn.getInputStream());
            conn.disconnect();
            JSONObject json = new JSONObject(responseText);
            // Only status 1 adds records. Any other status returns bookList unchanged.
            if (json.getInt("status")==1) {
                JSONArray jsonArray = json.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    SchoolRecord schoolRecord = new SchoolRecord();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    schoolRecord.setSchoolName(jsonObject.getString("sm"));
                    schoolRecord.setCollege(jsonObject.getString("cbs"));
                    schoolRecord.setTeacherName(jsonObject.getString("nf"));
                    schoolRecord.setCourseName(jsonObject.getString("jj"));
                    schoolRecord.setTermName(jsonObject.getString("zz"));
                    schoolRecord.setScore(jsonObject.getString("sl"));
                    String callNumber = jsonObject.getString("ssh");
                    // The first letter of the call number picks the floor: T goes to the fourth
                    // floor, H–K to the third, and A–G and U–Z to the second. Any other letter
                    // keeps the bare call number. For example, TP312 becomes 图书馆四楼:TP312.
                    if (!callNumber.isEmpty()) {
                        String callNumberLetter = callNumber.substring(0, 1);
                        String shelvedCallNumber = callNumber;
                        if (callNumberLetter.equals("T")) {
                            shelvedCallNumber = "图书馆四楼:" + callNumber;
                        } else if (callNumberLetter.equals("H") || callNumberLetter.equals("I") || callNumberLetter.equals("J") || callNumberLetter.equals("K")) {
                            shelvedCallNumber = "图书馆三楼:" + callNumber;
                        } else if (callNumberLetter.equals("A") || callNumberLetter.equals("B") || callNumberLetter.equals("C") || callNumberLetter.equals("D") ||
                                callNumberLetter.equals("E") || callNumberLetter.equals("F") || callNumberLetter.equals("G") || callNumberLetter.equals("U") ||
                                callNumberLetter.equals("V") || callNumberLetter.equals("W") || callNumberLetter.equals("X") || callNumberLetter.equals("Y") ||
                                callNumberLetter.equals("Z")) {
                            shelvedCallNumber = "图书馆二楼:" + callNumber;
                        }
                        schoolRecord.setRemark(shelvedCallNumber);
                    } else {
                        // An empty call number gets a fixed remark instead of a location.
                        schoolRecord.setRemark("未得到该书籍索书号");
                    }
                    // Appends to the shared list, so MenuFragment.bookList grows too.
                    bookList.add(schoolRecord);
                }
            }
            // Returns the whole shared list object, not just the new page.
            return bookList;
        } catch (Exception e) {
        }

        // Any exception (connection, JSON, missing key) returns null. Records appended before the
        // failure stay in bookList.
        return null;
    }

    // 定义异步加载数据
    @Override
    public final void onLoadMore() {
        // The page number is raised before the check. With totalPages 3, the first two calls load
        // pages 2 and 3, and the third call reaches 4 and stops. Later calls keep raising the
        // number and keep stopping.
        currentPage++;
        // 若没有更多数据，则结束加载
        if (currentPage > totalPages) {
            Toast.makeText(this, "已经到底啦", Toast.LENGTH_SHORT).show();
            // loadComplete ends the list's loading state even though nothing was fetched.
            pagingListView.loadComplete();
            return;
        }
        // A new task is created for each page and given the search list URL.
        GuancangLoadTask loadMoreDataTask = new GuancangLoadTask(this);
        loadMoreDataTask.execute(ApiEndpoints.tsgSearchListUrl);
    }
}
