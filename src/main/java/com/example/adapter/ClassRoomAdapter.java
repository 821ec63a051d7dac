/*
 * Adapts a list of CourseDetail objects for a list view. getView inflates item_classroom only when
 * no recycled row is given, then fills five text fields from the row's object. setData swaps in a
 * whole new list and asks the list to redraw.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.model.CourseDetail;

import java.util.List;

/**
 * The empty-classroom results: one row a room, the five columns read from the result table.
 */
public final class ClassRoomAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List rooms;

	public ClassRoomAdapter(Context context, List rooms) {
		this.inflater = LayoutInflater.from(context);
		this.rooms = rooms;
	}

	/**
	 * Keeps the caller's list by reference without copying it, and drops the old one.
	 */
	public void setData(List rooms) {
		this.rooms = rooms;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return rooms.size();
	}

	@Override
	public Object getItem(int position) {
		return rooms.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		// A recycled row is reused as it is. All five fields are overwritten below, so no text
		// from its old position remains.
		if (view == null) {
			view = inflater.inflate(R.layout.item_classroom, parent, false);
		}
		// Each element must be a CourseDetail, or this cast throws ClassCastException.
		CourseDetail room = (CourseDetail) rooms.get(position);
		((TextView) view.findViewById(R.id.classroom_code)).setText(room.getCode());
		((TextView) view.findViewById(R.id.classroom_name)).setText(room.getName());
		((TextView) view.findViewById(R.id.classroom_credit)).setText(room.getCredit());
		((TextView) view.findViewById(R.id.classroom_teacher)).setText(room.getTeacher());
		((TextView) view.findViewById(R.id.classroom_location)).setText(room.getLocation());
		return view;
	}
}
