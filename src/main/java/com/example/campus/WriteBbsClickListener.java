/*
 * Opens WriteActivity only when a non-empty username is saved in the usermsg preferences. A
 * missing key reads as the "" default, so the user is asked to import the timetable again, and
 * postkebiao opens with flag kbcx.
 */
package com.example.campus;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.findkebiao.WriteActivity;
import com.example.findkebiao.postkebiao;

final class WriteBbsClickListener implements View.OnClickListener {

	private BbsFragment fragment;

	WriteBbsClickListener(BbsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (!fragment.prefs.getString("username", "").isEmpty()) {
			Intent intent = new Intent(fragment.context, WriteActivity.class);
			fragment.startActivity(intent);
		} else {
			Toast.makeText(fragment.context, "请再导入一次课表进行注册", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(fragment.context, postkebiao.class);
			intent.putExtra("flag", "kbcx");
			fragment.startActivity(intent);
		}
	}

}
