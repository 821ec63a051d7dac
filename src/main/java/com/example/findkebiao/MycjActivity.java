/*
 * Shows a score or grade-point result passed in through the intent. onCreate builds the title from
 * the flag, xn and xq extras and shows the "tj" extra as the statistic. It then reads whatever the
 * static postkebiao.courseList holds at that moment. The first entry is only copied into the
 * firstCourse fields. Each later entry becomes an inflated bottom_info row holding a
 * TitledTextView with an ExpandToggleClickListener.
 */
package com.example.findkebiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.diyview.TitledTextView;
import com.example.model.ProfileDetail;

/*成绩查询*/
public class MycjActivity extends Activity {
	private LinearLayout scoreContainer;
	String firstCourseName;
	String firstCourseTeacher;
	String firstCourseCredit;
	String firstCourseTime;
	String firstCourseScore;
	String firstCourseRemark;
	private String titleText;
	private String flag;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_mycj);

		scoreContainer = (LinearLayout) this.findViewById(R.id.score_container);
		TextView titleTv = (TextView) this.findViewById(R.id.title_tv);
		TextView statTv = (TextView) this.findViewById(R.id.stat_tv);

		Intent intent = this.getIntent();

		// flag, xn and xq must all be present, because equals is called on each of them directly.
		// Any flag other than "cj" selects a grade-point title.
		flag = intent.getStringExtra("flag");
		String xn = intent.getStringExtra("xn");
		String xq = intent.getStringExtra("xq");

		// 设置标题
		if (flag.equals("cj"))// 成绩
		{
			// "全部" stands for all years or all terms. For example, xn "2014-2015" with xq "2"
			// gives "2014-2015学年第2学期成绩".
			if (xn.equals("全部")) {
				if (xq.equals("全部")) {
					titleText = "全部学年成绩";
				} else {
					titleText = "全部学年第" + xq + "学期成绩";
				}
			} else {
				if (xq.equals("全部")) {
					titleText = xn + "学年成绩";
				} else {
					titleText = intent.getStringExtra("xn") + "学年" + "第"
							+ intent.getStringExtra("xq") + "学期成绩";
				}
			}
		} else// 绩点
		{
			// For grade points, an empty xq gives a whole-year title.
			if (xq.equals("")) {
				titleText = xn + "学年绩点统计";
			} else {
				titleText = xn + "学年第" + xq + "学期绩点统计";
			}
		}

		// 设置统计
		String stat = intent.getStringExtra("tj");
		statTv.setText(stat);
		titleTv.setText(titleText);

		int size = postkebiao.courseList.size();
		// 第一项只保存到字段中，其余各项加入列表
		if (size > 0) {
			ProfileDetail firstDetail = (ProfileDetail) postkebiao.courseList.get(0);
			firstCourseName = firstDetail.getCourseName();
			firstCourseTeacher = firstDetail.getTeacher();
			firstCourseCredit = firstDetail.getCredit();
			firstCourseTime = firstDetail.getTime();
			firstCourseScore = firstDetail.getScore();
			firstCourseRemark = firstDetail.getRemark();
		}

		// Starting at 1 skips the entry already copied into the firstCourse fields. With a size of
		// 1, no rows are added.
		for (int i = 1; i < size; i++) {
			ProfileDetail prodetail = (ProfileDetail) postkebiao.courseList.get(i);

			TitledTextView tv = new TitledTextView(this);
			tv.setCourseName(prodetail.getCourseName());
			tv.setTeacher(prodetail.getTeacher());
			tv.setCredit(prodetail.getCredit());
			tv.setTime(prodetail.getTime());
			tv.setScore(prodetail.getScore());
			tv.setRemark(prodetail.getRemark());
			tv.setSingleLine(true);
			tv.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			tv.setText(prodetail.getCourseName());
			tv.setTextSize(18);

			ViewGroup.LayoutParams fullWidth = new ViewGroup.LayoutParams(
					android.view.ViewGroup.LayoutParams.MATCH_PARENT,
					android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			tv.setLayoutParams(fullWidth);

			View bottomContent = View.inflate(this, R.layout.bottom_info, null);

			ImageView imvbottomContent = (ImageView) bottomContent
					.findViewById(R.id.Image_more);
			RelativeLayout layoutbottomContent = (RelativeLayout) bottomContent
					.findViewById(R.id.bottomcontentvisible);
			TextView tvbottomContent = (TextView) bottomContent
					.findViewById(R.id.bottomcon);

			// The row's bottom text shows the score. The title view shows the course name on one
			// line, cut off at the end.
			tvbottomContent.setText(prodetail.getScore());

			layoutbottomContent.addView(tv);

			// The listener receives this row's Image_more view together with the title view.
			tv.setOnClickListener(new ExpandToggleClickListener(
					this, imvbottomContent, tv));

			scoreContainer.addView(bottomContent);

		}

	}

}
