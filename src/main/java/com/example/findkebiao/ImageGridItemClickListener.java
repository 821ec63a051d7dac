/*
 * Handles taps on the write screen's image grid. A tap one past the last selected image opens the
 * multi-image selector, and a tap on a selected image opens its preview. Before the selector
 * opens, the typed text is saved to WriteActivity's static draftText. Both screens report back
 * through request codes 2 and 3.
 */
package com.example.findkebiao;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;

import me.nereo.multi_image_selector.MultiImageSelectorActivity;

final class ImageGridItemClickListener implements AdapterView.OnItemClickListener {
    private WriteActivity activity;
    private final EditText contentInput;

    ImageGridItemClickListener(WriteActivity activity, EditText contentInput) {
        this.activity = activity;
        this.contentInput = contentInput;
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        // With three images selected, positions 0 to 2 are images. A tap at position 3 equals the
        // size and takes this branch.
        if (position == WriteActivity.selectedItems.size()) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (imm.isActive(contentInput)) {

                // Hides the soft keyboard only when it is active for the content field.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }

            WriteActivity.draftText = contentInput.getText().toString().trim();
            Intent selectorIntent = new Intent(activity,
                    MultiImageSelectorActivity.class);
            // whether show camera
            selectorIntent.putExtra(MultiImageSelectorActivity.EXTRA_SHOW_CAMERA, true);
            // max select image amount
            selectorIntent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_COUNT, 9);
            // select mode
            selectorIntent.putExtra(MultiImageSelectorActivity.EXTRA_SELECT_MODE, MultiImageSelectorActivity.MODE_MULTI);
            if (WriteActivity.selectedItems != null && WriteActivity.selectedItems.size() > 0) {
                // Passing the current paths makes them appear already ticked when the selector
                // opens.
                selectorIntent.putExtra(MultiImageSelectorActivity.EXTRA_DEFAULT_SELECTED_LIST, WriteActivity.selectedPaths);
            }
            activity.startActivityForResult(selectorIntent, 2);

        } else {
            Intent previewIntent = new Intent(activity,
                    PhotoActivity.class);
            // The grid position is sent as "ID", so the preview starts at the tapped image. Its
            // result returns with request code 3.
            previewIntent.putExtra("ID", position);
            activity.startActivityForResult(previewIntent, 3);
        }
    }
}
