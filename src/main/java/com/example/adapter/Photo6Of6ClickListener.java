/*
 * Holds only the adapter. Index 5 is a constant, not read from the view, so this listener belongs
 * only on the cell for image 5.
 */
package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 5.
 */
final class Photo6Of6ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo6Of6ClickListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 5);
    }
}
