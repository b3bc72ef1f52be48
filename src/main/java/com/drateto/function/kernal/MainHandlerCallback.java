/*
 * Handles main-thread messages for MainActivity by what code: 0 hides the status bar, 1 shows and
 * redraws it, 2 shows a no-APN notice whose button opens APN settings and exits.
 */
package com.drateto.function.kernal;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.skin.util.ConfigLoader;

import com.drateto.widget.dialog.DialogFactory;

import java.util.Properties;

//主程序接收訊息事件
class MainHandlerCallback implements Handler.Callback {
    final MainActivity activity;

    MainHandlerCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == 0) {
            //隱藏statusBar
            activity.statusBar.setVisibility(View.GONE);
        }
        //顯示statusBar
        else if (1 == msg.what) {
            activity.statusBar.setVisibility(View.VISIBLE);

            activity.statusBar.invalidate();
        }
        //未設定APN提示
        else if (2 == msg.what) {
            //取得訊息參數
            Properties messages = ConfigLoader.getMessages(activity);
            // The text comes from the loaded message properties; getProperty gives null if the key
            // is absent.
            final String content = messages.getProperty("NO_APN_SETTING");
            
            final ApnSettingsClickListener btnListener = new ApnSettingsClickListener(this);
            DialogFactory.createNoticeDialog(activity, content, btnListener, false).show();
        }
        // Reports every message as handled, including unknown codes, so the Handler's own
        // handleMessage is never reached.
        return true;
    }
}
