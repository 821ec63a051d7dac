/*
 * Opens the profile screen for a tapped search result. The result's StudentInfo is put in a static
 * field, and the new screen is started with the search flag.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.view.View;

import com.example.model.StudentInfo;

final class SearchResultClickListener implements View.OnClickListener
{
	private SearchFriendActivity activity;

	SearchResultClickListener(SearchFriendActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view)
	{
		// The clicked view's tag must hold a StudentInfo, or the cast throws.
		SearchFriendActivity.currentUser = ((StudentInfo)view.getTag());

		Intent intent = new Intent(activity, UserIndexActivity.class);

		intent.putExtra("flag", "search");
		activity.startActivity(intent);
	}
}
