/*
 * The caller chooses the slot by choosing this class. The view is passed through as is, together
 * with the constant index 0.
 */
package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 0, the same as the other slot 0 listeners, and forwards the view.
 */
final class Photo1Of6ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo1Of6ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 0);
    }
}
