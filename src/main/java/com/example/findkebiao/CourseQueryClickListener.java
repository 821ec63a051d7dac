/*
 * Handles a tap on the course-query control on My_aboutActivity. If the activity has no cached
 * login name, it reloads one from shared preferences. With a name, it opens the reply dialog in
 * mode 1 for the current post. Without one, it shows a toast and sends the user to postkebiao.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.util.StringUtil;

final class CourseQueryClickListener implements View.OnClickListener {
	private My_aboutActivity activity;

	CourseQueryClickListener(My_aboutActivity my_aboutActivity) {
		activity=my_aboutActivity;
	}

	@Override
	public final void onClick(View v) {
		// The cache is refilled only when empty, and the check below runs after this reload, so a
		// stored name opens the dialog on the first tap.
		if (activity.loginUsername.isEmpty())
			activity.loginUsername=StringUtil.decode(activity.sharedPreferences.getString("username", ""), 1);
		if(!activity.loginUsername.isEmpty())
		activity.showReplyDialog(activity.post,null,1);
		else{
			Toast.makeText(activity, "请先登录教务管理系统进行注册", Toast.LENGTH_SHORT).show();
			// The "kbcx" flag is passed to postkebiao along with the redirect.
			Intent intent = new Intent(activity, postkebiao.class);
		 	intent.putExtra("flag", "kbcx");
		 	activity.startActivity(intent);
		}
	}

}
