package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with action code 4.
 */
final class ForwardClickAction4D implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction4D(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 4);
    }
}
