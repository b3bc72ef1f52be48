/*
 * Carries events from the web auth page, loaded by DialogMessageHandler as FETAuth, into the
 * controller; unknown event names do nothing.
 */
package app.melmelix;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JavascriptInterface;

class WebAuthJsInterface {
    final AuthFlow controller;

    WebAuthJsInterface(AuthFlow controller) {
        this.controller = controller;
    }

    @JavascriptInterface
    public void onEvent(String name, String type, String param) {
        if(name.equals("subscribe")) {
            // Clearing the component and selector lets the system pick the app from the action,
            // browsable category and URI alone.
            Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(param));
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            this.controller.config.context.startActivity(intent);
            this.controller.showError(null);
        } else if(name.equals("try")) {
            // Closes the web dialog saved by DialogMessageHandler.
            this.controller.dialog.dismiss();
            this.controller.appFlow = 66002;
        } else if(name.equals("exit")) {
            this.controller.showError("感謝您使用本系統。");
        }
    }
}
