/*
 * No position is stored, only the adapter. Every instance sends index 1 whatever view was clicked,
 * so attach it to slot 1 only.
 */
package com.example.adapter;

import android.view.View;

/**
 * Sends every click to DynamicsAdapter.openPhoto with the fixed slot index 1.
 */
final class Photo2Of4ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo2Of4ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 1);
    }
}
