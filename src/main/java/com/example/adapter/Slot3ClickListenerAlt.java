package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 3, the same as Slot3ClickListener, and passes the clicked view along.
 */
final class Slot3ClickListenerAlt implements View.OnClickListener {
    private DynamicsAdapter screen;

    Slot3ClickListenerAlt(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 3);
    }
}
