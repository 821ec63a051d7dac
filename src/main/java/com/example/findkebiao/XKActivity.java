/*
 * Builds a course list from postkebiao.courseList, with one inflated row per CommentInfo. Each row
 * shows its name, value, type and key under the labels course name, nature, credit and selected.
 * Each row also has a XujieBtn that carries the entry's extra data. A final button opens the
 * selected-course list through ShowSelectedCoursesListener. XKActivity2 reads selectedCourse and
 * XKActivity3 reads selectedCourses, both through these static fields.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.diyview.XujieBtn;
import com.example.model.CommentInfo;
import com.example.model.ExamRecord;

import java.util.ArrayList;
import java.util.List;

public class XKActivity extends Activity{
	private ArrayList courseList ;
	  public static ExamRecord selectedCourse=new ExamRecord();
	  public static List selectedCourses = new ArrayList();


	  public  String pageHtml;
	  public static String viewState;
	  public static String courseFormUrl;

	  Handler handler = new ToastHandler(this);
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xk_layout);
		LinearLayout layout = (LinearLayout) findViewById(R.id.list);
		// This is assigned by reference, not copied. The list must be filled before this activity
		// starts, because a null list fails at size().
		courseList = postkebiao.courseList;
		
		for(int i=0;i<courseList.size();i++){
			View item = View.inflate(XKActivity.this, R.layout.course_xuanke_item, null);
			TextView text = (TextView) item.findViewById(R.id.textView_zhankai);
			XujieBtn btn = (XujieBtn) item.findViewById(R.id.ksh);
			CommentInfo commentInfo = (CommentInfo) courseList.get(i);
			// Each button keeps its own row's extra value and gets its own
			// SubmitCourseClickListener.
			btn.setData(commentInfo.getExtra());
			text.setText("课程名称:"+commentInfo.getName()
					+"\n课程性质:"+commentInfo.getValue()
					+"\n学分:"+commentInfo.getType()
					+"\n是否选定:"+commentInfo.getKey());
			btn.setOnClickListener(new SubmitCourseClickListener(this));
			layout.addView(item); 
		}
		
		  Button gotoBtn = new Button(this);
		  gotoBtn.setText("查看所有已选课程");
		  gotoBtn.setTextColor(Color.WHITE);
		  LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				  LinearLayout.LayoutParams.FILL_PARENT,
				  LinearLayout.LayoutParams.WRAP_CONTENT);
		  // Margins are raw pixels: 25 on the left and right, none above or below.
		  layoutParams.setMargins(25,0,25,0);
		  gotoBtn.setLayoutParams(layoutParams);
		  
		  gotoBtn.setBackgroundResource(R.drawable.btn_back);
		
		  gotoBtn.setOnClickListener(new ShowSelectedCoursesListener(this));
		  layout.addView(gotoBtn);
	}
}
