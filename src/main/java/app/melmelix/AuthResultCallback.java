/*
 * Turns an auth reply into the next AuthFlow step: a success is labelled by server type and passed
 * to receiveAuthInfo, and a failure either sets appFlow so another server is tried or, once
 * retries run out, sets the auth flag and shows the error.
 */
package app.melmelix;

import app.skin.util.SecureStore;
import app.skin.util.StockItemUtils;

class AuthResultCallback implements AuthListener2 {
    final AuthFlow controller;

    AuthResultCallback(AuthFlow controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String code, byte[] data) {

        String type = null;
        if(AuthUtil.getServerType() == 0) {
            type = "INTERNET";
        } else if(AuthUtil.getServerType() == 4) {
            type = "QMA";
        } else if(AuthUtil.getServerType() == 1) {
            type = "CHT";
        } else if(AuthUtil.getServerType() == 2) {
            type = "FET";
        } else if(AuthUtil.getServerType() == 5) {
            type = "TCC";
        } else if(AuthUtil.getServerType() == 3) {
            type = "VIBO";
        }

        // Type 5 passes the code as a string with mode WEB; every other type, including unmatched
        // ones whose label stays null, passes it as UTF-8 bytes with mode 3G.
        if(AuthUtil.getServerType() == 5) {
            this.controller.receiveAuthInfo(type, code, null, "WEB");
        } else {
            this.controller.receiveAuthInfo(type, null, StockItemUtils.encodeUtf8(code), "3G");
        }
    }

    @Override
    public void onError(String code, String message) {
        // more servers left to try
        if(this.controller.retryCount <= this.controller.serverUrls.length) {
            this.controller.appFlow = 66004;
        } else {
            this.controller.appFlow = 66001;
            AuthUtil.setAuthFlag(this.controller.config.context, true);
            this.controller.showError(message);
        }
    }
}
