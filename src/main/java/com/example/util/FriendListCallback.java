/*
 * Turns the friend-list reply from ApiHelper.loadFriends into a JSONArray and passes it to
 * FriendsFragment.populateFriends. A failed request ends the same way as an unparseable reply: a
 * short toast suggesting a refresh. That toast is shown through the Context the caller supplied,
 * not through the fragment.
 */
package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.content.Context;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.ResponseInfo;
import com.example.campus.FriendsFragment;

import org.json.JSONArray;
import org.json.JSONException;

final class FriendListCallback extends RequestCallBack {
	private final FriendsFragment friendsFragment;
	private final Context context;

	FriendListCallback(FriendsFragment friendsFragment,Context context) {
		super();
		this.friendsFragment = friendsFragment;
		this.context = context;
	}

	@Override
	public final void onFailure(HttpException error, String errormsg) {
		System.out.println("状态码：" + error.getExceptionCode());
		showToast(context, "未获取到好友，您可以刷新试试", Toast.LENGTH_SHORT);	
	}

	/**
	 * The response must be JSON array text. On JSONException populateFriends is not called and
	 * the same toast as for a failed request is shown.
	 */
	@Override
	public final void onSuccess(ResponseInfo t) {
		System.out.println("好友列表返回结果" + (String)t.result);
		JSONArray jsonArray;
		try {
			jsonArray = new JSONArray( (String)t.result );
			// An empty array "[]" still parses and is passed on, so the fragment decides how an
			// empty list is shown.
			friendsFragment.populateFriends(jsonArray);	
		} catch (JSONException e) {
			e.printStackTrace();
			showToast(context, "未获取到好友，您可以刷新试试", Toast.LENGTH_SHORT);
		}

	}
}
