/*
 * Closes the photo viewer on click and leaves the shared selection lists untouched.
 */
package com.example.findkebiao;

import android.view.View;

final class PhotoBackListener implements View.OnClickListener {
    private PhotoActivity activity;

    PhotoBackListener(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
