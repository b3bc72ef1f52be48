/*
 * Switches the theme setting to FeatureFlags.enabledFlag. It stores the value, applies the stored
 * value to AppSettings and swaps the black and white theme icons. When the resulting skin mode
 * matches, it sends a Setting event with Back false and refreshes through the callback.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import app.theme.colors.FeatureFlags;

import com.drateto.variable.object.AppSettings;

class ThemeClickListener implements View.OnClickListener {
    final RateSettingFragment owner;

    ThemeClickListener(RateSettingFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // commit writes synchronously, so the read on the next statement sees the new value.
        owner.preferences.edit().putInt("SystemSettingTheme",
                FeatureFlags.enabledFlag).commit();

        AppSettings.setSkinMode(owner.preferences.getInt(
                "SystemSettingTheme",
                FeatureFlags.enabledFlag)
        );

        owner.themeBlackIcon.setVisibility(View.VISIBLE);
        owner.themeWhiteIcon.setVisibility(View.INVISIBLE);

        // Only when the applied mode equals enabledFlag are the event and refresh sent. Otherwise
        // only the icons change.
        if (AppSettings.getSkinMode() == FeatureFlags.enabledFlag) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("Back", false);
            owner.sendFunctionEvent("EventManager", "Setting", bundle, true, 0, null);
            owner.callback.onRefresh();
        }
    }
}
