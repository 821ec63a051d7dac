package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 5.
 */
final class SixthOfEightPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    SixthOfEightPhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 5);
    }
}
