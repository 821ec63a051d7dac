/*
 * Holds only the adapter. Index 1 is a constant, not read from the view, so this listener belongs
 * only on the cell for image 1.
 */
package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 1.
 */
final class Photo2Of2ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo2Of2ClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 1);
    }
}
