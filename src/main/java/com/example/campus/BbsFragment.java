/*
 * Shows a pageable list of posts loaded from the server. onCreateView shows a progress dialog and
 * starts a BbsLoadTask for page 0. The task calls fetchBbsList on a worker thread, which POSTs
 * signed form parameters, parses the JSON into CourseItem objects with BookRecord replies, and
 * appends them to bbsItems. The task then gives the adapter a copy of that list. The list view
 * calls onLoad for the next page, and onUpdate (also fired by the BBS_Update broadcast) clears the
 * items and restarts from page 0, so page and bbsItems are state shared by these calls and the
 * task.
 */
package com.example.campus;

import android.content.Context;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.adapter.DynamicsAdapter;
import com.example.diyview.BBS_ListView;
import com.example.diyview.RefreshListener;
import com.example.findkebiao.R;
import com.example.model.ApiEndpoints;
import com.example.model.BookRecord;
import com.example.model.CourseItem;
import com.example.util.ApiHelper;
import com.example.util.SignUtil;
import com.example.util.StringUtil;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public final class BbsFragment extends Fragment implements RefreshListener {
	Context context;
	SharedPreferences prefs;

	private View rootView;
	private BbsUpdateReceiver receiver;

	/**
	 * Index of the last requested page, appended to ApiEndpoints.getBbsUrl; onLoad raises it,
	 * onUpdate resets it to 0, and BbsLoadTask lowers it again when a load returns null.
	 */
	int page = 0;

	/**
	 * Grows across pages, so each fetch returns every post loaded since the last onUpdate, not
	 * just the newest page.
	 */
	private List bbsItems = new ArrayList();

	/**
	 * Null until the first non-null load, when BbsLoadTask creates it.
	 */
	DynamicsAdapter adapter;

	/**
	 * Static and reassigned on each onCreateView; BbsLoadTask reaches it through the fragment.
	 */
	public static BBS_ListView bbsList;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_bbs, container, false);
		context = getActivity();
		prefs = context.getSharedPreferences("usermsg", Context.MODE_PRIVATE);

		ImageView writeButton = (ImageView) rootView.findViewById(R.id.Write);
		bbsList = (BBS_ListView) rootView.findViewById(R.id.MyListView);

		writeButton.setOnClickListener(new WriteBbsClickListener(this));

		// Only a warning: the load below still runs, and a failed request ends in the null path of
		// BbsLoadTask.
		if (!StringUtil.isNetworkAvailable(context)) {
			Toast.makeText(context, "当前网络不可用", Toast.LENGTH_SHORT).show();
		}

		// Dismissed in BbsLoadTask.onPostExecute whether or not data arrived.
		ApiHelper.showProgress(context, "正在加载请稍后..");

		new BbsLoadTask(this).execute(new String[] { ApiEndpoints.getBbsUrl + page });

		IntentFilter intentFilter = new IntentFilter();
		// Same action string that BbsUpdateReceiver checks before calling onUpdate.
		intentFilter.addAction("Intent.BBS_Update");

		receiver = new BbsUpdateReceiver(this);

		// Unregistered in onDestroyView.
		context.registerReceiver(receiver, intentFilter);

		return rootView;
	}

	

	/**
	 * 请求说说列表并解析JSON，结果添加到列表中
	 */
	final List fetchBbsList(String uri) {

		String result = "";

		try {
			URL url = new URL(uri);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setRequestMethod("POST");
			// 5 * 1000 gives a 5000 ms connect timeout; doOutput is needed so the form body can be
			// written.
			conn.setConnectTimeout(5 * 1000);
			conn.setDoOutput(true);
			// 获取上传数据流
			OutputStream outStream = conn.getOutputStream();
			// The form body carries the values from SignUtil.getSign and SignUtil.getTime as the
			// sign and timestamp fields.
			String postData = "sign=" + SignUtil.getSign() + "&timestamp="
					+ SignUtil.getTime();// 上传参数
			outStream.write(postData.getBytes());// 把参数以字节数组的形式添加到数据流中
			outStream.close();// 关闭数据流

			// 如果请求码为200说明请求成功
			if (conn.getResponseCode() == 200) {
				// Reached only on HTTP 200; any other code skips to the print below and returns
				// null.
				InputStream inputStream = conn.getInputStream();
				result = StringUtil.readStream(inputStream);

				System.out.println("BBSjson---" + result);
				JSONObject jsonObject = new JSONObject(result);
				// Any JSON error here or in the loop is caught below and the method returns null,
				// though posts parsed before the error stay in bbsItems.
				JSONArray dataarray = jsonObject.getJSONArray("data");
				
				for (int i = 0; i < dataarray.length(); i++) {

					JSONObject dataObject = dataarray.getJSONObject(i);

					// 实例化一个说说对象
					CourseItem courseItem = new CourseItem();

					// Poster id goes into name, post id into code, poster name into teacher and
					// post text into time.
					courseItem.name = dataObject.getString("user_id");
					courseItem.code = dataObject.getString("bbs_id");
					dataObject.getString("user_college");
					dataObject.getString("user_class");
					courseItem.teacher = dataObject.getString("user_name");
					courseItem.time = dataObject.getString("bbs_content");
					SimpleDateFormat sdr = new SimpleDateFormat(
							"yyyy-MM-dd HH:mm");

					// bbs_createtime is in seconds; times 1000 gives milliseconds for Date, so 90
					// becomes 90000 ms, formatted in the device's default time zone.
					long createTimeSeconds = Long.valueOf(dataObject
							.getString("bbs_createtime"));
					courseItem.location = sdr.format(new Date(createTimeSeconds * 1000L));

					// 按说说中图片的数量设置显示标记
					JSONArray imgArray = dataObject.getJSONArray("imgurl");
					JSONArray replyArray = dataObject
							.getJSONArray("repaly");
					// With no images, tags and index keep whatever CourseItem starts with.
					int imgLength = imgArray.length();
					int replyLength = replyArray.length();

					if (imgLength > 0) {// 说说中有图片
						String[] imgUrls = new String[imgLength];
						for (int t = 0; t < imgLength; t++) {
							imgUrls[t] = imgArray.getString(t);
						}
						courseItem.tags = imgUrls;

						// Turns the image count into a tag: 1 to 3 images give 1, 4 to 6 give 2, 7
						// or more give 3, so 5 images give 2.
						if (imgLength < 4) {
							// 图片不足4张
							courseItem.index = 1;
						} else if (imgLength < 7) {
							// 图片4-6张
							courseItem.index = 2;

						} else {
							// 图片超出6张
							courseItem.index = 3;
						}
					}

					if (replyLength > 0) {// 说明有评论
						List replies = new ArrayList();

						for (int m = 0; m < replyLength; m++) {

							// 实例化一个item
							BookRecord info = new BookRecord();

							// Replier name goes into title, replied-to name into url, reply text
							// into summary, replier id into date and post id into author.
							JSONObject replyObject = replyArray
									.getJSONObject(m);
							info.title = replyObject.getString("user_name");// 评论者名字
							info.url = replyObject
									.getString("repaly_object_user_name");
							info.summary = replyObject
									.getString("repaly_content");
							info.date = replyObject.getString("user_id");// 评论者id
							replyObject.getString("repaly_object_user_id");
							info.author = replyObject.getString("bbs_id");

							replies.add(info); // 查询到的数据添加保存进List集合中

						}

						// With no replies, items keeps whatever CourseItem starts with.
						courseItem.items = replies;

					}

					bbsItems.add(courseItem); // 查询到的数据添加保存进List集合中

				}

				// Returns the shared list itself; BbsLoadTask copies it before handing it to the
				// adapter.
				return bbsItems;
				
			}
			// 如果出错直接打个卡吧
			System.out.println("请求响应码：" + conn.getResponseCode());
		} catch (Exception e) {
			// Covers bad URLs, IO errors, missing keys and non-numeric times; each ends as null,
			// which BbsLoadTask shows as no more data while undoing the page increment.
			System.out.println("解析异常");
		}
		return null;

	}

	@Override
	public final void onLoad() {
		System.out.println("回调了onload方法");
		// Incremented before the request; a null result decrements it, so the same page is asked
		// for again next time.
		page++;
		System.out.println("下一条网址：" + ApiEndpoints.getBbsUrl + page);
		new BbsLoadTask(this).execute(new String[] { ApiEndpoints.getBbsUrl
				+ page });
	}

	@Override
	public final void onUpdate() {
		// Clearing first makes the page-0 result replace the list instead of appending to the old
		// posts.
		bbsItems.clear();
		page = 0;
		new BbsLoadTask(this).execute(new String[] { ApiEndpoints.getBbsUrl
				+ page }); // 重新执行一次任务
		System.out.println("回调了update方法");
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Uses the activity context saved in onCreateView, where the receiver was registered.
		context.unregisterReceiver(receiver);

	}

}
