package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 7.
 */
final class EighthOfNinePhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    EighthOfNinePhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 7);

    }
}
