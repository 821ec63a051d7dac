/*
 * Lists the courses in XKActivity.selectedCourses with one inflated row per CommentInfo. Each row
 * shows name, nature, credit and selected status, and the same text is printed to standard output.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.model.CommentInfo;

import java.util.List;

public class XKActivity3 extends Activity{
	private List courseList;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xk_layout2);
		
		LinearLayout layout = (LinearLayout) findViewById(R.id.layout);
		// Reads the static list by reference. Every entry must be a CommentInfo, or the cast below
		// throws. An empty list shows only the bare layout.
		courseList = XKActivity.selectedCourses;
		
		for(int i=0;i<courseList.size();i++){
			View item = View.inflate(XKActivity3.this, R.layout.course_xuanke_item2, null);
			TextView text = (TextView) item.findViewById(R.id.texttv);
			CommentInfo commentInfo = (CommentInfo) courseList.get(i);
			String msg = "课程名称:"+commentInfo.getName()
				+"\n课程性质:"+commentInfo.getValue()
				+"\n学分:"+commentInfo.getType()
				+"\n是否选定:"+commentInfo.getKey();
			System.out.println(msg);
			text.setText(msg);
			layout.addView(item); 
		}
	
	}
}
