/*
 * Handles a tap on the avatar in UserFragment. With a stored username and a working network, it
 * asks the fragment to pick an image; otherwise it shows a notice, and without a username it also
 * starts postkebiao.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.findkebiao.postkebiao;
import com.example.util.StringUtil;

final class AvatarClickListener implements View.OnClickListener {

	private UserFragment fragment;

	AvatarClickListener(UserFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// An empty or missing stored username sends the user to postkebiao with flag "kbcx"
		// instead of opening the picker for request 2.
		if (!fragment.prefs.getString("username", "").isEmpty()) {
			// With no network, only a notice is shown and no activity is started.
			if (StringUtil.isNetworkAvailable(fragment.context)) {
				fragment.selectImage(2);
			} else {
				Toast.makeText(fragment.context, "当前网络不可用", Toast.LENGTH_SHORT).show();

			}
		} else {
			Toast.makeText(fragment.context, "请先导入课表进行注册", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(fragment.context, postkebiao.class);
			intent.putExtra("flag", "kbcx");
			fragment.startActivity(intent);
		}
	}

}
