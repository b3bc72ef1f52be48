package com.drateto.function;

import android.view.View;

/**
 * Click listener that does nothing.
 *
 */
class NoOpClickListener implements View.OnClickListener {

    /**
     * where the class come from.
     */
    final QuotePriceFragment context;

    /**
     * construction function.
     *
     * @param context the fragment of this class
     */
    NoOpClickListener(QuotePriceFragment context) {
        this.context = context;
    }

    /**
     * Does nothing, but setting it still makes the view clickable.
     */
    @Override
    public void onClick(View v) {
    }

}
