package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 1.
 */
final class SecondOfTwoPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    SecondOfTwoPhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 1);
    }
}
