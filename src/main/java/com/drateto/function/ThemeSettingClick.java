package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import app.theme.colors.FeatureFlags;
import com.drateto.variable.object.AppSettings;

class ThemeSettingClick implements View.OnClickListener {
    final RateSettingFragment yg;

    ThemeSettingClick(RateSettingFragment paramYg) {
        yg = paramYg;
    }

    public void onClick(View paramView) {
        // commit() writes synchronously, so the getInt below reads the value just stored.
        yg.preferences
                .edit()
                .putInt("SystemSettingTheme", FeatureFlags.defaultEnabled)
                .commit();

        AppSettings.setSkinMode(yg.preferences.getInt(
                "SystemSettingTheme", FeatureFlags.defaultEnabled));
        yg.themeBlackIcon.setVisibility(View.INVISIBLE);
        yg.themeWhiteIcon.setVisibility(View.VISIBLE);
        // The Setting event (Back=false) and the data refresh fire only when the skin mode now
        // equals FeatureFlags.defaultEnabled.
        if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
            Bundle localBundle = new Bundle();
            localBundle.putBoolean("Back", false);
            yg.sendFunctionEvent("EventManager", "Setting", localBundle, true, 0, null);
            yg.callback.onRefresh();
        }
    }
}
