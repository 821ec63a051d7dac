/*
 * Handles a click on an existing comment. Once a username is known, it records the row and the
 * clicked BookRecord on the adapter and opens the reply dialog for that record with no post;
 * otherwise it shows a notice and starts postkebiao. It follows the same steps as
 * CommentOnPostClickListener, but the target comes from the view tag instead of beans.
 */
package com.example.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.example.findkebiao.postkebiao;
import com.example.model.BookRecord;
import com.example.util.StringUtil;

/**
 * Opens the comment dialog for a post, or sends the user to log in when no username is stored.
 */
final class ReplyToCommentClickListener implements View.OnClickListener
{
    /**
     * Row fixed at construction. It is only copied into currentPosition, and no post is looked up
     * from it here.
     */
    private final int position;
    private DynamicsAdapter adapter;

    ReplyToCommentClickListener(DynamicsAdapter dynamicsAdapter, int position)
    {
        this.adapter = dynamicsAdapter;
        this.position = position;
    }

    public final void onClick(View view)
    {
        // The name is reloaded from preferences on each click while it is empty, so a login after
        // the adapter was built is picked up.
        if (this.adapter.userName.isEmpty())
        {
            // Decodes with mode 1, the same call CommentOnPostClickListener makes, so both
            // listeners fill one cached userName.
            this.adapter.userName = StringUtil.decode(this.adapter.prefs.getString("username", ""), 1);
        }
        if (!this.adapter.userName.isEmpty()) {
            this.adapter.currentPosition = this.position;
            // The view tag must be a BookRecord. Position and target are stored on the adapter
            // before the dialog opens with kind 2.
            this.adapter.replyTarget = (BookRecord) view.getTag();
            this.adapter.showReplyDialog(null, this.adapter.replyTarget, 2);
        } else {
            // With no stored username, this opens postkebiao with flag "kbcx" instead of the
            // dialog.
            Toast.makeText(this.adapter.context, "请先登录教务管理系统进行注册", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(this.adapter.context, postkebiao.class);
            intent.putExtra("flag", "kbcx");
            this.adapter.context.startActivity(intent);
        }
    }
}
