/*
 * Handles a click on a post's comment control. It first makes sure the adapter has a username,
 * then either opens the reply dialog for the post at this row or shows a notice and starts
 * postkebiao. The adapter's fields userName, currentPosition and currentPost are shared, so the
 * dialog and later clicks see what this listener writes.
 */
package com.example.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.findkebiao.postkebiao;
import com.example.model.CourseItem;

final class CommentOnPostClickListener implements View.OnClickListener {
    private DynamicsAdapter adapter;
    /**
     * Row index fixed at construction. If beans changes before the click, it can point at another
     * post or past the end of the list.
     */
    private final int position;

    CommentOnPostClickListener(DynamicsAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final void onClick(View v) {
        // Reads the stored username only when none is cached yet, and keeps the decoded value on
        // the adapter for later clicks.
        if (adapter.userName.isEmpty()) {
            // Decodes with mode 1, the same call ReplyToCommentClickListener makes, so both
            // listeners fill one cached userName.
            adapter.userName = com.example.util.StringUtil.decode(adapter.prefs.getString("username", ""), 1);
        }
        if (!adapter.userName.isEmpty()) {
            // The position is set before beans is read, so currentPosition and currentPost stay in
            // step; position must lie within beans.
            adapter.currentPosition = this.position;
            adapter.currentPost = (CourseItem) adapter.beans.get(adapter.currentPosition);
            // Kind 1 passes the post and no reply target; ReplyToCommentClickListener passes the
            // reverse with kind 2.
            adapter.showReplyDialog(adapter.currentPost, null, 1);
        } else {
            // If the name is still empty after the fallback, shows a notice and opens postkebiao
            // with flag kbcx.
            Toast.makeText(adapter.context,
                    "\u8bf7\u5148\u767b\u5f55\u6559\u52a1\u7ba1\u7406\u7cfb\u7edf\u8fdb\u884c\u6ce8\u518c",
                    Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(adapter.context, postkebiao.class);
            intent.putExtra("flag", "kbcx");
            adapter.context.startActivity(intent);
        }
    }
}
