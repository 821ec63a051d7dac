package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;
import com.example.findkebiao.My_aboutActivity;

final class CommentThemeCallback extends c {
	private final My_aboutActivity activity;

	CommentThemeCallback(My_aboutActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void a(b error, String errormsg) {
		System.out.println("评论主题状态码：" + error.a());
		showToast(activity, "获取失败", Toast.LENGTH_SHORT);
	}

	/**
	 * Passes the raw text to parsePost; checking and parsing it is left to the activity.
	 */
	@Override
	public final void a(g t) {
		System.out.println("获取的评论主题json--" + (String) t.a);
		activity.parsePost((String) t.a);
	}
}
