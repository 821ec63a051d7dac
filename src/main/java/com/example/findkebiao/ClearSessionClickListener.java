/*
 * Asks for confirmation before all message sessions are cleared. The positive button hands off to
 * ClearSessionConfirmListener, which does the clearing, and the negative button does nothing.
 */
package com.example.findkebiao;

import android.app.AlertDialog;
import android.view.View;

final class ClearSessionClickListener implements View.OnClickListener
{
	ClearSessionClickListener(MySetActivity activity) {
		this.activity = activity;
	}

	private MySetActivity activity;

	@Override
	public final void onClick(View view)
	{
		// The activity is the dialog's context, so the dialog is shown over that screen.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage("清空全部会话消息?");
		builder.setPositiveButton("确定", new ClearSessionConfirmListener(this));
		builder.setNegativeButton("取消", new CancelDialogListener(this));
		builder.show();
	}
}
