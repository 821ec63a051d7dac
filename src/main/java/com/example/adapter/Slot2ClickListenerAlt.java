package com.example.adapter;

import android.view.View;

/**
 * Uses slot index 2, the same as Slot2ClickListener, and passes the clicked view along.
 */
final class Slot2ClickListenerAlt implements View.OnClickListener {
    private DynamicsAdapter screen;

    Slot2ClickListenerAlt(DynamicsAdapter screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        screen.openPhoto(v, 2);
    }
}
