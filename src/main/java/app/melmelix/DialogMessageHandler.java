/*
 * Runs the UI side of AuthFlow: each message code either forwards its payload to the controller's
 * listener or builds and shows an AlertDialog whose buttons and cancel hooks lead back into the
 * controller, mostly to showError(null). Codes 9 and 22 open a WebView page that talks back
 * through WebAuthJsInterface, and code 12 reopens the login dialog. Code 13 and codes not listed
 * are ignored.
 */
package app.melmelix;

import com.drateto.function.DrawableIds;

import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.WebView;

class DialogMessageHandler extends Handler {
    final AuthFlow controller;

    DialogMessageHandler(AuthFlow controller) {
        // The no-argument Handler constructor binds to the Looper of the creating thread, so every
        // dialog below is built on that thread; it must be one with a Looper, normally the main
        // thread.
        super();
        this.controller = controller;
    }

    @Override
    public void handleMessage(Message msg) {
        // Codes 0 to 2 only forward msg.obj, cast to the listed type, and are dropped while no
        // listener is set.
        if(msg.what == 0) {
            if(this.controller.listener != null) {
                this.controller.listener.onFlowMessage((FlowMessage)msg.obj);
            }
        } else if(msg.what == 1) {
            if(this.controller.listener != null) {
                this.controller.listener.onMessage((String)msg.obj);
            }
        } else if(msg.what == 2) {
            if(this.controller.listener != null) {
                this.controller.listener.onFlowResult((FlowMessage)msg.obj);
            }
        } else if(msg.what == 3) {
            // msg.obj must be a String array with the message text at index 0; the whole array
            // goes on to the confirm listener.
            final String[] urls = (String[]) msg.obj;
            // Unlike the other branches, this one builds from controller.getContext() rather than
            // config.context.
            new AlertDialog.Builder(this.controller.getContext()).
                    setIcon(DrawableIds.alert_icon).
                    setTitle(this.controller.config.getText("MSG_NOTIFICATION")).
                    setMessage(urls[0]).
                    setPositiveButton(this.controller.config.getText("OK"), new UrlConfirmClickListener(this, urls)).
                    setNegativeButton(this.controller.config.getText("CANCEL"), new LoginOkClickListener(this)).
                    setOnCancelListener(new LoginCancelListener(this)).
                    show();
        } else if(msg.what == 7) {
            // Here the text comes from msg.obj and there is no cancel listener, so only OK leads
            // back to showError.
            AlertDialog dialog = new AlertDialog.Builder(this.controller.config.context).
                    setTitle(this.controller.config.getText("MSG_NOTIFICATION")).
                    setMessage((String) msg.obj).
                    setPositiveButton(this.controller.config.getText("OK"), new LoginOkClickListener(this)).
                    create();
            // Touches outside do not close the dialog, so the user must answer through its buttons
            // or the back key.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if(msg.what == 6) {
            // Codes 6, 5 and 18 show fixed texts looked up by key, each closing through
            // showError(null).
            AlertDialog dialog = new AlertDialog.Builder(this.controller.config.context).
                    setTitle(this.controller.config.getText("MSG_NOTIFICATION")).
                    setMessage(this.controller.config.getText("NO_APN_SETTING")).
                    setPositiveButton(this.controller.config.getText("OK"), new NoApnOkClickListener(this)).
                    setOnCancelListener(new LoginCancelListener(this)).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if (msg.what == 5) {
            AlertDialog dialog = new AlertDialog.Builder(this.controller.config.context).
                    setTitle(this.controller.config.getText("MSG_NOTIFICATION")).
                    setMessage(this.controller.config.getText("CAN_NOT_GET_QMA_UID")).
                    setPositiveButton(this.controller.config.getText("OK"), new LoginOkClickListener(this)).
                    setOnCancelListener(new LoginCancelListener(this)).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if(msg.what == 16) {
            // The text is whatever error the controller's state holds at the time the message is
            // handled.
            AlertDialog dialog = new AlertDialog.Builder(this.controller.config.context).
                    setIcon(DrawableIds.alert_icon).
                    setTitle(this.controller.config.getText("MSG_NOTIFICATION")).
                    setMessage(this.controller.state.getError()).
                    setPositiveButton(this.controller.config.getText("OK"), new LoginOkClickListener(this)).
                    setOnCancelListener(new LoginCancelListener(this)).
                    create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if(msg.what == 18) {
            AlertDialog dialog = new AlertDialog.Builder(this.controller.config.context).
                    setTitle(this.controller.config.getText("MSG_NOTIFICATION")).
                    setMessage(this.controller.config.getText("SECURITIES_CAN_NOT_WIFI_AUTH")).
                    setPositiveButton(this.controller.config.getText("OK"), new LoginOkClickListener(this)).
                    setOnCancelListener(new LoginCancelListener(this)).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if(msg.what == 13) {
            // no dialog for this message
        } else if(msg.what == 9) {
            // Code 9 sets the auth flag and then reposts the same Bundle as code 22, so the web
            // dialog opens on a later pass of the message loop.
            Bundle bundle = (Bundle) msg.obj;
            AuthUtil.setAuthFlag(controller.config.context, true);
            sendMessage(obtainMessage(22, bundle));
        } else if(msg.what == 22) {
            Bundle b = (Bundle) msg.obj;
            // The Bundle must hold a url string; the page runs with JavaScript on and can call
            // WebAuthJsInterface under the name FETAuth.
            WebView webView = new WebView(this.controller.config.context);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.addJavascriptInterface(new WebAuthJsInterface(this.controller), "FETAuth");
            webView.setWebViewClient(new AuthWebViewClient(this));
            webView.loadUrl(b.getString("url"));
            // The dialog is kept in controller.dialog so the page's try event can dismiss it
            // later.
            this.controller.dialog = new AlertDialog.Builder(this.controller.config.context).
                    setTitle(this.controller.config.getText("MSG_NOTIFICATION")).
                    setView(webView).
                    setOnCancelListener(new LoginCancelListener(this)).
                    create();
            this.controller.dialog.setCanceledOnTouchOutside(false);
            this.controller.dialog.show();
        } else if(msg.what == 10) {
            // Same array layout as code 3: index 0 is the text, and the array goes on to
            // TrialAgreeClickListener.
            final String[] size = (String[]) msg.obj;
            AlertDialog dialog = new AlertDialog.Builder(this.controller.config.context).
                    setTitle(this.controller.config.getText("MSG_NOTIFICATION")).
                    setMessage(size[0]).
                    setPositiveButton("同意試用", new TrialAgreeClickListener(this, size)).
                    setNegativeButton(this.controller.config.getText("EXIT_PROGRAM"), new LoginOkClickListener(this)).
                    setOnCancelListener(new LoginCancelListener(this)).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if(msg.what == 11) {
            // Code 11 matches code 3 but offers an apply button and an exit button.
            final String[] streams = (String[]) msg.obj;
            AlertDialog dialog = new AlertDialog.Builder(this.controller.config.context).
                    setTitle(this.controller.config.getText("MSG_NOTIFICATION")).
                    setMessage(streams[0]).
                    setPositiveButton(this.controller.config.getText("I_WANT_TO_APPLY"), new UrlConfirmClickListener(this, streams)).
                    setNegativeButton(this.controller.config.getText("EXIT_PROGRAM"), new LoginOkClickListener(this)).
                    setOnCancelListener(new LoginCancelListener(this)).create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        } else if(msg.what == 12) {
            // msg.obj is the URL handed on to showLoginDialog.
            controller.showLoginDialog(controller.config.context, (String) msg.obj);
        }
    }
}
