/*
 * Shows a paged, searchable news list. onCreate starts a NewsLoadTask with the first page URL from
 * buildNewsUrl. showNews creates the adapter on its first call and also registers this activity
 * for load-more at that point. Each onLoadMore raises page and starts another task for the next
 * URL. keyword and page are package fields that buildNewsUrl reads on every call.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.EditText;

import com.example.adapter.NewsAdapter;
import com.example.diyview.OnLoadMoreListener;
import com.example.diyview.PagingListView;
import com.example.model.ApiEndpoints;
import com.example.model.NoticeInfo;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 信息列表
 */
public class NewsListActivity extends Activity implements OnLoadMoreListener {
	NewsAdapter adapter;
	PagingListView listView;
	private Button searchButton;
	EditText searchInput;
	/**
	 * Pages start at 1. onLoadMore increments this before it builds the next URL.
	 */
	int page = 1;
	/**
	 * Sent through Uri.encode as the wd parameter of every page URL.
	 */
	String keyword = "";

//分页加载消息
	ArrayList newsList = new ArrayList();
	/**
	 * NoResultHandler gets message 1 from fetchNews when the server status is not 1.
	 */
	private Handler handler = new NoResultHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_newslist);

		listView = (PagingListView) this.findViewById(R.id.newslist_plvList);
		searchInput = (EditText) this.findViewById(R.id.newslist_etSearch);
		searchInput.clearFocus();
		searchButton = (Button) this
				.findViewById(R.id.newslist_btnSearch);
		searchButton.setOnClickListener(new NewsSearchClickListener(this));

		listView.setOnItemClickListener(new NewsItemClickListener(this));

		// The first page is requested at once. Later pages come only through onLoadMore.
		new NewsLoadTask(this).execute(this.buildNewsUrl());
	}

	// 构造分页URL
	final String buildNewsUrl() {
		StringBuilder url = new StringBuilder();
		// With keyword "" and page 2 this gives
		// "<newsItemListUrl>?wd=&p=2&sign=...&timestamp=...".
		url.append(ApiEndpoints.newsItemListUrl).append("?wd=")
				.append(Uri.encode(keyword)).append("&p=").append(page).append("&sign=")
				.append(SignUtil.getSign()).append("&timestamp=")
				.append(SignUtil.getTime());
		return url.toString();
	}

	/**
	 * Appends each item to newsList, so pages accumulate, and returns that same list. A
	 * status other than 1 sends message 1 to the handler and returns the list unchanged. Returns
	 * null if any step throws.
	 */
	final ArrayList fetchNews(String url) {
		// Stays null unless the request and the parse both finish without throwing.
		ArrayList resultList = null;

		try {
		URL getUrl = new URL(url);
		HttpURLConnection con = (HttpURLConnection) getUrl.openConnection();
		con.setConnectTimeout(5000);
			InputStream is = con.getInputStream();

		String json = StringUtil.readStream(is);
		JSONObject jsonObject = new JSONObject(json);
			int status = jsonObject.getInt("status");
		if (status == 1) {
			JSONArray jarray = jsonObject.getJSONArray("list");
            	for (int i = 0; i < jarray.length(); i++) {
			NoticeInfo news = new NoticeInfo();

			JSONObject o = jarray.getJSONObject(i);

			// Each item needs newsaggreg_id, newsaggreg_title and newsaggreg_time. A missing key
			// throws and the call returns null, but items already appended stay in newsList.
			news.setId(Long.valueOf(o.getLong("newsaggreg_id")));//序号
				///站点名称 ---没有使用
            o.getString("newsaggreg_sitename");
			news.setName(o.getString("newsaggreg_title"));//标题
			news.setTime(o.getString("newsaggreg_time"));//时间

			newsList.add(news);
		} }
            else {
            	handler.sendEmptyMessage(1);}

			resultList = newsList;

		} catch (Exception e) {

		}

		return resultList;
	}

	// 首次创建适配器，之后只刷新数据
	// The adapter gets a copy, since the next page is added to newsList on the worker thread.
	static void showNews(NewsListActivity activity, ArrayList list) {
		if (activity.adapter == null) {
			activity.adapter = new NewsAdapter(activity, new ArrayList(list));
			// Load-more is registered only when the first adapter is built, so paging cannot start
			// before the first page is shown.
			activity.listView.setOnLoadMoreListener(activity);
			activity.listView.setAdapter(activity.adapter);
		} else {
			activity.adapter.updateList(new ArrayList(list));
		}
	}

	@Override
	public final void onLoadMore() {
		// page goes up before the request is made, and this class never lowers it again.
		page++;

		// buildNewsUrl runs once for the printout and again for the task, so the two signatures
		// and timestamps come from separate calls.
		System.out.println("第"+page+"页"+buildNewsUrl());

		// 加载下一页并加入到原查询数组
		new NewsLoadTask(this).execute(buildNewsUrl());
	}
}
