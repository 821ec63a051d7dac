/*
 * Settings screen with three rows, each given its own click listener. An image picked with request
 * code 2 comes back to onActivityResult. The first selected file is saved as kebiao_bg.jpg under
 * the base path, and that path is stored as bgpath in the usermsg preferences.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.example.util.AppPaths;
import com.example.util.StringUtil;

import java.util.ArrayList;

public class MySetActivity extends Activity {
	private RelativeLayout backItem;
	private RelativeLayout changeBackgroundItem;
	private SharedPreferences preferences;
	private SharedPreferences.Editor editor;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request code 2 with non-null data is handled. Only the first path is used, so an
		// empty select_result list would throw.
		if (requestCode == 2 && data != null) {
			ArrayList<String> results = data.getStringArrayListExtra("select_result");
			AppPaths.saveImage(StringUtil.readImage(results.get(0)), AppPaths.basePath, "kebiao_bg.jpg");
			String bgPath = AppPaths.basePath + "kebiao_bg.jpg";
			System.out.println("我的背景" + bgPath);
			// commit writes synchronously, so the path is stored before the toast appears.
			editor.putString("bgpath", bgPath).commit();
			Toast.makeText(getApplicationContext(), "设置成功", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_myset);
		preferences = getSharedPreferences("usermsg", Activity.MODE_PRIVATE);
		// The editor is created once here and reused by onActivityResult.
		editor = preferences.edit();
		backItem = (RelativeLayout) findViewById(R.id.myset_background_item);
		changeBackgroundItem = (RelativeLayout) findViewById(R.id.myset_reset_item);
		RelativeLayout resetSessionItem = (RelativeLayout) findViewById(R.id.myset_reset_session);
		resetSessionItem.setOnClickListener(new ClearSessionClickListener(this));
		backItem.setOnClickListener(new FinishSetClickListener(this));
		changeBackgroundItem.setOnClickListener(new PickImageClickListener(this));
	}
}
