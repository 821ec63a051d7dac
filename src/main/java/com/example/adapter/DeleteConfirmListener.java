/*
 * Shows a confirmation dialog when a delete control in a DynamicsAdapter row is clicked. The
 * clicked view goes to DeleteConfirmedListener, which passes its tag to ApiHelper.deleteBbs. The
 * neutral button only dismisses the dialog.
 */
package com.example.adapter;

import android.app.AlertDialog;
import android.view.View;

import com.example.findkebiao.R;

final class DeleteConfirmListener implements View.OnClickListener
{
    DynamicsAdapter adapter;

    DeleteConfirmListener(DynamicsAdapter dynamicsAdapter)
    {
        this.adapter = dynamicsAdapter;
    }

    public final void onClick(View view)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.adapter.context);
        builder.setTitle("友情提示");
        builder.setIcon(R.drawable.warn_blue);
        builder.setMessage("你确定要删除这条动态吗？");
        builder.setPositiveButton("确定", new DeleteConfirmedListener(this, view));
        builder.setNeutralButton("取消", new DialogDismissListener(this));
        builder.show();
    }
}
