package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with action code 2.
 */
final class ForwardClickAction2C implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction2C(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 2);
    }
}
