/*
 * Opens the user index screen with the extra flag "index" when a username is stored. An empty
 * username shows a toast that asks the user to import the schedule again to register.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.findkebiao.UserIndexActivity;

final class MyCourseClickListener implements View.OnClickListener {

	private UserFragment userFragment;

	MyCourseClickListener(UserFragment fragment) {
		userFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!userFragment.username.isEmpty()) {
			Intent i = new Intent(userFragment.context, UserIndexActivity.class);
			i.putExtra("flag", "index");
			userFragment.startActivity(i);
		} else {
			Toast.makeText(userFragment.context, "请再次导入课表进行注册", Toast.LENGTH_SHORT).show();
		}
	}
}
