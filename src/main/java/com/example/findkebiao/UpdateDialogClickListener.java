/*
 * Click handler that opens AboutActivity's update dialog only when a latest version code is known
 * and is greater than the installed versionCode.
 */
package com.example.findkebiao;

import android.view.View;

final class UpdateDialogClickListener implements View.OnClickListener {
    private AboutActivity activity;

    UpdateDialogClickListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View view) {
        // latestVersionCode is parsed as a decimal int, e.g. versionCode 5 with "6" shows the
        // dialog while "5" does nothing; the null check must come first.
        if (this.activity.latestVersionCode != null && this.activity.versionCode < Integer.parseInt(this.activity.latestVersionCode)) {
            AboutActivity.showUpdateDialog(this.activity);
        }
    }
}
