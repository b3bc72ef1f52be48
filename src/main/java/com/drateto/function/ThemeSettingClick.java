/*
 * Saves FeatureFlags.defaultEnabled as the SystemSettingTheme preference and applies it through
 * AppSettings.setSkinMode. It then shows the white theme icon in place of the black one.
 */
package com.drateto.function;

import android.os.Bundle;
import android.view.View;

import app.theme.colors.FeatureFlags;
import com.drateto.variable.object.AppSettings;

class ThemeSettingClick implements View.OnClickListener {
    final RateSettingFragment owner;

    ThemeSettingClick(RateSettingFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        // commit() writes before returning, so the getInt just below reads back the value stored
        // here.
        owner.preferences
                .edit()
                .putInt("SystemSettingTheme", FeatureFlags.defaultEnabled)
                .commit();

        AppSettings.setSkinMode(owner.preferences.getInt(
                "SystemSettingTheme", FeatureFlags.defaultEnabled));
        owner.themeBlackIcon.setVisibility(View.INVISIBLE);
        owner.themeWhiteIcon.setVisibility(View.VISIBLE);
        // Only when the skin mode reads back as defaultEnabled is a Setting event sent with Back
        // set to false and the callback asked to refresh.
        if (AppSettings.getSkinMode() == FeatureFlags.defaultEnabled) {
            Bundle args = new Bundle();
            args.putBoolean("Back", false);
            owner.sendFunctionEvent("EventManager", "Setting", args, true, 0, null);
            owner.callback.onRefresh();
        }
    }
}
