/*
 * Loads one page of news off the main thread through NewsListActivity.fetchNews and hands the list
 * to showNews on the main thread. A null result counts as failure.
 */
package com.example.findkebiao;

import android.os.AsyncTask;
import android.widget.Toast;

import java.util.ArrayList;

import com.example.model.NoticeInfo;

final class NewsLoadTask extends AsyncTask<String, Void, ArrayList<NoticeInfo>> {
    private NewsListActivity activity;

    NewsLoadTask(NewsListActivity activity) {
        this.activity = activity;
    }

    @Override
    protected final ArrayList<NoticeInfo> doInBackground(String... array) {
        return this.activity.fetchNews(array[0]);
    }

    @Override
    protected final void onPostExecute(final ArrayList<NoticeInfo> list) {
        super.onPostExecute(list);
        if (list == null) {
            Toast.makeText(this.activity, "服务器忙", Toast.LENGTH_SHORT).show();
            // page is stepped back by one only on failure; a successful load leaves it unchanged
            // here.
            this.activity.page--;
        } else {
            NewsListActivity.showNews(this.activity, list);
        }
        // This runs on both branches, so the list's loading state always ends.
        this.activity.listView.onLoadComplete();
    }
}
