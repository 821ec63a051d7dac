/*
 * Click handler for XKActivity that shows a short please-wait toast and then starts a new
 * CourseListThread with the activity; the click returns as soon as the thread is started.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

final class ShowSelectedCoursesListener implements View.OnClickListener
{
	private XKActivity activity;

  ShowSelectedCoursesListener(XKActivity xKActivity)
  {
    this.activity = xKActivity;
  }

  public final void onClick(View v)
  {
    Toast.makeText(activity, "请稍后...", Toast.LENGTH_SHORT).show();

    // Every click starts a new CourseListThread, so repeated clicks run several at once.
    new CourseListThread(activity).start();
  }
}
