package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 2.
 */
final class ForwardClickAction2A implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction2A(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 2);
    }
}
