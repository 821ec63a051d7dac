/*
 * Click handler for a share entry in the browser popup that closes the popup and then calls
 * BrowserActivity.shareNewsSummary.
 */
package com.example.findkebiao;

import android.view.View;

final class BrowserQzoneShareClickListener implements View.OnClickListener {
    private BrowserActivity activity;

    BrowserQzoneShareClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // popupWindow must be non-null here, and it is not cleared after dismissing.
        activity.popupWindow.dismiss();
        BrowserActivity.shareNewsSummary(activity);
    }
}
