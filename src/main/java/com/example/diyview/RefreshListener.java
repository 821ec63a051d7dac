package com.example.diyview;

/**
 * Told by {@link BBS_ListView} when the list is pulled down or scrolled to its end.
 */
public interface RefreshListener {
	/** Pulled down: load the list again from the start. */
	void onUpdate();

	/** Scrolled to the end: load the next page. */
	void onLoad();
}
