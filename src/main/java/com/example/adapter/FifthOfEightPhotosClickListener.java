package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 4.
 */
final class FifthOfEightPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    FifthOfEightPhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 4);


    }
}
