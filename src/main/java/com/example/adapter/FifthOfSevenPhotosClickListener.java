package com.example.adapter;

import android.view.View;

/**
 * Same as FifthOfSixPhotosClickListener: the clicked view is passed on with image index 4.
 */
final class FifthOfSevenPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    FifthOfSevenPhotosClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 4);
    }
}
