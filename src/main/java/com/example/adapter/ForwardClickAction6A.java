package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 6.
 */
final class ForwardClickAction6A implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction6A(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 6);
    }
}
