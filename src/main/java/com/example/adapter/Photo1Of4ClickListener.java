/*
 * No position is stored, only the adapter. Every instance sends index 0 whatever view was clicked,
 * so attach it to slot 0 only.
 */
package com.example.adapter;

import android.view.View;

/**
 * Sends every click to DynamicsAdapter.openPhoto with the fixed slot index 0.
 */
final class Photo1Of4ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo1Of4ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 0);
    }
}
