/*
 * Handles the reply to a CHT credential request sent from ChtCredentialsListener, reaching the
 * AuthFlow through that listener; the reply bytes go to receiveAuthInfo with label CHT and mode
 * 3G.
 */
package app.melmelix;

class ChtAuthResultCallback implements AuthListener2 {

    final ChtCredentialsListener credentials;

    ChtAuthResultCallback(ChtCredentialsListener credentials) {
        this.credentials = credentials;
    }

    @Override
    public void onResponse(String result, byte[] redirect) {
        credentials.controller.receiveAuthInfo("CHT", null, redirect, "3G");
    }

    @Override
    public void onError(String result, String message) {
        // more servers left to try
        if(credentials.controller.retryCount <= credentials.controller.serverUrls.length) {
            credentials.controller.appFlow = 66004;
        } else {
            credentials.controller.appFlow = 66001;
            AuthUtil.setAuthFlag(credentials.controller.config.context, true);
            credentials.controller.showError(message);
        }
    }
}
