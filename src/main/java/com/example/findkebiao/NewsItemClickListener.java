/*
 * Opens BrowserActivity for the tapped news entry, passing its id and name as the "id" and "title"
 * extras.
 */
package com.example.findkebiao;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.example.model.NoticeInfo;

final class NewsItemClickListener implements AdapterView.OnItemClickListener {
    private NewsListActivity activity;

    NewsItemClickListener(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int position, final long id) {
        // position indexes newsList directly, so the list rows must line up one-to-one with
        // newsList entries.
        final NoticeInfo news = (NoticeInfo) this.activity.newsList.get(position);
        final Intent intent = new Intent(this.activity, BrowserActivity.class);
        intent.putExtra("id", news.getId());
        intent.putExtra("title", news.getName());
        this.activity.startActivity(intent);
    }
}
