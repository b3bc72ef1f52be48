package com.drateto.function;

import android.content.DialogInterface;

class DismissOnCancelListener implements DialogInterface.OnCancelListener {
    final MainTabFragment owner;

    DismissOnCancelListener(MainTabFragment owner) {
        this.owner = owner;
    }

    /**
     * Acts on the dialog passed in, so one instance can be registered on any dialog.
     */
    @Override

//    在使用 AlertDialog 或其他 DialogInterface 相關的類別時，
//    註冊 onCancel(DialogInterface dialog) 方法的作用是，當用戶在使用者介面上主動取消該對話框時，
//    onCancel 事件會被觸發，並傳遞一個 DialogInterface 物件
    public void onCancel(DialogInterface dialog) {
        // handle dialog cancel event
        dialog.dismiss();
    }
}
