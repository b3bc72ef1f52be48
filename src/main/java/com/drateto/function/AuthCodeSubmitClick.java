/*
 * Handles the submit tap for a confirmation code. It hides the keyboard and rejects a code shorter
 * than four characters with a notice dialog. Otherwise it builds a GET query string from device,
 * app and owner fields and runs it on a new thread through HttpGetTask. The reply goes to a
 * QueryResponseCallback3, and the notice's ProgressDismissListener also gets this listener, so
 * both reach the fragment through the owner field.
 */
package com.drateto.function;

import android.os.Build;
import android.view.View;

import app.net.HttpGetTask;
import app.net.HttpRequest;
import app.skin.util.SecureStore;
import com.drateto.function.notify.AppUtils;
import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;
import com.drateto.widget.dialog.DialogFactory;

import java.net.URLEncoder;

class AuthCodeSubmitClick implements View.OnClickListener {
    final AuthorizeChangeNumberFragment owner;

    AuthCodeSubmitClick(AuthorizeChangeNumberFragment owner) {
        this.owner = owner;
    }

    public void onClick(View v) {
        StringBuilder urlBuilder=null;
        AppUtils.hideKeyboard(owner.activity, v);
        String authCode = owner.confirmCodeInput.getText().toString();
        // A code of 0 to 3 characters stops here and sends no request. The notice text comes from
        // the MOBILE_AUTHORIZE_CODE_ERROR property, with an empty string as fallback. Codes of
        // four or more characters are not checked further.
        if ( authCode.length() < 4) {
            DialogFactory.createNotice(owner.activity, owner.properties
                    .getProperty("MOBILE_AUTHORIZE_CODE_ERROR",""), new ProgressDismissListener(this)).show();
        }else {

            // Message 3 is posted to the fragment's handler before the request is even built, so
            // it reaches the handler ahead of any reply.
            owner.handler.sendEmptyMessage(3);
            String gsn = SecureStore.loadString(owner.activity,
                    "GSN_" + AppSettings.prodId + "_" + AppSettings.uniqueId);
            if (gsn != null && !gsn.equals("")) {    //有 GSN
            }
            String os="";
            // Any semicolons in the SDK level are replaced with "@" before it is URL-encoded as
            // UTF-8. If encoding throws, os keeps its empty default and the request still goes
            // out.
            try {
                 os = URLEncoder.encode(
                        String.valueOf(Build.VERSION.SDK_INT).replaceAll(";", "@"),
                        "utf-8");
            }catch (Exception e){
            }

             // The product id is sent as pid.
             String pid = AppSettings.prodId;


            String hid = DeviceInfo.hid;
            String ver = owner.activity.getResources().getString(R.string.app_sn);
            String apName = owner.activity.getPackageName();
            String apVer = owner.getAppVersionName(owner.activity, AuthorizeChangeNumberFragment.class);

            urlBuilder = new StringBuilder(
                    "https://waps.quotes.example/stockapi/pnauth_check.asp?");
            urlBuilder.append("org=GPHONE");
            urlBuilder.append("&pid=").append(pid);
            urlBuilder.append("&os=").append(os);
            urlBuilder.append("&hid=").append(hid);
            urlBuilder.append("&ver=").append(ver);

            urlBuilder.append("&apname=").append(apName);
            urlBuilder.append("&apver=").append(apVer);
            // cpno carries the number held by the fragment and cpnoauthno carries the code typed
            // in. The gsn and gstks parameters are always appended with no value.
            urlBuilder.append("&cpno=").append(owner.mobileNumber);
            urlBuilder.append("&cpnoauthno=").append(authCode);
            urlBuilder.append("&gsn=&gstks=");
            String url = urlBuilder.toString();
            HttpRequest request = new HttpRequest();
            request.url = url;
            request.listener = new QueryResponseCallback3(this);
            request.timeout = 0;
            request.responseType = 2;
            HttpGetTask task = new HttpGetTask(request);
            // The task runs on a plain new Thread, so onClick returns at once and the result
            // arrives later through the listener set above.
            new Thread(task).start();
        }
    }
}
