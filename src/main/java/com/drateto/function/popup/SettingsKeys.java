/*
 * Joins AppSettings' product and unique identifiers with an underscore into one key; the static
 * method needs no instance.
 */
package com.drateto.function.popup;

import android.app.Activity;

import com.drateto.variable.object.AppSettings;

public class SettingsKeys {

    private Activity activity = null;

    /**
     * 构建Key String prodId + “_” + 唯一标识
     *
     * @return String
     */
    public static String buildKey() {
        return new StringBuilder().append(AppSettings.prodId).append("_").append(AppSettings.uniqueId).toString();
    }

}
