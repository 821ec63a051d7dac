package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 3, the same as FourthOfFourPhotosClickListener, and passes the clicked view along.
 */
final class FourthOfFivePhotosClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    FourthOfFivePhotosClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 3);
    }
}
