package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 7.
 */
final class EighthOfEightPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    EighthOfEightPhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 7);
    }
}
