/*
 * Validates feedback before sending it. With a non-empty username and trimmed text of at least 10
 * characters, it disables send, shows a wait toast and starts a FeedbackThread to the feedback
 * URL; otherwise it only shows a toast giving the reason.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.model.ApiEndpoints;

/**
 * 提交反馈监听器
 * 
 */
final class SubmitClickListener implements View.OnClickListener {
	private final EditText editText;
	private FankuiActivity activity;

	SubmitClickListener(FankuiActivity activity,
			EditText editText) {
		this.activity = activity;
		this.editText = editText;
	}

	@Override
	public final void onClick(View view) {
		// 读取反馈内容
		this.activity.feedbackText = editText.getText().toString().trim();
		if (!this.activity.username.isEmpty()) {
			// The length is counted after trimming; for example, ten spaces plus ok counts as 2.
			if (this.activity.feedbackText.length() >= 10) {
				this.activity.sendView.setEnabled(false);
				Toast.makeText(this.activity, "请稍后", Toast.LENGTH_SHORT).show();
				new FeedbackThread(this.activity,
						ApiEndpoints.feedbackUrl).start();
			} else {
				Toast.makeText(this.activity, "请输入最少10个字符",
						Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(this.activity, "您还未导入课表进行注册",
					Toast.LENGTH_SHORT).show();
		}
	}
}
