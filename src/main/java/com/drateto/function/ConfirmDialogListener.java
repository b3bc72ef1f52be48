package com.drateto.function;

import android.content.DialogInterface;

/**
 * The listener for the dialog asking for confirmation to delete any selected
 * message.
 */
class ConfirmDialogListener implements DialogInterface.OnClickListener {

    /**
     * The fragment where the listener was defined.
     */
    final PersonalMessageFragment owner;

    /**
     * Creates the listener for the given fragment.
     * 
     * @param fragment
     *            the fragment where the listener is defined
     */
    ConfirmDialogListener(PersonalMessageFragment fragment) {
        super();

        this.owner = fragment;
    }

    /**
     * Deletes the selected messages.
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.deleteSelected();
    }
}
