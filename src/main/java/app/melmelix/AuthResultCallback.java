package app.melmelix;

class AuthResultCallback implements AuthListener2 {
    final AuthFlow controller;

    AuthResultCallback(AuthFlow controller) {
        this.controller = controller;
    }

    @Override
    public void onResponse(String code, byte[] data) {

        String type = null;
        if(AuthUtil.getAuthType() == 0) {
            type = "INTERNET";
        } else if(AuthUtil.getAuthType() == 4) {
            type = "QMA";
        } else if(AuthUtil.getAuthType() == 1) {
            type = "CHT";
        } else if(AuthUtil.getAuthType() == 2) {
            type = "FET";
        } else if(AuthUtil.getAuthType() == 5) {
            type = "TCC";
        }

        if(AuthUtil.getAuthType() == 5) {
            this.controller.receiveAuthInfo(type, code, null, "WEB");
        } else {
            this.controller.receiveAuthInfo(type, null, PrefsStore.toBytes(code), "3G");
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
