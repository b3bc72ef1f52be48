/*
 * On click, validates the typed mobile number. For a valid number it sends an SMS authorization
 * request over HTTP GET on a new thread, and JsonResponseCallback gets the response. An invalid
 * number shows a notice dialog instead.
 */
package com.drateto.function;

import android.os.Build;
import android.view.View;

import java.net.URLEncoder;

import app.net.HttpGetTask;
import app.net.HttpRequest;
import com.drateto.function.notify.AppUtils;
import com.drateto.function.util.PhoneNumberValidator;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.widget.dialog.DialogFactory;

class SendSmsAuthClickListener implements View.OnClickListener {
    final AuthorizeChangeNumberFragment owner;

    SendSmsAuthClickListener(AuthorizeChangeNumberFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // Message 1 goes to the fragment's handler before validation, so it is sent for invalid
        // numbers too.
        this.owner.handler.sendEmptyMessage(1);
        AppUtils.hideKeyboard(this.owner.activity, view);
        this.owner.mobileNumber = this.owner.mobileInput.getText().toString();
        if (PhoneNumberValidator.isValidPhone(this.owner.mobileNumber)) {
            String os;
            try {
                // For example, SDK_INT 28 becomes "28". If encoding throws, os falls back to an
                // empty parameter rather than aborting the request.
                os = URLEncoder.encode(String.valueOf(Build.VERSION.SDK_INT).replaceAll(";", "@"), "utf-8");
            } catch (Exception e) {
                os = "";
            }
            // The cpno parameter reads the input field again rather than using mobileNumber. Only
            // os is URL-encoded; every other value is appended as it is.
            String url = "https://auth.service.example/stockapi/pnauth_sendsms.asp?org=GPHONE&pid=" + AppSettings.prodId + "&piddesc=" + this.owner.activity.getString(StringResourceIds.app_name) + "&os=" + os + "&hid=" + DeviceInfo.hardwareId + "&ver=" + this.owner.activity.getResources().getString(StringResourceIds.app_sn) + "&apname=" + this.owner.activity.getPackageName() + "&apver=" + this.owner.getAppVersionName(this.owner.activity, AuthorizeChangeNumberFragment.class) + "&cpno=" + this.owner.mobileInput.getText().toString();
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.listener = new JsonResponseCallback(this);
            request.timeout = 0;
            request.responseType = 2;
            HttpGetTask httpGetTask = new HttpGetTask(request);
            // The request runs on its own thread because Android forbids network I/O on the main
            // thread.
            new Thread(httpGetTask).start();
            // The return keeps the error dialog below from showing for a valid number.
            return;
        }
        // The error text comes from MOBILE_AUTHORIZE_PHONE_NO_ERROR, and it is empty when that key
        // is missing.
        DialogFactory.createNotice(this.owner.activity, this.owner.properties.getProperty("MOBILE_AUTHORIZE_PHONE_NO_ERROR", ""), new MessageDismissClickListener(this)).show();
    }
}
