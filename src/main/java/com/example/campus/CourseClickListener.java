/*
 * One listener object handles both the tap on a course cell and the buttons of the dialog that the
 * tap opens. The tap stores the cell in course, and the later button click reads that same field,
 * so edit and delete always act on the course shown last. Edit hands the name, weekday and start
 * section to AddcourseActivity, and delete uses the same three values to find the database rows.
 */
package com.example.campus;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;

import com.example.diyview.IndexedTextView;
import com.example.findkebiao.AddcourseActivity;
import com.example.findkebiao.KeBiaoDbHelper;

/**
 * A tapped course shows its details with two actions: edit opens AddcourseActivity in alter mode,
 * delete removes the course's row and reloads the table through handler message 0.
 */
final class CourseClickListener implements View.OnClickListener, DialogInterface.OnClickListener {

	private ScheduleFragment scheduleFragment;
	/**
	 * Set by each tap and read by the dialog buttons, so it is null until the first tap.
	 */
	private IndexedTextView course;

	CourseClickListener(ScheduleFragment fragment) {
		scheduleFragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The view carries the row's fields as drawCourses stored them: startSection is the first
		// period, rowCount the span, startWeek and endWeek the teaching weeks.
		course = (IndexedTextView) v;
		AlertDialog.Builder dialog = new AlertDialog.Builder(ScheduleFragment.activity);
		dialog.setTitle(course.getTitle());
		// Weekday 1 to 7 picks the character at index 0 to 6, so weekday 3 gives the third
		// character; a weekday outside 1 to 7 throws here.
		dialog.setMessage("教室:" + course.getSubtitle() + "\n教师:" + course.getTeacher() + "\n类型:" + course.getCourseType()
				+ "\n周次:第" + course.getStartWeek() + "-" + course.getEndWeek() + "周\n时间:周"
				+ "一二三四五六日".charAt(course.getWeekday() - 1) + " 第" + course.getStartSection() + "节起,共"
				+ course.getRowCount() + "节");
		dialog.setPositiveButton("修改", this);
		dialog.setNegativeButton("删除", this);
		// A null listener means Cancel only closes the dialog.
		dialog.setNeutralButton("取消", null);
		dialog.show();
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (which == DialogInterface.BUTTON_POSITIVE) {
			Intent i = new Intent(ScheduleFragment.activity, AddcourseActivity.class);
			i.putExtra("flag", "alter");
			i.putExtra("coursename", course.getTitle());
			i.putExtra("weeknum", course.getWeekday());
			i.putExtra("position", course.getStartSection());
			scheduleFragment.startActivity(i);
		} else if (which == DialogInterface.BUTTON_NEGATIVE) {
			SQLiteDatabase db = new KeBiaoDbHelper(ScheduleFragment.activity).getWritableDatabase();
			// Every row with the same name, weekday and start section is deleted, whatever its
			// teaching weeks are.
			db.delete("kebiao", "coursename=? and weeknumber=? and position=?", new String[] { course.getTitle(),
					String.valueOf(course.getWeekday()), String.valueOf(course.getStartSection()) });
			db.close();
			// The reload is asked for only after the database has been closed.
			scheduleFragment.handler.sendEmptyMessage(0);
		}
	}
}
