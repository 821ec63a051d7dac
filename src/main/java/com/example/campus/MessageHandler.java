/*
 * Turns messages sent through MenuFragment.handler into UI. Codes 7 and 9 show a dialog titled 提示
 * with msg.obj as its text. Code 8 writes msg.obj after two spaces into statusText, which
 * BookNameConfirmListener must set first. Other codes are ignored.
 */
package com.example.campus;

import android.os.Handler;
import android.os.Message;

import com.example.util.ApiHelper;

final class MessageHandler extends Handler {

	private MenuFragment fragment;

	MessageHandler(MenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 9 :
				ApiHelper.showMessageDialog(fragment.context, "提示", String
						.valueOf(msg.obj));
				break;
			case 7 :
				ApiHelper.showMessageDialog(fragment.context, "提示", String
						.valueOf(msg.obj));
				break;
			case 8 :
				fragment.statusText.setText("  " + msg.obj);
				break;
			default :
				break;
		}
	}

}
