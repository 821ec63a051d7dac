package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 0, the same as Slot0ClickListener, and passes the clicked view along.
 */
final class Slot0ClickListenerAlt implements View.OnClickListener {
    private DynamicsAdapter screen;

    Slot0ClickListenerAlt(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 0);
    }
}
