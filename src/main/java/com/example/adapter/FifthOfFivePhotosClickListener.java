package com.example.adapter;

import android.view.View;

/**
 * Sends every click to DynamicsAdapter.openPhoto with the fixed slot index 4.
 */
final class FifthOfFivePhotosClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    FifthOfFivePhotosClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 4);
    }
}
