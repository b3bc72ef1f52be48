/*
 * Opens a confirmation prompt when the editor's erase button is tapped. Nothing is removed here:
 * the positive button hands off to ClearIpConfirmListener and the negative one to
 * DismissClickListener.
 */
package com.drateto.function.login;

import android.view.View;

import com.drateto.widget.DialogBuilder;
import com.drateto.widget.dialog.DialogFactory;

/**
 * Erase button listener with confirmation dialog
 */
class EraseIpClickListener implements View.OnClickListener {

    final TestServerIpEditor dialog;

    EraseIpClickListener(TestServerIpEditor testServerIpEditor) {
        this.dialog = testServerIpEditor;
    }

    @Override
    public void onClick(View view) {
        DialogBuilder builder = DialogFactory.createBuilder(this.dialog.context);
        builder.setMessage("確認要刪除所有儲存的測試環境IP?");
        builder.setPositiveButton("確認", new ClearIpConfirmListener(this));
        builder.setNegativeButton("取消", new DismissClickListener(this));
        builder.show();
    }
}
