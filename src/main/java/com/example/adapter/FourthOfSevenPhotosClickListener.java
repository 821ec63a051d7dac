package com.example.adapter;

import android.view.View;

/**
 * Same as FourthOfSixPhotosClickListener: the clicked view is passed on with image index 3.
 */
final class FourthOfSevenPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    FourthOfSevenPhotosClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 3);
    }
}
