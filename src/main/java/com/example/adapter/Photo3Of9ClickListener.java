/*
 * Keeps no row or position, only the adapter. One instance can therefore serve slot 2 cells across
 * many rows.
 */
package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 2.
 */
final class Photo3Of9ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo3Of9ClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 2);
    }
}
