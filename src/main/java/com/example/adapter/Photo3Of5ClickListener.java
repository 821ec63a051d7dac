/*
 * The clicked view reaches openPhoto unchanged with the constant 2, so the caller picks the slot
 * by choosing which listener to attach.
 */
package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 2, the same as the other slot 2 listeners, and forwards the view.
 */
final class Photo3Of5ClickListener implements View.OnClickListener {
    private DynamicsAdapter screen;

    Photo3Of5ClickListener(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 2);
    }
}
