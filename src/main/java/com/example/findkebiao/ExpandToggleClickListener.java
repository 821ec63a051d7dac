/*
 * Toggles a course row between a one-line view that shows only the course name and a multi-line
 * view that lists every field with its label. The labels come from the activity's firstCourse*
 * fields, and the values come from the clicked TitledTextView's getters. The flag starts true, so
 * the first click expands the row.
 */
package com.example.findkebiao;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.example.diyview.TitledTextView;

// 全文收起监听
final class ExpandToggleClickListener implements View.OnClickListener {
    private final ImageView arrowImage;
    private final TitledTextView textView;
    /**
     * True while the row is collapsed. It is flipped at the start of each click, before the view
     * is rebuilt.
     */
    private Boolean expanded;
    private MycjActivity activity;

    ExpandToggleClickListener(MycjActivity activity, ImageView arrowImage, TitledTextView textView) {
        this.activity = activity;
        this.arrowImage = arrowImage;
        this.textView = textView;
        expanded = Boolean.valueOf(true);
    }

    @Override
    public final void onClick(View view) {
        TitledTextView v = (TitledTextView) view;
        if (expanded.booleanValue()) {
            expanded = Boolean.valueOf(false);
            v.setEllipsize(null);
            v.setText("\t" + activity.firstCourseName + ":\t" + v.getCourseName() + "\n\t"
                    + activity.firstCourseTeacher + ":\t" + v.getCourseTeacher() + "\n\t"
                    + activity.firstCourseCredit + ":\t" + v.getCourseCredit() + "\n\t"
                    + activity.firstCourseTime + ":\t" + v.getCourseTime() + "\n\t"
                    + activity.firstCourseScore + ":\t" + v.getCourseScore() + "\n\t"
                    + activity.firstCourseRemark + ":\t" + v.getCourseRemark());
            // Passing the now-false flag turns single-line mode off so all six lines can show. The
            // ellipsis was cleared above, so no line is cut.
            v.setSingleLine(expanded.booleanValue());
            v.setTextSize(16.0F);
            arrowImage.setImageResource(R.drawable.fast_back_panning_h);

        } else {
            expanded = Boolean.valueOf(true);
            v.setEllipsize(TextUtils.TruncateAt.END);
            // With the flag back to true, single-line mode and the end ellipsis trim a long course
            // name to one line.
            v.setSingleLine(expanded.booleanValue());
            v.setText(v.getCourseName());
            v.setEllipsize(
                    TextUtils.TruncateAt.valueOf("END"));
            textView.setTextSize(18.0F);
            arrowImage
                    .setImageResource(R.drawable.fast_forward_panning_h);
        }
    }
}
