/*
 * Holds just the adapter. The index is fixed at 0 and never derived from the view, so attaching it
 * elsewhere still sends 0.
 */
package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 0, the same as Photo1Of4ClickListener, and passes the clicked view along.
 */
final class Photo1Of5ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo1Of5ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 0);
    }
}
