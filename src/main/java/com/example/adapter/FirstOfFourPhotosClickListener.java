package com.example.adapter;

import android.view.View;

/**
 * Sends every click to DynamicsAdapter.openPhoto with the fixed slot index 0.
 */
final class FirstOfFourPhotosClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    FirstOfFourPhotosClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 0);
    }
}
