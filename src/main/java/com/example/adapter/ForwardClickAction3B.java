package com.example.adapter;

import android.view.View;

/**
 * Same as ForwardClickAction3A: the clicked view is passed on with action code 3.
 */
final class ForwardClickAction3B implements View.OnClickListener
{
    private DynamicsAdapter adapter;

    ForwardClickAction3B(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        this.adapter.openPhoto(view, 3);
    }
}
