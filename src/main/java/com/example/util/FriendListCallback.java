package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.content.Context;
import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;
import com.example.campus.FriendsFragment;

import org.json.JSONArray;
import org.json.JSONException;

final class FriendListCallback extends c {
	private final FriendsFragment friendsFragment;
	private final Context context;

	FriendListCallback(FriendsFragment friendsFragment,Context context) {
		super();
		this.friendsFragment = friendsFragment;
		this.context = context;
	}

	@Override
	public final void a(b error, String errormsg) {
		System.out.println("状态码：" + error.a());
		showToast(context, "未获取到好友，您可以刷新试试", Toast.LENGTH_SHORT);	
	}

	/**
	 * The response must be JSON array text. On JSONException populateFriends is not called and
	 * the same toast as for a failed request is shown.
	 */
	@Override
	public final void a(g t) {
		System.out.println("好友列表返回结果" + (String)t.a);
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray( (String)t.a );
			friendsFragment.populateFriends(jsonArray);	
		} catch (JSONException e) {
			e.printStackTrace();
			showToast(context, "未获取到好友，您可以刷新试试", Toast.LENGTH_SHORT);
		}

	}
}
