package com.example.findkebiao;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.model.BookRecord;
import com.example.util.StringUtil;

final class ItemQueryClickListener implements View.OnClickListener {

	private My_aboutActivity activity;

	ItemQueryClickListener(My_aboutActivity my_aboutActivity) {
		activity=my_aboutActivity;
	}

	@Override
	public final void onClick(View v) {
		// The username falls back to the stored preference only when the field is empty.
		if (activity.loginUsername.isEmpty())
			activity.loginUsername=StringUtil.decode(activity.sharedPreferences.getString("username", ""), 1);
		if(!activity.loginUsername.isEmpty()){
		// The tag must be a BookRecord. It is kept in reply before showReplyDialog runs with 2. If there
		// is no username, the user goes to postkebiao with flag "kbcx".
		activity.reply=(BookRecord) v.getTag();
		activity.showReplyDialog(null, activity.reply, 2);
		}else{
			Toast.makeText(activity, "请先登录教务管理系统进行注册", Toast.LENGTH_SHORT).show();
			Intent intent = new Intent(activity, postkebiao.class);
		 	intent.putExtra("flag", "kbcx");
		 	activity.startActivity(intent);
		}
	}
}
