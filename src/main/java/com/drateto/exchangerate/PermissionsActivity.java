/*
 * Entry activity that asks for phone-state and storage access, then forwards its launching intent
 * to MyDrateto.
 */
package com.drateto.exchangerate;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.drateto.variable.object.AppSettings;

public class PermissionsActivity extends AgreeAuthorityActivity {
    @Override
    protected void onPermissionsGranted() {
        // Forwards the launching intent, extras included, to MyDrateto. finish keeps back
        // navigation from returning here.
        Intent intent = getIntent();
        intent.setClass(this, MyDrateto.class);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // permissions and title are set before super.onCreate because the base onCreate checks
        // permissions at once and may show dialogs that use title.
        this.permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        this.title = AppSettings.productName;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.agree_authority_layout);
    }
}
