/*
 * Sends a comment typed into a dialog, then closes that dialog. The trimmed text is written to the
 * activity's shared replyText before the blank check, so even a rejected blank entry overwrites
 * it. Type 1 posts a reply to a main post using the course item's fields. Any other type value
 * posts a reply to a reply using the book record's fields. Blank text only shows a toast and
 * leaves the dialog open so the user can retry.
 */
package com.example.findkebiao;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.example.model.BookRecord;
import com.example.model.CourseItem;
import com.example.util.ApiHelper;

final class CommentSubmitListener implements View.OnClickListener {
    private final EditText commentInput;
    private final int commentType;
    private final CourseItem ownerInfo;
    private final BookRecord replyInfo;
    private final Dialog dialog;
    private My_aboutActivity activity;

    CommentSubmitListener(My_aboutActivity activity, EditText commentInput, int commentType, CourseItem ownerInfo,
                          BookRecord replyInfo, Dialog dialog) {
        this.activity = activity;
        this.commentInput = commentInput;
        this.commentType = commentType;
        this.ownerInfo = ownerInfo;
        this.replyInfo = replyInfo;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        activity.replyText = commentInput.getText().toString().trim();
        if (!activity.replyText.isEmpty()) {
            // Only ownerInfo is dereferenced on this path and only replyInfo on the other, so only
            // the record that matches the type must be non-null. The first postReply argument
            // follows the branch: 1 here, 2 for every other type.
            if (commentType == 1) {      //     主帖回复
                ApiHelper.postReply(1, activity, null,
                        ownerInfo.code, activity.loginUsername,
                        ownerInfo.name, activity.studentName, ownerInfo.teacher,
                        activity.replyText);
                System.out.println("身份" + activity.post.code + "---" + activity.loginUsername + "---" + activity.post.name + "自己的" + activity.studentName + "--" + activity.post.teacher);

            } else {      // 回复的回复
                ApiHelper.postReply(
                        2,
                        activity,
                        null,
                        replyInfo.author,
                        activity.loginUsername,
                        replyInfo.date,
                        activity.studentName,
                        replyInfo.title,
                        activity.replyText);
                // The log labels give the role each record field has in the call above: author is
                // the post id, date is the id being answered, and title is the name being
                // answered.
                System.out.println("帖子id：" + replyInfo.author + "评论人id：" + activity.loginUsername + "被评论id：" + replyInfo.date + "评论人名字："
                        + activity.studentName + "被评论人名字" + replyInfo.title);
            }
            // Reached only after a non-empty comment has been handed to postReply.
            dialog.dismiss();
        } else {
            Toast.makeText(activity, "评论不能为空", Toast.LENGTH_SHORT).show();
        }
    }
}
