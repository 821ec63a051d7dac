/*
 * Removes the photo on screen from WriteActivity's three parallel selection lists and from the
 * viewer's pages.
 */
package com.example.findkebiao;

import android.view.View;

import com.example.util.AppPaths;

final class PhotoDeleteListener implements View.OnClickListener {
    private PhotoActivity activity;

    PhotoDeleteListener(PhotoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        // When only one page is left, every list and the photo directory are emptied and the
        // viewer closes instead of showing zero pages.
        if (this.activity.imageViews.size() == 1) {
            WriteActivity.selectedItems.clear();
            WriteActivity.selectedPaths.clear();
            WriteActivity.selectedBitmaps.clear();
            AppPaths.deleteDir(AppPaths.photoDir);
            this.activity.finish();
        } else {
            // The same selectedIndex is removed from all three lists so they stay aligned index by
            // index.
            WriteActivity.selectedItems.remove(this.activity.selectedIndex);
            WriteActivity.selectedPaths.remove(this.activity.selectedIndex);
            WriteActivity.selectedBitmaps.remove(this.activity.selectedIndex);
            // Pages are rebuilt from the shorter imageViews list. selectedIndex keeps its value
            // until the pager reports a new page.
            this.activity.viewPager.removeAllViews();
            this.activity.imageViews.remove(this.activity.selectedIndex);
            this.activity.photoAdapter.setItems(this.activity.imageViews);
            this.activity.photoAdapter.notifyDataSetChanged();
        }
    }
}
