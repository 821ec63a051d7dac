/*
 * A ListView that listens to its own scroll state. When scrolling stops with the last row in view,
 * it opens a footer 50 dp high and calls onLoadMore once. The loading flag holds off further calls
 * until loadComplete or onLoadComplete hides the footer again.
 */
package com.example.diyview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list that asks its listener for the next page when it is scrolled to the end, showing a
 * "loading" footer until {@link #loadComplete()}.
 */
public class PagingListView extends ListView implements AbsListView.OnScrollListener {
	private final TextView footer;
	private OnLoadMoreListener listener;
	private boolean loading;

	public PagingListView(Context context) {
		this(context, null);
	}

	public PagingListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		footer = BBS_ListView.makeRow(context, "正在加载...");
		addFooterView(footer, null, false);
		// Zero height keeps the footer hidden until a load starts.
		BBS_ListView.setRowHeight(footer, 0);
		setOnScrollListener(this);
	}

	public void setOnLoadMoreListener(OnLoadMoreListener listener) {
		this.listener = listener;
	}

	/** Hides the footer; the next scroll to the end loads again. */
	public void loadComplete() {
		loading = false;
		BBS_ListView.setRowHeight(footer, 0);
	}

	/**
	 * Same as loadComplete, under the name BBS_ListView uses.
	 */
	public void onLoadComplete() {
		loadComplete();
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE && !loading && listener != null
				&& getCount() > getFooterViewsCount() && getLastVisiblePosition() == getCount() - 1) {
			// The flag is set before the callback, so repeated idle states ask for one page only.
			loading = true;
			BBS_ListView.setRowHeight(footer, BBS_ListView.rowHeight(getContext()));
			listener.onLoadMore();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
