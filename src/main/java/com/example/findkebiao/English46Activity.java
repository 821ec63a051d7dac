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
		// The local names are shifted from the view ids: title shows the "title" extra,
		// zhushititle shows "xinxi", and zhushititle1 shows "fenshu".
		TextView title=(TextView) findViewById(R.id.zhushititle);
		TextView zhushititle=(TextView) findViewById(R.id.zhushititle1);
		TextView zhushititle1=(TextView) findViewById(R.id.zhushititle2);
		Intent intent=getIntent();
		title.setText(intent.getStringExtra("title"));
		zhushititle.setText(intent.getStringExtra("xinxi"));
		zhushititle1.setText(intent.getStringExtra("fenshu"));
	}
}
