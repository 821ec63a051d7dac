package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 0, the same as the other slot 0 listeners, and forwards the view.
 */
final class FirstOfSixPhotosClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    FirstOfSixPhotosClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 0);
    }
}
