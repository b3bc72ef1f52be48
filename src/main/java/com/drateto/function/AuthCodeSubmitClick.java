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

/**
 * Click handler that checks the typed authorization code and sends it, together with device and
 * app details, to the server as a single GET request.
 */
class AuthCodeSubmitClick implements View.OnClickListener {
    final AuthorizeChangeNumberFragment au;

    AuthCodeSubmitClick(AuthorizeChangeNumberFragment paramAu) {
        au = paramAu;
    }

    public void onClick(View paramView) {
        StringBuilder localStringBuilder=null;
        // The keyboard is hidden first so it does not cover the notice or the progress state that
        // follows.
        AppUtils.hideKeyboard(au.activity, paramView);
        String str1 = au.confirmCodeInput.getText().toString();
        // Codes shorter than four characters are rejected here: only a notice is shown and no
        // request is sent.
        if ( str1.length() < 4) {
            DialogFactory.createNotice(au.activity, au.properties
                    .getProperty("MOBILE_AUTHORIZE_CODE_ERROR",""), new ProgressDismissListener(this)).show();
        }else {

            au.handler.sendEmptyMessage(3);
            String str2 = SecureStore.loadString(au.activity,
                    "GSN_" + AppSettings.prodId + "_" + AppSettings.uniqueId);
            if (str2 != null && !str2.equals("")) {    //有 GSN
            }
            String str3="";
            try {
                 // Any ';' becomes '@' before UTF-8 URL encoding. If encoding throws, os is sent
                 // empty.
                 str3 = URLEncoder.encode(
                        String.valueOf(Build.VERSION.SDK_INT).replaceAll(";", "@"),
                        "utf-8");
            }catch (Exception e){
            }

             // From here on, str2 holds the product id that is sent as pid.
             str2 = AppSettings.prodId;


            String str4 = DeviceInfo.hid;
            String str5 = au.activity.getResources().getString(R.string.app_sn);
            String str6 = au.activity.getPackageName();
            String str7 = au.getAppVersionName(au.activity, AuthorizeChangeNumberFragment.class);

            localStringBuilder = new StringBuilder(
                    "https://waps.quotes.example/stockapi/pnauth_check.asp?");
            localStringBuilder.append("org=GPHONE");
            localStringBuilder.append("&pid=").append(str2);
            localStringBuilder.append("&os=").append(str3);
            localStringBuilder.append("&hid=").append(str4);
            localStringBuilder.append("&ver=").append(str5);

            localStringBuilder.append("&apname=").append(str6);
            localStringBuilder.append("&apver=").append(str7);
            localStringBuilder.append("&cpno=").append(au.mobileNumber);
            localStringBuilder.append("&cpnoauthno=").append(str1);
            // gsn and gstks are always sent empty.
            localStringBuilder.append("&gsn=&gstks=");
            String str8 = localStringBuilder.toString();
            HttpRequest localHttpRequest = new HttpRequest();
            localHttpRequest.url = str8;
            localHttpRequest.listener = new QueryResponseCallback3(this);
            localHttpRequest.timeout = 0;
            localHttpRequest.responseType = 2;
            // The request runs on a new thread so the click returns at once. The reply goes to
            // QueryResponseCallback3.
            HttpGetTask localHttpGetTask = new HttpGetTask(localHttpRequest);
            new Thread(localHttpGetTask).start();
        }
    }
}
