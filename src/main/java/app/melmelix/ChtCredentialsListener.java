/*
 * Dialog button handler that reads a user name and password, checks both are present, and sends
 * them as query parameters appended to baseUrl through the controller's callback, with the reply
 * going to ChtAuthResultCallback.
 */
package app.melmelix;

import com.drateto.function.StringResourceIds;

import android.content.DialogInterface;
import android.net.Uri;
import android.widget.EditText;

class ChtCredentialsListener implements DialogInterface.OnClickListener {
    final EditText userField;
    final EditText passwordField;
    final String baseUrl;
    final AuthFlow controller;

    ChtCredentialsListener(AuthFlow controller, EditText userText, EditText passwordText,
                           String baseUrl) {
        this.controller = controller;
        this.userField = userText;
        this.passwordField = passwordText;
        this.baseUrl = baseUrl;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String username = userField.getText().toString().trim();
        String password = passwordField.getText().toString().trim();
        // The user name is checked first, so with both fields blank only the empty-name message
        // shows and nothing is sent.
        if (username.length() < 1) {
            controller.showMessageDialog(StringResourceIds.cht_wifi_uid_empty, baseUrl);
        } else if(password.length() < 1) {
            controller.showMessageDialog(StringResourceIds.cht_wifi_pw_empty, baseUrl);
        } else {
            // Each pair starts with &, so baseUrl is expected to carry a query already; for
            // example, the user name "a b" becomes &mu=a%20b.
            StringBuilder sb = new StringBuilder(baseUrl);
            sb.append("&mitakeweb=Y");
            sb.append("&mu=").append(Uri.encode(username));
            sb.append("&mp=").append(Uri.encode(password));
            controller.callback.sendRequest(sb.toString(), true, new ChtAuthResultCallback(this));
        }
    }
}
