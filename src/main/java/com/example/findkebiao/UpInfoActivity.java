/*
 * Shows the profile update form, filling name, college and class from the usermsg preferences.
 * Tapping the commit view hands the grade, class number, major fields and the male radio button to
 * UpInfoSubmitListener. Tapping the dorm text view opens DatePickerClickListener, which receives
 * that same view.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.util.StringUtil;

public class UpInfoActivity extends Activity {
	private SharedPreferences prefs;
	String userName;
	String birthYear = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.up_info);
		prefs = getSharedPreferences("usermsg", MODE_PRIVATE);
		// The stored username is passed through StringUtil.decode in mode 1 before use.
		userName = StringUtil.decode(prefs.getString("username", ""), 1);
		TextView txt_dorm = (TextView) findViewById(R.id.txt_dorm);
		TextView et_name = (TextView) findViewById(R.id.et_name);
		TextView et_college = (TextView) findViewById(R.id.et_college);
		TextView et_class = (TextView) findViewById(R.id.et_class);
		TextView btn_commit = (TextView) findViewById(R.id.btn_commit);
		RadioButton male = (RadioButton) findViewById(R.id.male);
		EditText et_grade = (EditText) findViewById(R.id.et_grade);
		EditText et_classno = (EditText) findViewById(R.id.et_classno);
		EditText et_major = (EditText) findViewById(R.id.et_major);
		// Missing preference keys fall back to empty strings, so a first run shows blank fields
		// instead of failing.
		et_name.setText(prefs.getString("sname", ""));
		et_college.setText(prefs.getString("scollege", ""));
		et_class.setText(prefs.getString("sclass", ""));
		txt_dorm.setOnClickListener(new DatePickerClickListener(this,txt_dorm));
		btn_commit.setOnClickListener(new UpInfoSubmitListener(this, et_grade, et_classno, et_major, male));
	}
}
