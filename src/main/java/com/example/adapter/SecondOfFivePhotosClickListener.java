package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 1, the same as SecondOfFourPhotosClickListener, and passes the clicked view along.
 */
final class SecondOfFivePhotosClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    SecondOfFivePhotosClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 1);
    }
}
