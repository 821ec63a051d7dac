/*
 * Shows the xieyi_activity layout and does nothing else.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.os.Bundle;

public class XieyiActivity extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xieyi_activity);
	}
}
