package com.example.campus;

import android.os.AsyncTask;
import android.widget.Toast;

import com.example.adapter.DynamicsAdapter;
import com.example.util.ApiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络异步加载说说的数据
 */
public final class BbsLoadTask extends AsyncTask {

	private BbsFragment fragment;

	public BbsLoadTask(BbsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final Object doInBackground(Object[] params) {

		// Only the first URL in params is used.
		return fragment.fetchBbsList(((String[]) params)[0]);

	}

	@Override
	protected final void onPostExecute(Object result) {

		List list = (List) result;

		super.onPostExecute(list);
		ApiHelper.dismissProgress();

		// A null result is shown as no more data; its page is asked for again on the next load.
		if (list == null) {
			System.out.println("加载完成");
			Toast.makeText(fragment.context, "没有数据了呦", Toast.LENGTH_SHORT)
					.show();
			fragment.page--;
			fragment.bbsList.onLoadComplete();
			return;

		} else if (fragment.adapter == null) {
			// The first non-null result creates the adapter and attaches the refresh listener.
			// Later results go through updateList. The adapter gets a copy, since the next load
			// fills the shared list on its worker thread.
			fragment.adapter = new DynamicsAdapter(fragment.context, new ArrayList(list));

			fragment.bbsList.setRefreshListener(fragment);
			fragment.bbsList.setAdapter(fragment.adapter);

		} else {
			fragment.adapter.updateList(new ArrayList(list));
		}
		fragment.bbsList.onLoadComplete();
	}
}
