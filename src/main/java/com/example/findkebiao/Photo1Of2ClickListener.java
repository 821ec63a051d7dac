/*
 * Click listener that hands the clicked view to its activity's openPhoto with a fixed position.
 */
package com.example.findkebiao;

import android.view.View;

final class Photo1Of2ClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor.
     */
    private My_aboutActivity activity;

    Photo1Of2ClickListener(My_aboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards the click to My_aboutActivity.openPhoto with index 0 as well.
        activity.openPhoto(view, 0);
    }
}
