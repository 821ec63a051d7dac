package com.example.adapter;

import android.view.View;

/**
 * Another forwarder that passes the clicked view with action code 1.
 */
final class ForwardClickAction1E implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction1E(DynamicsAdapter dynamicsAdapter) {
        adapter = dynamicsAdapter;
    }

    @Override
    public void onClick(View view) {
        adapter.openPhoto(view, 1);
    }
}
