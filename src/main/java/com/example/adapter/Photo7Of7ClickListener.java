/*
 * Holds just the adapter. The index is fixed at 6 and never derived from the view, so attaching it
 * elsewhere still sends 6.
 */
package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 6.
 */
final class Photo7Of7ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo7Of7ClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 6);
    }
}
