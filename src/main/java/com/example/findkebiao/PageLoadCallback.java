package com.example.findkebiao;

import com.b.a.c.a.c;
import com.b.a.c.g;
import com.example.util.ApiHelper;

/**
 * Handles the first page fetch. It stores the HTML on the activity, and InitPageParser then reads
 * it and overwrites it.
 */
final class PageLoadCallback extends c {
    private EmptyClassRoomActivity activity;
    PageLoadCallback(EmptyClassRoomActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void a(com.b.a.b.b arg0, String network_error) {
		ApiHelper.showToast(activity, "网络异常，请稍后再试", 0);
		ApiHelper.dismissProgress();
	}
	@Override
	public final void a(g responseInfo) {
		//解析初始化页面，获取各种参数
		activity.pageHtml = (String) responseInfo.a;
		(new InitPageParser(activity, (byte) 0)).start();
	}

}
