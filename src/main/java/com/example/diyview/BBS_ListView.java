/*
 * Touch events drive the header: a drag from the top of the list resizes it, and lifting the
 * finger past one row height starts a refresh through onUpdate. Scroll-idle events at the bottom
 * drive the footer through onLoad. The refreshing and loading flags block a second request until
 * onLoadComplete clears both of them.
 */
package com.example.diyview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A list with pull-down refresh (a header row, position 0) and load-more (a footer row shown
 * while the next page loads). {@link #onLoadComplete()} ends either.
 */
public class BBS_ListView extends ListView implements AbsListView.OnScrollListener {
	private final TextView header;
	private final TextView footer;
	private RefreshListener listener;
	/**
	 * True from the release that starts onUpdate until onLoadComplete; while set, pulls are
	 * ignored and no page load starts.
	 */
	private boolean refreshing;
	/**
	 * True from onLoad until onLoadComplete, so one page is asked for at a time.
	 */
	private boolean loading;
	/** The y where the pull began, or -1 when no pull is under way. */
	private float pullStartY = -1;

	public BBS_ListView(Context context) {
		this(context, null);
	}

	public BBS_ListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		header = makeRow(context, "下拉刷新");
		footer = makeRow(context, "正在加载...");
		// Header and footer are added as rows that cannot be selected and carry null data.
		addHeaderView(header, null, false);
		addFooterView(footer, null, false);
		// Zero height keeps both rows hidden until a pull or a load opens them.
		setRowHeight(header, 0);
		setRowHeight(footer, 0);
		setOnScrollListener(this);
	}

	static TextView makeRow(Context context, String text) {
		TextView row = new TextView(context);
		row.setGravity(Gravity.CENTER);
		row.setText(text);
		row.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, 0));
		return row;
	}

	static int rowHeight(Context context) {
		// 50 dp in pixels, so a screen with density 2 gets 100 px; this is both the release
		// threshold and the open height.
		return (int) (50 * context.getResources().getDisplayMetrics().density);
	}

	static void setRowHeight(View row, int height) {
		row.getLayoutParams().height = height;
		// requestLayout is needed, because changing the params alone does not resize a row that is
		// already laid out.
		row.requestLayout();
	}

	public void setRefreshListener(RefreshListener listener) {
		this.listener = listener;
	}

	/** Ends a refresh or a page load and hides the header and footer. */
	public void onLoadComplete() {
		refreshing = false;
		loading = false;
		header.setText("下拉刷新");
		setRowHeight(header, 0);
		setRowHeight(footer, 0);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_MOVE:
			// A pull counts only while the first position, the header, is visible and no refresh
			// is running.
			if (refreshing || getFirstVisiblePosition() != 0) {
				break;
			}
			if (pullStartY < 0) {
				pullStartY = event.getY();
			}
			// The header grows by half of the drag, so a 300 px drag opens it to 150 px.
			int pull = (int) ((event.getY() - pullStartY) / 2);
			// The second test lets a finger moving back up shrink an open header down to 0 instead
			// of leaving it open.
			if (pull > 0 || header.getLayoutParams().height > 0) {
				header.setText(pull >= rowHeight(getContext()) ? "松开刷新" : "下拉刷新");
				setRowHeight(header, Math.max(pull, 0));
			}
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// On release, a header that reached the 50 dp threshold stays open and refreshes; a
			// shorter one closes.
			if (pullStartY >= 0 && !refreshing) {
				if (header.getLayoutParams().height >= rowHeight(getContext()) && listener != null) {
					refreshing = true;
					header.setText("正在刷新...");
					setRowHeight(header, rowHeight(getContext()));
					listener.onUpdate();
				} else {
					setRowHeight(header, 0);
				}
			}
			pullStartY = -1;
			break;
		}
		// The event always reaches ListView too, so normal scrolling and clicks keep working
		// during a pull.
		return super.onTouchEvent(event);
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Counts include the header and footer, so 10 items give a count of 12 and the load starts
		// when position 11, the footer, is the last visible row.
		if (scrollState == SCROLL_STATE_IDLE && !loading && !refreshing && listener != null
				&& getCount() > getHeaderViewsCount() + getFooterViewsCount()
				&& getLastVisiblePosition() == getCount() - 1) {
			// The flag is set before onLoad, so further idle states do not repeat the request.
			loading = true;
			setRowHeight(footer, rowHeight(getContext()));
			listener.onLoad();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
