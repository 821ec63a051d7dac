package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with action code 7.
 */
final class ForwardClickAction7B implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction7B(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 7);

    }
}
