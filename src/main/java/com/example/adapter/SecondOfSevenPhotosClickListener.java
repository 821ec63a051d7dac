package com.example.adapter;

import android.view.View;

/**
 * Same as SecondOfSixPhotosClickListener: the clicked view is passed on with image index 1.
 */
final class SecondOfSevenPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    SecondOfSevenPhotosClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 1);
    }
}
