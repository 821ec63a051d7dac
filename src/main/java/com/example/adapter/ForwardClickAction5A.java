package com.example.adapter;

import android.view.View;

/**
 * Forwards every click to DynamicsAdapter.openPhoto with image index 5.
 */
final class ForwardClickAction5A implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction5A(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 5);
    }
}
