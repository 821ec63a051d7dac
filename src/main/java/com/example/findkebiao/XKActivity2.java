/*
 * Shows the details of XKActivity.selectedCourse: teacher, college, weekly hours, assessment,
 * time, place, campus, capacity, textbook and the two selected counts. One button is wired to
 * SelectCourseListener and the other to DeleteCourseListener. showResultDialog shows resultMessage
 * in a dialog whose confirm button uses XkDismissListener.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.example.model.ExamRecord;

public class XKActivity2 extends Activity{
	ExamRecord course;
	
	 int tabIndex = 2;
	 Handler handler = new CourseLoadHandler(this);
	 String resultMessage;

	// shows the result of the course request in a dialog
	static void showResultDialog(XKActivity2 activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("请求结果");
		// resultMessage must be set before this call, since the dialog reads it once when built.
		builder.setMessage(activity.resultMessage);
		builder.setPositiveButton("确定", new XkDismissListener(activity));
		builder.show();
	}
	 
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xuankxiangqing);
		// The course comes from the static field, not from the intent, so XKActivity must set it
		// before this screen starts.
		course = XKActivity.selectedCourse;
		TextView info = (TextView) findViewById(R.id.xk2_info);
		Button btn = (Button) findViewById(R.id.xk2_btn_rightnow);
		Button is_sel = (Button) findViewById(R.id.xk2_btn_cfhc);
		info.setText("教师:"+course.getTeacher()
				+"\n开课学院:"+course.getCollege()
				+"\n周学时:"+course.getWeeklyHours()
				+"\n考核:"+course.getAssessment()
				+"\n上课时间:"+course.getClassTime()
				+"\n上课地点:"+course.getLocation()
				+"\n校区:"+course.getCampus()
				+"\n总容量:"+course.getCapacity()
				+"\n教材:"+course.getTextbook()
				+"\n本专业已选人数:"+course.getMajorSelectedCount()
				+"\n所有已选人数:"+course.getTotalSelectedCount());
		btn.setOnClickListener(new SelectCourseListener(this));
		is_sel.setOnClickListener(new DeleteCourseListener(this));
	}
}
