/*
 * Keeps no row state besides the adapter, so one instance can serve cells in many rows; only the
 * view argument tells them apart.
 */
package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 2, the same as Photo3Of3ClickListener, and passes the clicked view along.
 */
final class Photo3Of4ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo3Of4ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 2);
    }
}
