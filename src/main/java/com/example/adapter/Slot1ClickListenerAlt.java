package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 1, the same as Slot1ClickListener, and passes the clicked view along.
 */
final class Slot1ClickListenerAlt implements View.OnClickListener {
    private DynamicsAdapter screen;

    Slot1ClickListenerAlt(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 1);
    }
}
