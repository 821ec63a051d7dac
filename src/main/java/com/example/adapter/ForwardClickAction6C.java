package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with action code 6.
 */
final class ForwardClickAction6C implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction6C(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 6);
    }
}
