/*
 * At process start, stores today's date as yyyyMMdd under "last_login_date" with a synchronous
 * commit, then copies string resources into the static AppSettings fields.
 */
package com.drateto.exchangerate;

import android.app.Application;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.skin.util.ConfigLoader;
import com.drateto.variable.object.AppSettings;

public class DratetoApplication extends Application {
    protected SharedPreferences preferences;

    @Override
    public void onCreate() {
        super.onCreate();
        preferences = ConfigLoader.getDefaultPreferences(getApplicationContext());
        SimpleDateFormat sdFormat = new SimpleDateFormat("yyyyMMdd");
        Date date = new Date(System.currentTimeMillis());
        String currentLoginDate = sdFormat.format(date);
        preferences.edit().putString("last_login_date", currentLoginDate).commit();
        // 設定AppSettings變數
        AppSettings.prodId = getString(R.string.prod_id);
        AppSettings.productName = getString(R.string.app_name);
        AppSettings.settingDirectory = getString(R.string.setting_directory);
        AppSettings.productType = Integer.parseInt(getString(R.string.product_type));
        // SN
        AppSettings.setSn(getString(R.string.app_sn));
        // Set last, after every other AppSettings field. Integer.parseInt above throws
        // NumberFormatException if product_type is not a decimal integer, which leaves this flag
        // unset.
        AppSettings.appInitialized = true;
    }

}
