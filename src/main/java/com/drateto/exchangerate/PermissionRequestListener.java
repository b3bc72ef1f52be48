/*
 * Retry button handler: resets retryRequest to true, since the previous denial left it false, then
 * re-requests pendingPermissions with code 0 so that onRequestPermissionsResult handles the
 * answer.
 */
package com.drateto.exchangerate;

import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

class PermissionRequestListener implements DialogInterface.OnClickListener {
    final AgreeAuthorityActivity activity;

    PermissionRequestListener(AgreeAuthorityActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {
        activity.retryRequest = true;
        ActivityCompat.requestPermissions(activity, (String[]) activity.pendingPermissions.toArray(new String[activity.pendingPermissions.size()]), 0);
    }
}
