/*
 * Builds a two-line explanation from the MOBILE_AUTHORIZE_DESCRIPTION_ITEM1 and ITEM2 messages
 * that ConfigLoader returns for the fragment's activity, then shows it in an explanation dialog
 * whose close action is a CloseDialogListener given this listener.
 */
package com.drateto.function;

import android.app.Dialog;
import android.view.View;

import app.skin.util.ConfigLoader;

import com.drateto.widget.dialog.DialogFactory;

/**
 * Shows a dialog with the two mobile-authorize description items of
 * {@link AuthorizeChangeNumberFragment}.
 */
class AuthorizeDescriptionClickListener implements View.OnClickListener {

    private final AuthorizeChangeNumberFragment owner;

    AuthorizeDescriptionClickListener(AuthorizeChangeNumberFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        StringBuilder message = new StringBuilder();
        // Each item starts with a full-width space and only the first ends with a newline; a
        // missing key adds an indented empty line.
        message.append("　").append(
                ConfigLoader.getMessages(owner.activity)
                        .getProperty("MOBILE_AUTHORIZE_DESCRIPTION_ITEM1", ""))
                .append("\n");

        message.append("　").append(
                ConfigLoader.getMessages(owner.activity)
                        .getProperty("MOBILE_AUTHORIZE_DESCRIPTION_ITEM2", ""));

        Dialog dialog = DialogFactory.createExplanationDialog(
                owner.activity, message.toString(), new CloseDialogListener(this));
        dialog.show();
    }
}
