/*
 * Asks the detail fragment to open a web page by sending a ShowWebUrl event with args[1] as the
 * title and args[0] as the page to load.
 */
package com.drateto.function;

import android.content.DialogInterface;
import android.os.Bundle;

class WebUrlDialogListener implements DialogInterface.OnClickListener {
    final String[] args;
    final PersonalMessageDetailFragment owner;

    WebUrlDialogListener(PersonalMessageDetailFragment personalMessageDetailFragment, String[] strArr) {
        this.owner = personalMessageDetailFragment;
        this.args = strArr;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        Bundle bundle = new Bundle();
        // args must hold at least two elements, or this line throws.
        bundle.putString("webviewtitle", this.args[1]);
        bundle.putString("webviewrul", this.args[0]);
        this.owner.sendEvent("ShowWebUrl", bundle);
    }
}
