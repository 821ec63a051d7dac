package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 0.
 */
final class FirstOfSevenPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    FirstOfSevenPhotosClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 0);
    }
}
