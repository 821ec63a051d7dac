/*
 * Handles the card's today-consumption request. On failure it asks the login handler to toast an
 * error and close the progress dialog. On success it stores the reply text in a static field and
 * bumps the shared counter. Whichever of this callback and the card info callback finishes second
 * opens the card screen and closes the login screen.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.os.Message;

final class YktConsumeCallback extends com.lidroid.xutils.http.callback.RequestCallBack
{
	private SjpostActivity activity;

	YktConsumeCallback(SjpostActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFailure(com.lidroid.xutils.exception.HttpException error, String content)
	{
		Message message = Message.obtain();
		message.obj = "一卡通消费获取失败";
		message.what = 0;
		activity.handler.sendMessage(message);
	}

	@Override
	public final void onSuccess(com.lidroid.xutils.http.ResponseInfo response)
	{
		System.out.println("今日消费记录返回：" + (String)response.result);
		SjpostActivity.todayRecordsResponse = (String)response.result;
		activity.counter += 1;
		// The counter starts at 0 when the login is clicked: the first success makes it 1, the
		// second makes it 2.
		if (activity.counter == 2)
		{
			Intent intent = new Intent(activity, YktActivity.class);
			activity.startActivity(intent);
			activity.finish();
		}
	}
}
