package com.drateto.function;

import android.view.View;

/**
 * Used to handle exit button click event.
 */
class ExitClickListener implements View.OnClickListener {
    /**
     * Source of this listener.
     */
    final PersonalMessageDetailFragment context;

    /**
     * Constructor.
     *
     * @param context source of this listener
     */
    ExitClickListener(PersonalMessageDetailFragment context) {
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        context.activity.finish();
        // Ends the whole process right after finishing the activity, not just this screen.
        System.exit(0);
    }
}
