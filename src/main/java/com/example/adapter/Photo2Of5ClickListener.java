/*
 * Holds just the adapter. The index is fixed at 1 and never derived from the view, so attaching it
 * elsewhere still sends 1.
 */
package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 1, the same as Photo2Of4ClickListener, and passes the clicked view along.
 */
final class Photo2Of5ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo2Of5ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 1);
    }
}
