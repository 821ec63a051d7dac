package com.example.util;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;

/**
 * Only logs both outcomes; the caller gets no result either way.
 */
final class BehaviorStatCallback extends c {
	@Override
	public final void a(b error, String errormsg) {
		System.out.println("行为统计状态码：" + error.a());
	}

	@Override
	public final void a(g t) {
		System.out.println("行为统计返回结果" + (String) t.a);

	}
}
