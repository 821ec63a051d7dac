package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class English46Activity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.adapter_eng);
		// The view ids are shifted from the extras: zhushititle shows the "title" extra,
		// zhushititle1 shows "xinxi", and zhushititle2 shows "fenshu".
		TextView titleView=(TextView) findViewById(R.id.zhushititle);
		TextView infoView=(TextView) findViewById(R.id.zhushititle1);
		TextView scoreView=(TextView) findViewById(R.id.zhushititle2);
		Intent intent=getIntent();
		titleView.setText(intent.getStringExtra("title"));
		infoView.setText(intent.getStringExtra("xinxi"));
		scoreView.setText(intent.getStringExtra("fenshu"));
	}
}
