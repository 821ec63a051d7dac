/*
 * Holds only the adapter. Index 2 is a constant, not read from the view, so this listener belongs
 * only on the cell for image 2.
 */
package com.example.adapter;

import android.view.View;

/**
 * Sends every click to DynamicsAdapter.openPhoto with the fixed slot index 2.
 */
final class Photo3Of3ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo3Of3ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 2);
    }
}
