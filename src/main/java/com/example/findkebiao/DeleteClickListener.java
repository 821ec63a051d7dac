/*
 * Asks the user to confirm deleting the post behind a tapped view before the delete runs.
 */
package com.example.findkebiao;

import android.app.AlertDialog;
import android.view.View;

final class DeleteClickListener implements View.OnClickListener{
	My_aboutActivity activity;
	DeleteClickListener(My_aboutActivity my_aboutActivity) {
		activity=my_aboutActivity;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder=new AlertDialog.Builder(activity);
		builder.setTitle("友情提示");
		builder.setIcon(R.drawable.warn_blue);
		builder.setMessage("你确定要删除这条动态吗？");
		// The tapped view goes to the confirm listener so that it can read the view's tag.
		builder.setPositiveButton("确定",new DeleteConfirmListener(this, v));		
		// The neutral button only closes the dialog.
		builder.setNeutralButton("取消", new DeleteCancelListener(this));		
		builder.show();
	}
}
