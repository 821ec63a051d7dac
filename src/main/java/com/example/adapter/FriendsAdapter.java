/*
 * Lists StudentInfo rows, each with a circular network avatar and two text fields. getView reuses
 * recycled rows and loads every avatar through the application's shared image loader.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.diyview.CircleImageView;
import com.example.findkebiao.MyApplication;
import com.example.findkebiao.R;
import com.example.model.ApiEndpoints;
import com.example.model.StudentInfo;

import java.util.List;

/**
 * The contacts list: avatar, name and signature of each friend.
 */
public final class FriendsAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	/**
	 * This reference is final and has no setter, so the rows change only when the caller edits
	 * this same list.
	 */
	private final List friends;

	public FriendsAdapter(Context context, List friends) {
		this.inflater = LayoutInflater.from(context);
		this.friends = friends;
	}

	@Override
	public int getCount() {
		return friends.size();
	}

	@Override
	public Object getItem(int position) {
		return friends.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_friend, parent, false);
		}
		// Each element must be a StudentInfo, or this cast throws.
		StudentInfo friend = (StudentInfo) friends.get(position);
		CircleImageView avatar = (CircleImageView) view.findViewById(R.id.friend_avatar);
		// Set on every call, before the URL, because a recycled view may still hold another row's
		// settings.
		avatar.setDefaultImageResId(R.drawable.head_default);
		avatar.setErrorImageResId(R.drawable.head_bg);
		// The URL is the prefix, the name and ".jpg", with no encoding. Example: a name 2015001
		// gives avatarUrlPrefix + "2015001.jpg".
		avatar.setImageUrl(ApiEndpoints.avatarUrlPrefix + friend.getName() + ".jpg", MyApplication.getImageLoader());
		((TextView) view.findViewById(R.id.friend_name)).setText(friend.getMajor());
		((TextView) view.findViewById(R.id.friend_autograph)).setText(friend.getCollege());
		return view;
	}
}
