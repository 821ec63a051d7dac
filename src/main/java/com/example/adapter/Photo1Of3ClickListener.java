/*
 * The clicked view reaches openPhoto unchanged with the constant 0, so the caller picks the slot
 * by choosing which listener to attach.
 */
package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with image index 0.
 */
final class Photo1Of3ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo1Of3ClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 0);
    }
}
