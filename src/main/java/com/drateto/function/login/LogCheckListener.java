/*
 * Switches the shared Logger mask between 6 and 0 as the editor's log checkbox changes. The box's
 * state is read through the editor rather than from the isChecked argument.
 */
package com.drateto.function.login;

import android.widget.CompoundButton;

import app.net.Logger;

/**
 * Checkbox listener for debug logging toggle in IP editor
 */
class LogCheckListener implements CompoundButton.OnCheckedChangeListener {

    final TestServerIpEditor editor;

    LogCheckListener(TestServerIpEditor testServerIpEditor) {
        this.editor = testServerIpEditor;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        if (this.editor.enableLogCheckBox.isChecked()) {
            Logger.logMask = 6;
        } else {
            Logger.logMask = 0;
        }
    }
}
