/*
 * Keeps no row or position, only the adapter. One instance can therefore serve slot 4 cells across
 * many different rows.
 */
package com.example.adapter;

import android.view.View;

/**
 * Same as Photo5Of6ClickListener: the clicked view is passed on with image index 4.
 */
final class Photo5Of7ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo5Of7ClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 4);
    }
}
