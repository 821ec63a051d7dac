package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 8.
 */
final class NinthOfNinePhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    NinthOfNinePhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 8);
    }
}
