/*
 * Holds just the adapter. The index is fixed at 2 and never derived from the view, so attaching it
 * elsewhere still sends 2 along.
 */
package com.example.adapter;

import android.view.View;

/**
 * Same as Photo3Of6ClickListener: the clicked view is passed on with image index 2.
 */
final class Photo3Of7ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo3Of7ClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 2);
    }
}
