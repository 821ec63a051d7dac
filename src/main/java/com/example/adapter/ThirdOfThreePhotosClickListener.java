package com.example.adapter;

import android.view.View;

/**
 * Sends every click to DynamicsAdapter.openPhoto with the fixed slot index 2.
 */
final class ThirdOfThreePhotosClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    ThirdOfThreePhotosClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 2);
    }
}
