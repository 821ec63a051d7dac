package com.example.findkebiao;

import android.view.View;

final class AboutItem7ClickListener implements View.OnClickListener {
    private My_aboutActivity activity;

    AboutItem7ClickListener(My_aboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Forwards the click to My_aboutActivity.openPhoto with index 7.
        activity.openPhoto(view, 7);
    }
}
