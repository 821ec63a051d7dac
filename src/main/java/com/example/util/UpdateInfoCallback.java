package com.example.util;

import static com.example.util.ApiHelper.showToast;

import android.widget.Toast;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;
import com.example.findkebiao.UpInfoActivity;

final class UpdateInfoCallback extends c {
	private final UpInfoActivity activity;

	UpdateInfoCallback(UpInfoActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void a(b error, String errormsg) {
		System.out.println("状态码：" + error.a());
		showToast(activity, "服务器忙", Toast.LENGTH_SHORT);
	}

	@Override
	public final void a(g t) {
		System.out.println("返回结果" + (String) t.a);
		// Only the exact text "3" counts as success; any other text, and a(b, String), show a
		// failure toast.
		if (((String) t.a).equals("3")) {
			showToast(activity, "修改成功", Toast.LENGTH_SHORT);
		} else {
			showToast(activity, "修改失败", Toast.LENGTH_SHORT);
		}

	}
}
