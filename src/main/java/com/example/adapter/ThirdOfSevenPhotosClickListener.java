package com.example.adapter;

import android.view.View;

/**
 * Same as ThirdOfSixPhotosClickListener: the clicked view is passed on with image index 2.
 */
final class ThirdOfSevenPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ThirdOfSevenPhotosClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 2);
    }
}
