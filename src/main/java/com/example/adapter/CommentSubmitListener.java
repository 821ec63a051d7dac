/*
 * Handles the submit button of a comment dialog opened from DynamicsAdapter. The trimmed text is
 * stored in the adapter's commentContent field, then sent with ApiHelper.postReply, passing the
 * adapter along, and finally the dialog is closed. kind chooses which object supplies the ids and
 * names: 1 uses the CourseItem, and any other value uses the BookRecord.
 */
package com.example.adapter;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.model.BookRecord;
import com.example.model.CourseItem;
import com.example.util.ApiHelper;

final class CommentSubmitListener implements View.OnClickListener
{
    /**
     * Only the object chosen here is read in onClick: target when kind is 1, replyTarget
     * otherwise.
     */
    private final int kind;
    private final EditText input;
    private final CourseItem target;
    private final BookRecord replyTarget;
    private final Dialog dialog;
    private DynamicsAdapter adapter;

    CommentSubmitListener(DynamicsAdapter dynamicsAdapter, EditText editText, int kind, CourseItem post, BookRecord reply, Dialog dialog)
    {
        this.adapter = dynamicsAdapter;
        this.input = editText;
        this.kind = kind;
        this.target = post;
        this.replyTarget = reply;
        this.dialog = dialog;
    }

    public final void onClick(View view)
    {
        this.adapter.commentContent = this.input.getText().toString().trim();
        // Whitespace-only input trims to an empty string, so it is rejected with a toast and the
        // dialog stays open.
        if (this.adapter.commentContent.isEmpty()) {
            Toast.makeText(this.adapter.context, "评论不能为空", Toast.LENGTH_SHORT).show();
        } else {
            if (this.kind == 1) {
                // The leading 1 tells postReply the reply kind. The remaining arguments are the
                // item code, current user name, item name, sender name, teacher and the text.
                ApiHelper.postReply(1, this.adapter.context, this.adapter, this.target.code, this.adapter.userName, this.target.name, this.adapter.senderName, this.target.teacher, this.adapter.commentContent);
                System.out.println("身份" + this.adapter.currentPost.code + "---" + this.adapter.userName + "---" + this.adapter.currentPost.name + "自己的" + this.adapter.senderName + "--" + this.adapter.currentPost.teacher + "context---" + this.adapter.commentContent);
            } else {
                ApiHelper.postReply(2, this.adapter.context, this.adapter, this.replyTarget.author, this.adapter.userName, this.replyTarget.date, this.adapter.senderName, this.replyTarget.title, this.adapter.commentContent);
                System.out.println("帖子id：" + this.replyTarget.author + "评论人id：" + this.adapter.userName + "被评论id：" + this.replyTarget.date + "评论人名字：" + this.adapter.senderName + "被评论人名字" + this.replyTarget.title + "context---" + this.adapter.commentContent);
            }
            // Reached only on the non-empty path, right after postReply is called.
            this.dialog.dismiss();
        }
    }
}
