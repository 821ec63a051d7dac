/*
 * Keeps no row or position, only the adapter. One instance can therefore serve slot 1 cells across
 * many different rows.
 */
package com.example.adapter;

import android.view.View;

/**
 * Same as Photo2Of6ClickListener: the clicked view is passed on with image index 1.
 */
final class Photo2Of7ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo2Of7ClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 1);
    }
}
