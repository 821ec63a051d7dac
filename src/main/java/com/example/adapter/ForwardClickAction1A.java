package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 1.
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
        this.adapter.openPhoto(view, 1);
    }
}
