/*
 * Holds just the adapter. The index is fixed at 4 and never derived from the view, so attaching it
 * elsewhere still sends 4.
 */
package com.example.adapter;

import android.view.View;

/**
 * Sends every click to DynamicsAdapter.openPhoto with the fixed slot index 4.
 */
final class Photo5Of5ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo5Of5ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 4);
    }
}
