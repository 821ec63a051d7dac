/*
 * One callback, called once for each load; it is not called again until loadComplete runs.
 */
package com.example.diyview;

/**
 * Told by {@link PagingListView} when the list is scrolled to its end.
 */
public interface OnLoadMoreListener {
	void onLoadMore();
}
