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
     * The dropped row is always shown again (-100 matches no row). The list is redrawn only when
     * the size changed or the fragment reports a modification.
     */
    @Override
    public void onSizeChanged(int oldSize, int newSize) {
        // no row is hidden as dragged any more
        context.adapter.selectedPosition = -100;

        if (oldSize != newSize || context.modified) {
            // notify dataset changed whenever modified or size changed
            context.adapter.notifyDataSetChanged();
        }
    }

}
