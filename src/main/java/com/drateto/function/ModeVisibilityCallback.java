/*
 * Marks which entry page is selected in the settings screen by showing exactly one of five check
 * marks. SortModeClickListener sets owner.mode and then sends message 0, which this callback
 * handles.
 */
package com.drateto.function;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class ModeVisibilityCallback implements Handler.Callback {
    final SettingsFragment owner;

    ModeVisibilityCallback(SettingsFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Only message 0 is handled, and every other what value is ignored.
        if (msg.what == 0)
            switch (this.owner.mode) {
                case 0:
                    this.owner.exchangeRateCheck.setVisibility(View.VISIBLE);
                    this.owner.quotesRateCheck.setVisibility(View.INVISIBLE);
                    this.owner.calculateCheck.setVisibility(View.INVISIBLE);
                    this.owner.imessageCheck.setVisibility(View.INVISIBLE);
                    this.owner.settingsCheck.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    this.owner.exchangeRateCheck.setVisibility(View.INVISIBLE);
                    this.owner.quotesRateCheck.setVisibility(View.VISIBLE);
                    this.owner.calculateCheck.setVisibility(View.INVISIBLE);
                    this.owner.imessageCheck.setVisibility(View.INVISIBLE);
                    this.owner.settingsCheck.setVisibility(View.INVISIBLE);
                    break;
                case 4:
                    this.owner.exchangeRateCheck.setVisibility(View.INVISIBLE);
                    this.owner.quotesRateCheck.setVisibility(View.INVISIBLE);
                    this.owner.calculateCheck.setVisibility(View.INVISIBLE);
                    this.owner.imessageCheck.setVisibility(View.INVISIBLE);
                    this.owner.settingsCheck.setVisibility(View.VISIBLE);
                    break;
                case 3:
                    this.owner.exchangeRateCheck.setVisibility(View.INVISIBLE);
                    this.owner.quotesRateCheck.setVisibility(View.INVISIBLE);
                    this.owner.calculateCheck.setVisibility(View.INVISIBLE);
                    this.owner.imessageCheck.setVisibility(View.VISIBLE);
                    this.owner.settingsCheck.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    this.owner.exchangeRateCheck.setVisibility(View.INVISIBLE);
                    this.owner.quotesRateCheck.setVisibility(View.INVISIBLE);
                    this.owner.calculateCheck.setVisibility(View.VISIBLE);
                    this.owner.imessageCheck.setVisibility(View.INVISIBLE);
                    this.owner.settingsCheck.setVisibility(View.INVISIBLE);
            }
        // Returning false lets the Handler pass the message on to its own handleMessage as well.
        return false;
    }
}
