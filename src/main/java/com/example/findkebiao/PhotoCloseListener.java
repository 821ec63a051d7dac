/*
 * Finishes PhotoActivity on click, the same as PhotoBackListener, and keeps WriteActivity's
 * selections as they are.
 */
package com.example.findkebiao;

import android.view.View;

final class PhotoCloseListener implements View.OnClickListener {
    private PhotoActivity activity;

    PhotoCloseListener(PhotoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        this.activity.finish();
    }
}
