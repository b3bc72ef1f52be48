package com.drateto.function.kernal;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

class ApnSettingsClickListener implements DialogInterface.OnClickListener {
    final MainHandlerCallback a_HandlerListener;

    ApnSettingsClickListener(MainHandlerCallback a_HandlerListener) {
        this.a_HandlerListener = a_HandlerListener;
    }

    @Override
    public void onClick(DialogInterface a_Dialog, int a_Which) {
        a_HandlerListener.activity.startActivity(new Intent(
                Settings.ACTION_APN_SETTINGS));
        a_HandlerListener.activity.finish();
        System.exit(0);
    }
}
