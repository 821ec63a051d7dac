package com.example.findkebiao;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

final class GuancangLoadTask extends AsyncTask {
	private GuancangActivity activity;
	
	GuancangLoadTask(GuancangActivity activity) {
		this.activity = activity;
	}

	@Override
	protected final Object doInBackground(Object...args) {
		// The first argument must be the request URL string.
		String url = (String) args[0];
		return activity.fetchBooks(url);
	}

	@Override
	protected final void onPostExecute(Object result) {
		List books = (List) result;
		super.onPostExecute(books);
		// null from fetchBooks means the request failed. The list is then left as it is and
		// the page is asked for again on the next load-more.
		if (books == null) {
			Toast.makeText(activity, "服务器忙", Toast.LENGTH_SHORT).show();
			this.activity.currentPage--;
		} else {
			this.activity.bookAdapter.setItems(new ArrayList(books));
		}
		this.activity.pagingListView.loadComplete();
	}
}
