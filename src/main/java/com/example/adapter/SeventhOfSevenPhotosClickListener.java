package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 6.
 */
final class SeventhOfSevenPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    SeventhOfSevenPhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 6);
    }
}
