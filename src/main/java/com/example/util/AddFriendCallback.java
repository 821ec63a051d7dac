package com.example.util;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;
import com.example.findkebiao.MsgCenterActivity;

final class AddFriendCallback extends c {
	private final ResultListener callback;

	AddFriendCallback(ResultListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void a(b error,
			String content) {
		System.out.println("状态码：" + error.a());
		callback.onClose("服务器忙");
	}

	@Override
	public final void a(g t) {
		MsgCenterActivity.hasFriendRequest = true;
		callback.onText("已添加好友");
	}
}
