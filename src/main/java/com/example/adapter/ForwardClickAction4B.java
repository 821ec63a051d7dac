package com.example.adapter;

import android.view.View;

/**
 * Same as ForwardClickAction4A: the clicked view is passed on with action code 4.
 */
final class ForwardClickAction4B implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction4B(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 4);
    }
}
