package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with action code 3.
 */
final class ForwardClickAction3C implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction3C(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 3);

    }
}
