/*
 * Click listener that hands the clicked view to its activity's openPhoto with a fixed position.
 */
package com.example.findkebiao;

import android.view.View;

final class Photo2Of9ClickListener implements View.OnClickListener {
    /**
     * Set once by the constructor.
     */
    private My_aboutActivity activity;

    Photo2Of9ClickListener(My_aboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards the click to My_aboutActivity.openPhoto with index 1.
        activity.openPhoto(view, 1);
    }
}
