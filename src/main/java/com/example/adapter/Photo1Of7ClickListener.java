/*
 * Keeps no row or position, only the adapter. One instance can therefore serve slot 0 cells across
 * many rows.
 */
package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 0.
 */
final class Photo1Of7ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo1Of7ClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 0);
    }
}
