package com.example.findkebiao;

import android.content.Intent;
import android.os.Message;

final class YktInfoCallback extends com.b.a.c.a.c
{
	private SjpostActivity activity;

	YktInfoCallback(SjpostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void a(com.b.a.b.b paramb, String paramT)
	{
		Message localMessage = Message.obtain();
		localMessage.obj = "一卡通信息获取失败";
		localMessage.what = 0;
		activity.handler.sendMessage(localMessage);
	}

	@Override
	public final void a(com.b.a.c.g paramg)
	{
		System.out.println("一卡通信息返回：" + (String)paramg.a);
		SjpostActivity.examNumber = (String)paramg.a;
		activity.counter += 1;
		if (activity.counter == 2)
		{
			Intent localIntent = new Intent(activity, YktActivity.class);
			activity.startActivity(localIntent);
			activity.finish();
		}
	}
}
