package com.example.util;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;
import com.example.campus.UserFragment;

final class AvatarUploadCallback extends c {
	private final UserFragment userFragment;

	AvatarUploadCallback(UserFragment userFragment) {
		super();
		this.userFragment = userFragment;
	}

	@Override
	public final void a(b error, String errmsg) {
		System.out.println("头像状态码：" + error.a());
		userFragment.onUploadFinished(false);
	}

	/**
	 * Any response counts as a successful upload; the body is only logged.
	 */
	@Override
	public final void a(g t) {
		String str_object = (String) t.a;
		System.out.println("头像返回" + str_object);
		userFragment.onUploadFinished(true);
	}
}
