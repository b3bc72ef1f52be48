package com.drateto.function;

import android.view.View;

/**
 * When the current tab's list has rows, sets
 * {@link PersonalMessageFragment#canDelete} to false and calls
 * {@link PersonalMessageFragment#confirmDelete()}; otherwise does nothing.
 */
class MessageListClickListener implements View.OnClickListener {

    private final PersonalMessageFragment owner;

    MessageListClickListener(PersonalMessageFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onClick(View view) {
        MailListAdapter adapter = owner.listAdapters
                .get(owner.currentTab);
        // A tab with no adapter or no rows does nothing, so the delete confirmation never opens
        // for an empty list.
        if (adapter != null && adapter.getCount() > 0) {
            owner.canDelete = false;
            owner.confirmDelete();
        }
    }
}
