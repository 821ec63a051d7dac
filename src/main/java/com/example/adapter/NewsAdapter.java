/*
 * Lists NoticeInfo items, filling a title field and a time field per row from a recycled or newly
 * inflated item_news view. updateList swaps in a new list and triggers a redraw.
 */
package com.example.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.model.NoticeInfo;

import java.util.List;

/**
 * The school news list: title and time of each item.
 */
public final class NewsAdapter extends BaseAdapter {
	private final LayoutInflater inflater;
	private List news;

	public NewsAdapter(Context context, List news) {
		this.inflater = LayoutInflater.from(context);
		this.news = news;
	}

	/**
	 * Drops the old list reference. Passing null makes the next getCount throw
	 * NullPointerException.
	 */
	public void updateList(List news) {
		this.news = news;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return news.size();
	}

	@Override
	public Object getItem(int position) {
		return news.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		if (view == null) {
			view = inflater.inflate(R.layout.item_news, parent, false);
		}
		// Elements must be NoticeInfo; the title field is filled from getName.
		NoticeInfo item = (NoticeInfo) news.get(position);
		((TextView) view.findViewById(R.id.news_title)).setText(item.getName());
		((TextView) view.findViewById(R.id.news_time)).setText(item.getTime());
		return view;
	}
}
