/*
 * Shows grade statistics passed in the launching Intent: a title built from the year and term
 * extras, plus the credit text and three figures shown as given.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

public class JdtjActivity extends Activity {
	private String xftongji;
	private String renshu;
	private String pinjunjd;
	private String jdzh;
	private String year;
	private String term;
	private String title;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jdtj);
		Intent intent = getIntent();
		xftongji = intent.getStringExtra("xftongji");
		renshu = intent.getStringExtra("renshu");
		pinjunjd = intent.getStringExtra("pinjunjd");
		jdzh = intent.getStringExtra("jdzh");
		year = intent.getStringExtra("xn");
		term = intent.getStringExtra("xq");
		// An empty year gives the all-courses title, and an empty term gives a year-only title;
		// when both are set they form a year-and-term title. Both extras must be present, because
		// a null one throws here.
		if (year.equals("")) {
			title = "所有课程成绩统计";
		} else if (term.equals("")) {
			title = year + "学年成绩统计";
		} else {
			title = year + "学年" + "第" + term + "学期成绩统计";
		}
		TextView jdtjTitle = (TextView) findViewById(R.id.jdtj_xn);
		TextView jdtjXFJD = (TextView) findViewById(R.id.jdtj_xfjd_textView);
		TextView jdtjNumber = (TextView) findViewById(R.id.jdtj_number);
		jdtjTitle.setText(title);
		jdtjXFJD.setText(xftongji);
		// The three figures are joined with commas in one view, and a missing extra shows as the
		// text null.
		jdtjNumber.setText(renshu + "," + pinjunjd + "," + jdzh);
	}
}
