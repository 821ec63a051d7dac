/*
 * Calls BbsFragment.onUpdate when the Intent.BBS_Update broadcast arrives, so the post list
 * restarts from page 0.
 */
package com.example.campus;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 说说界面接收刷新通知广播的接收器，收到后刷新说说列表
 */
final class BbsUpdateReceiver extends BroadcastReceiver {

	private BbsFragment fragment;

	BbsUpdateReceiver(BbsFragment bbsFragment) {

		super();
		fragment = bbsFragment;

	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if ("Intent.BBS_Update".equals(intent.getAction())) {
			fragment.onUpdate();
		}
	}
}
