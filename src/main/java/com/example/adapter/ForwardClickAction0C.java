package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with action code 0.
 */
final class ForwardClickAction0C implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction0C(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 0);
    }
}
