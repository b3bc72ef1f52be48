/*
 * Records the entry page the user taps in the settings screen. Each button's tag, "0" to "4",
 * becomes SettingsFragment.mode and is saved as the default entry page. Message 0 is then sent to
 * the fragment's handler so that the check marks are refreshed.
 */
package com.drateto.function;

import android.view.View;

import com.drateto.variable.object.TwrateKeys;

class SortModeClickListener implements View.OnClickListener {
    final SettingsFragment fragment;

    SortModeClickListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The tag must be a String. A null tag throws NullPointerException, and any string other
        // than "0" to "4" does nothing.
        String tag = (String) v.getTag();
        if (tag.equals("0")) {
            this.fragment.mode = 0;
            // Persists the chosen page with a synchronous commit, and sending message 0 triggers
            // the check-mark update that ModeVisibilityCallback handles.
            this.fragment.preferences.edit().putInt(TwrateKeys.defaultEnterPage, 0).commit();
            this.fragment.handler.sendEmptyMessage(0);
        } else if (tag.equals("1")) {
            this.fragment.mode = 1;
            this.fragment.preferences.edit().putInt(TwrateKeys.defaultEnterPage, 1).commit();
            this.fragment.handler.sendEmptyMessage(0);
        } else if (tag.equals("2")) {
            this.fragment.mode = 2;
            this.fragment.preferences.edit().putInt(TwrateKeys.defaultEnterPage, 2).commit();
            this.fragment.handler.sendEmptyMessage(0);
        } else if (tag.equals("3")) {
            this.fragment.mode = 3;
            this.fragment.preferences.edit().putInt(TwrateKeys.defaultEnterPage, 3).commit();
            this.fragment.handler.sendEmptyMessage(0);
        } else if (tag.equals("4")) {
            this.fragment.mode = 4;
            this.fragment.preferences.edit().putInt(TwrateKeys.defaultEnterPage, 4).commit();
            this.fragment.handler.sendEmptyMessage(0);
        }
    }
}
