package com.example.adapter;

import android.view.View;

/**
 * Same as SixthOfSixPhotosClickListener: the clicked view is passed on with image index 5.
 */
final class SixthOfSevenPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    SixthOfSevenPhotosClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 5);
    }
}
