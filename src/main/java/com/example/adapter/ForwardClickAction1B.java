package com.example.adapter;

import android.view.View;

/**
 * Same as ForwardClickAction1A: the clicked view is passed on with action code 1.
 */
final class ForwardClickAction1B implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction1B(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 1);
    }
}
