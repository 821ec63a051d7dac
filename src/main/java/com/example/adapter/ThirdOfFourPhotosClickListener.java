package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 2, the same as ThirdOfThreePhotosClickListener, and passes the clicked view along.
 */
final class ThirdOfFourPhotosClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    ThirdOfFourPhotosClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 2);
    }
}
