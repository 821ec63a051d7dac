package com.example.findkebiao;

import android.view.View;

final class AboutItem3ClickListener implements View.OnClickListener {
    private My_aboutActivity activity;

    AboutItem3ClickListener(My_aboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards the click to My_aboutActivity.openPhoto with index 3.
        activity.openPhoto(view, 3);
    }
}
