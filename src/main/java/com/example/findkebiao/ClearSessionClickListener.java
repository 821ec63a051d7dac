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
	public final void onClick(View paramView)
	{
		AlertDialog.Builder localBuilder = new AlertDialog.Builder(activity);
		localBuilder.setMessage("清空全部会话消息?");
		localBuilder.setPositiveButton("确定", new ClearSessionConfirmListener(this));
		localBuilder.setNegativeButton("取消", new CancelDialogListener(this));
		localBuilder.show();
	}
}
