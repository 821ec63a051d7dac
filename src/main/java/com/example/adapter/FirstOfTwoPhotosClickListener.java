package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 0.
 */
final class FirstOfTwoPhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    FirstOfTwoPhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 0);
    }
}
