package com.example.util;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;

final class MarkReadCallback extends c {
	private final ResultListener callback;

	MarkReadCallback(ResultListener callback) {
		super();
		this.callback = callback;
	}

	@Override
	public final void a(b error, String errormsg) {
		System.out.println("状态码：" + error.a());
	}

	/**
	 * Only "3" reaches the listener; "2" is just logged, and other texts or a(b, String) leave the
	 * caller without any callback.
	 */
	@Override
	public final void a(g t) {
		System.out.println("返回结果" + (String)t.a );
		if(((String)t.a).equals("3")){
			callback.onText("标记为已读成功");
		}else if(((String)t.a).equals("2")){
			System.out.println("已标记为已读，状态码："+(String)t.a);
		}
	}
	
}
