package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 3.
 */
final class FourthOfSixPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    FourthOfSixPhotosClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 3);
    }
}
