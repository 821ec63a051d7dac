/*
 * Holds only the adapter. Index 8 is a constant, not read from the view, so this listener belongs
 * only on the cell for image 8.
 */
package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 8.
 */
final class Photo9Of9ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo9Of9ClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 8);
    }
}
