package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 6.
 */
final class SeventhOfNinePhotosClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    SeventhOfNinePhotosClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 6);
    }
}
