package com.drateto.function;

import com.drateto.widget.OnSizeChangedListener;

/**
 * Listener for handling on refresh listener.
 */
class DataChangeListener implements OnSizeChangedListener {
    /**
     * Source of this listener.
     */
    final QuotesExchangeEditFragment context;

    /**
     * Constructor.
     *
     * @param context source of this listener
     */
    DataChangeListener(QuotesExchangeEditFragment context) {
        this.context = context;
    }

    /**
     * Row height is always marked dirty (-100). The list is redrawn only when the size changed or
     * the fragment reports a modification.
     */
    @Override
    public void onSizeChanged(int oldSize, int newSize) {
        // set label height dirty
        context.adapter.rowHeight = -100;

        if (oldSize != newSize || context.modified) {
            // notify dataset changed whenever modified or size changed
            context.adapter.notifyDataSetChanged();
        }
    }

}
