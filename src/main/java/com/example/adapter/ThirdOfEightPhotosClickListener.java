package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 2.
 */
final class ThirdOfEightPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ThirdOfEightPhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 2);
    }
}
