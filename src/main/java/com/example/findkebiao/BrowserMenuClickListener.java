/*
 * Menu button handler for the browser. It calls the activity's showMenu, then shows the activity's
 * popupWindow as a drop-down anchored under the tapped view.
 */
package com.example.findkebiao;

import android.view.View;

final class BrowserMenuClickListener implements View.OnClickListener {
    private BrowserActivity activity;

    BrowserMenuClickListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.showMenu();
        activity.popupWindow.showAsDropDown(v);
    }
}
