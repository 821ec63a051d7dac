package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 3.
 */
final class FourthOfEightPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    FourthOfEightPhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 3);

    }
}
