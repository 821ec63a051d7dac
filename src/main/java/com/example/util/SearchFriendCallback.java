package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;
import com.example.findkebiao.SearchFriendActivity;

import org.json.JSONArray;
import org.json.JSONException;

final class SearchFriendCallback extends c {
	private final SearchFriendActivity activity;

	SearchFriendCallback(SearchFriendActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void a(b error, String errormsg) {
		System.out.println("状态码：" + error.a());
		showToast(activity, "服务器忙", Toast.LENGTH_SHORT);
	}

	/**
	 * The response must be JSON array text; otherwise only the stack trace is printed.
	 */
	@Override
	public final void a(g t) {
		System.out.println("搜索同学返回结果" + (String) t.a);
		try {
			activity.showSearchResults(new JSONArray((String) t.a));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
