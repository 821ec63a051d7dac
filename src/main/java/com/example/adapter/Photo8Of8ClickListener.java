/*
 * Index 7 is hard-coded and does not depend on the clicked view, so this listener belongs only on
 * the cell for image 7.
 */
package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 7.
 */
final class Photo8Of8ClickListener implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    Photo8Of8ClickListener(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 7);
    }
}
