package com.example.findkebiao;

import com.b.a.b.b;
import com.b.a.c.a.c;
import com.b.a.c.g;
import com.example.util.ApiHelper;

/**
 * Handles the query response. ClassroomQueryThread reads the result from activity.pageHtml, so
 * pageHtml must be set before the thread starts.
 */
final class QueryCallback extends c {
    private EmptyClassRoomActivity activity;
    QueryCallback(EmptyClassRoomActivity activity) {
        this.activity = activity;
    }
	@Override
	public final void a(b arg0, String network_error) {
		ApiHelper.showToast(activity, "网络异常，请稍后再试", 0);
		ApiHelper.dismissProgress();
	}
	@Override
	public final void a(g responseInfo) {
		activity.pageHtml = (String) responseInfo.a;
		(new ClassroomQueryThread(activity, (byte) 0)).start();
	}

}
