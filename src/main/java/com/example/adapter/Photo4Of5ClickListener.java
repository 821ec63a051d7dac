/*
 * No state besides the adapter. The clicked view and the constant 3 go straight to openPhoto, and
 * nothing else happens here.
 */
package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 3, the same as Photo4Of4ClickListener, and passes the clicked view along.
 */
final class Photo4Of5ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo4Of5ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 3);
    }
}
