/*
 * Starts a fresh news search. It reads the trimmed input as the keyword, empties newsList, sets
 * page back to 1 and runs a NewsLoadTask on the URL that buildNewsUrl returns.
 */
package com.example.findkebiao;

import android.view.View;

final class NewsSearchClickListener implements View.OnClickListener {
    private NewsListActivity activity;

    NewsSearchClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.keyword = this.activity.searchInput.getText().toString().trim();
        this.activity.newsList.clear();
        this.activity.page = 1;
        new NewsLoadTask(this.activity).execute(this.activity.buildNewsUrl());
    }
}
