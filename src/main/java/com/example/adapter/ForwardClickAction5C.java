package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with action code 5.
 */
final class ForwardClickAction5C implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction5C(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 5);
    }
}
