/*
 * Runs a friend search from the text field. A blank query shows a toast; otherwise old results are
 * cleared and the query is sent as the first search argument if it contains the digit 1, else as
 * the second.
 */
package com.example.findkebiao;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.util.ApiHelper;

final class SearchClickListener implements View.OnClickListener
{
	private final EditText text;

	private SearchFriendActivity activity;

	SearchClickListener(SearchFriendActivity activity, EditText searchInput) {
		this.activity = activity;
		text = searchInput;
	}

	@Override
	public final void onClick(View view)
	{
		String keyword = this.text.getText().toString().trim();

		if (!keyword.isEmpty())
		{
			activity.userContainer.removeAllViews();

			// For example, "31" goes as the first argument, while "abc" goes as the second.
			if (keyword.contains("1"))
				ApiHelper.searchFriend(keyword, null, activity);
			else
				ApiHelper.searchFriend(null, keyword, activity);
		}
		else
		{
			Toast.makeText(activity, "搜索条件不能为空", Toast.LENGTH_SHORT).show();
		}
	}
}
