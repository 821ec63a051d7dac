package com.example.findkebiao;

import android.view.View;
import android.widget.Toast;

import com.example.diyview.XujieBtn;
import com.example.model.ApiEndpoints;

final class SubmitCourseClickListener implements View.OnClickListener
{
  private XKActivity activity;

  SubmitCourseClickListener(XKActivity xKActivity)
  {
    this.activity = xKActivity;
  }

  public final void onClick(View view)
  {
	  XujieBtn btn = (XujieBtn)view;
    // courseFormUrl is a static field set before CourseFormLoader starts, so the loader uses the URL
    // of the last clicked button.
    XKActivity.courseFormUrl = ApiEndpoints.jwglHost + "/" + btn.getCode();
    new CourseFormLoader(this.activity).start();
    Toast.makeText(activity, "正在提交,请稍后", Toast.LENGTH_SHORT).show();
  }
}
