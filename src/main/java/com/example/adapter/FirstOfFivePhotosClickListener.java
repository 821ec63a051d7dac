package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 0, the same as FirstOfFourPhotosClickListener, and passes the clicked view along.
 */
final class FirstOfFivePhotosClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    FirstOfFivePhotosClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 0);
    }
}
