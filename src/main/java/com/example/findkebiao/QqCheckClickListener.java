/*
 * Asks the about screen to open the QQ group link with a fixed key. If that call returns false, a
 * toast says QQ is missing or unsupported.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

final class QqCheckClickListener implements View.OnClickListener
{
	private AboutActivity activity;

	QqCheckClickListener(AboutActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		if (!activity.openQqQrScan("YOUR_QQ_GROUP_KEY"))
			Toast.makeText(activity, "未安装手机QQ或安装的版本不支持", Toast.LENGTH_SHORT).show();
	}
}
