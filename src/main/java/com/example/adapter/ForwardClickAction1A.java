package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.onActionClick with action code 1.
 */
final class ForwardClickAction1A implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction1A(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.onActionClick(view, 1);
    }
}
