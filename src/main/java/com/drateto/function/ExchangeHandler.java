/*
 * Applies UI changes for the phone-number authorization fragment, choosing a branch by
 * message.what on the looper thread this Handler belongs to. Codes 1 and 3 lock the send-number
 * and confirm-code controls. Codes 2 and 4 unlock them and may show a notice dialog, each dialog
 * with its own dismiss listener holding this handler. Code 0 reveals and empties the confirm-code
 * field, 5 shows the success dialog, 7 fills in a received code and 8 cancels with a timeout
 * toast; any other code does nothing.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import app.theme.colors.TextKeys;
import app.skin.util.SkinColorMapper;
import app.skin.util.ToastUtil;

import com.drateto.widget.dialog.DialogFactory;

class ExchangeHandler extends Handler {
    final AuthorizeChangeNumberFragment owner;

    ExchangeHandler(AuthorizeChangeNumberFragment authorizeChangeNumberFragment) {
        this.owner = authorizeChangeNumberFragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        int n = message.what;
        String string = "";
        if (n == 0) {
            owner.fragmentView.findViewById(ViewIds.inputConfirmCode).setVisibility(View.VISIBLE);
            owner.confirmCodeInput.setText("");
            return;
        }
        // Passing null to removeCallbacksAndMessages drops every pending message and Runnable on
        // the fragment's handler, so nothing queued earlier runs after the cancel.
        if (8 == n) {
            this.owner.callback.onCancel();
            owner.handler.removeCallbacksAndMessages(null);
            ToastUtil.showToast(owner.activity, owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT"));
            return;
        }
        // Locks the phone-number step: the send button greys out using skin colors and the number
        // field stops taking focus.
        if (1 == n) {
            owner.sendButton.setEnabled(false);
            owner.sendButton.setBackgroundColor(SkinColorMapper.getSkinColor(TextKeys.keyClickOKButtonBackground));
            owner.sendButton.setTextColor(SkinColorMapper.getSkinColor(TextKeys.keyClickOKButtonTextColor));
            owner.sendButton.setClickable(false);
            owner.mobileInput.setFocusableInTouchMode(false);
            owner.mobileInput.setFocusable(false);
            return;
        }
        // Unlike code 4, this shows a notice only when the message carries text; the button colors
        // here are fixed values rather than skin lookups.
        if (2 == n) {
            owner.sendButton.setEnabled(true);
            owner.sendButton.setClickable(true);
            owner.sendButton.setBackgroundColor(-15954993);
            owner.sendButton.setTextColor(-1);
            owner.mobileInput.setFocusableInTouchMode(true);
            owner.mobileInput.setFocusable(true);
            owner.sendConfirmButton.setEnabled(true);
            owner.resetMobileButton.setEnabled(true);
            owner.confirmCodeInput.setFocusableInTouchMode(true);
            owner.confirmCodeInput.setFocusable(true);
            if (message.obj != null) {
                DialogFactory.createNotice(owner.activity, message.obj.toString(), new ConfirmDismissListener(this)).show();
                return;
            }
            return;
        }
        if (3 == n) {
            owner.sendConfirmButton.setEnabled(false);
            owner.resetMobileButton.setEnabled(false);
            owner.confirmCodeInput.setFocusableInTouchMode(false);
            owner.confirmCodeInput.setFocusable(false);
            return;
        }
        // Always shows a notice: the message text if there is one, otherwise the timeout text from
        // properties, defaulting to an empty string.
        if (4 == n) {
            owner.sendConfirmButton.setEnabled(true);
            owner.resetMobileButton.setEnabled(true);
            owner.confirmCodeInput.setFocusableInTouchMode(true);
            owner.confirmCodeInput.setFocusable(true);
            if (message.obj != null) {
                DialogFactory.createNotice(owner.activity, message.obj.toString(), new ExchangeDismissListener(this)).show();
                return;
            }
            DialogFactory.createNotice(owner.activity, owner.properties.getProperty("WITH_SERVER_EXCHANGE_DATA_TIMEOUT", ""), new DismissDialogListener6(this)).show();
            return;
        }
        if (5 == n) {
            DialogFactory.createTitledDialog(owner.activity, -999, owner.properties.getProperty("HINT", ""), owner.properties.getProperty("PHONE_NUMBER_AUTHORIZE_SUCCESS", ""), owner.properties.getProperty("OK", ""), new ExitConfirmListener(this), false).show();
            return;
        }
        // Fills the field only when the text length equals confirmCodeLength; with a length of 6,
        // "123456" is set and "12345" is ignored.
        if (7 == n) {
            if (message.obj != null) {
                string = message.obj.toString();
            }
            if (string != null && string.length() == owner.confirmCodeLength) {
                owner.confirmCodeInput.setText(string);
            }
        }
    }
}
