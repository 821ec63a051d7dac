/*
 * Binds a list of SchoolRecord objects to item_comment rows for a list widget. The list is held by
 * reference, and setItems swaps it and calls notifyDataSetChanged so the widget asks getCount and
 * getView again. getView reuses recycled rows through a CommentViewHolder stored as the view's
 * tag. It then fills five text views from the record at that position and hides the course line
 * when the course name is empty.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.findkebiao.R;
import com.example.model.SchoolRecord;

import java.util.List;

public final class CommentAdapter extends BaseAdapter {
    private CommentViewHolder holder = null;
    private LayoutInflater inflater;
    /**
     * Raw list: getView casts each element to SchoolRecord, so an element of any other type throws
     * ClassCastException when its row is drawn.
     */
    private List items;

    public CommentAdapter(Context context, List items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    public void setItems(List items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public int getCount() {
        return this.items.size();
    }

    public Object getItem(int pos) {
        return this.items.get(pos);
    }

    public long getItemId(int position) {
        // The id is just the position, so a row's id changes when setItems reorders the data.
        return position;
    }

    @Override
    public View getView(int pos, View view, ViewGroup viewGroup) {
        // A null view means no recycled row exists, so a new row is inflated and its five lookups
        // are cached once in a holder. A recycled row gets its holder back from the tag instead of
        // calling findViewById again.
        if (view == null) {
            this.holder = new CommentViewHolder(this);
            view = this.inflater.inflate(R.layout.item_comment, null);
            this.holder.titleView = (TextView) view.findViewById(R.id.text_school);
            this.holder.infoView = (TextView) view.findViewById(R.id.text_college_teacher);
            this.holder.extraView = (TextView) view.findViewById(R.id.text_course);
            this.holder.contentView = (TextView) view.findViewById(R.id.text_comment);
            this.holder.timeView = (TextView) view.findViewById(R.id.text_time);
            view.setTag(this.holder);
        } else {
            this.holder = (CommentViewHolder) view.getTag();
        }
        SchoolRecord record = (SchoolRecord) this.items.get(pos);
        this.holder.titleView.setText(record.getSchoolName());
        // Example: college "Science" and teacher "Li" give "Science  Li", joined by two spaces.
        // String.valueOf turns a null college into "null".
        this.holder.infoView.setText(new StringBuilder(String.valueOf(record.getCollege())).append("  ").append(record.getTeacherName()).toString());
        String courseName = record.getCourseName();
        // Visibility is set in both branches because a recycled row keeps the state of its
        // previous record. Without the VISIBLE call, a row hidden once would stay hidden.
        if (!courseName.isEmpty()) {
            this.holder.extraView.setVisibility(View.VISIBLE);
            this.holder.extraView.setText("\t" + courseName);
        } else {
            this.holder.extraView.setVisibility(View.GONE);
        }
        this.holder.contentView.setText(record.getTermName());
        this.holder.timeView.setText(new StringBuilder(String.valueOf(record.getScore())).append("\n").append(record.getRemark()).toString());
        return view;
    }
}
