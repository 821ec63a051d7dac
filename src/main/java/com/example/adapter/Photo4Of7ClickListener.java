/*
 * Keeps no row state besides the adapter, so one instance can serve cells in many rows; only the
 * view argument tells them apart.
 */
package com.example.adapter;

import android.view.View;

/**
 * Same as Photo4Of6ClickListener: the clicked view is passed on with image index 3.
 */
final class Photo4Of7ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo4Of7ClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 3);
    }
}
