/*
 * Base activity that makes sure every entry of permissions is granted before handing control to
 * the subclass's onPermissionsGranted. onCreate hides the title and action bar and calls
 * checkAndRequestPermissions, which gathers the ungranted entries into pendingPermissions and
 * requests them under code 0. onRequestPermissionsResult then either continues or shows a
 * non-cancelable dialog naming the denied groups. One dialog re-requests through
 * PermissionRequestListener or exits; when the system will no longer ask, the other offers
 * OpenSettingsListener or finishes. The listeners share retryRequest and pendingPermissions with
 * this class.
 */
package com.drateto.exchangerate;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;

import java.util.ArrayList;
import java.util.List;

public abstract class  AgreeAuthorityActivity extends AppCompatActivity {
    /**
     * Must match case 0 in onRequestPermissionsResult and the literal 0 passed by
     * PermissionRequestListener.
     */
    protected final int requestCode = 0;
    protected String[] permissions = new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    protected String title = "";
    protected List pendingPermissions = new ArrayList();
    /**
     * Stays true only if no result in the latest callback was a denial; PermissionRequestListener
     * sets it back to true before re-requesting.
     */
    boolean retryRequest = true;
    /**
     * Set when a denial comes with no rationale allowed. Nothing in this class clears it, so from
     * then on later denials also lead to the settings dialog.
     */
    private boolean permanentlyDenied = false;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        if (getSupportActionBar() != null)
            getSupportActionBar().hide();

        checkAndRequestPermissions(permissions);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        switch (requestCode) {
            case 0:
                StringBuffer permissionGroupLabels = new StringBuffer();
                for (int i = 0; i < grantResults.length; i++) {
                    if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                        // When the first denied permissions map to an empty label the buffer stays
                        // empty, so the next label is appended without a leading separator.
                        if(TextUtils.isEmpty(permissionGroupLabels))
                            permissionGroupLabels.append(getPermissionGroupLabel(permissions[i]));
                        else
                            permissionGroupLabels.append("\u3001")
                                                 .append(getPermissionGroupLabel(permissions[i]));

                        //若使用者勾選了「不再提醒」，系統將不再詢問，直接不給權限
                        if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permissions[i])){
                            retryRequest = false;
                            permanentlyDenied = true;
                        }else
                            retryRequest = false;
                    }
                }

                // An interrupted request delivers both arrays empty. Without this check, whatever
                // value retryRequest still held could count it as a grant, so the permissions are
                // checked and requested again.
                if(permissions.length==0 && grantResults.length==0) {
                    checkAndRequestPermissions(this.permissions);
                    return;
                }

                if (retryRequest)
                    onPermissionsGranted();
                else if(permanentlyDenied)
                    showSettingsDialog(permissionGroupLabels.toString());
                else
                    showPermissionDeniedDialog(permissionGroupLabels.toString());

                break;
            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    protected void checkAndRequestPermissions(String[] permissions) {
        // Cleared first so a repeated call lists only what is still missing;
        // PermissionRequestListener later re-requests this same list.
        pendingPermissions.clear();
        for (int i = 0; i < permissions.length; i++) {
            if (ContextCompat.checkSelfPermission(this, permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                pendingPermissions.add(permissions[i]);
            }
        }
        // When everything is already granted, onPermissionsGranted runs at once, which during
        // onCreate means before any subclass code that follows its super.onCreate call.
        if (pendingPermissions.isEmpty())
            onPermissionsGranted();
        else {
            ActivityCompat.requestPermissions(this, (String[]) pendingPermissions.toArray(new String[pendingPermissions.size()]), this.requestCode);
        }
    }

    private String getPermissionGroupLabel(String permission) {
        String permissionGroupLabel = "";
        // split takes a regular expression, so the dots match any character. For
        // "android.permission.CAMERA" the second piece is "CAMERA"; a permission without that
        // prefix, or not listed below, gets an empty label.
        String[] splitString = permission.split("android.permission.");

        if (splitString.length > 1) {
            switch (splitString[1]) {
                case "READ_CALENDAR":
                case "WRITE_CALENDAR":
                    permissionGroupLabel = "「日曆」";
                    break;
                case "CAMERA":
                    permissionGroupLabel = "「相機」";
                    break;
                case "READ_CONTACTS":
                case "WRITE_CONTACTS":
                case "GET_ACCOUNTS":
                    permissionGroupLabel = "「聯絡人」";
                    break;
                case "ACCESS_FINE_LOCATION":
                case "ACCESS_COARSE_LOCATION":
                    permissionGroupLabel = "「位置」";
                    break;
                case "RECORD_AUDIO":
                    permissionGroupLabel = "「麥克風」";
                    break;
                case "READ_PHONE_STATE":
                case "CALL_PHONE":
                case "READ_CALL_LOG":
                case "WRITE_CALL_LOG":
                case "ADD_VOICEMAIL":
                case "USE_SIP":
                case "PROCESS_OUTGOING_CALLS":
                    permissionGroupLabel = "「電話」";
                    break;
                case "BODY_SENSORS":
                    permissionGroupLabel = "「感應器」";
                    break;
                case "SEND_SMS":
                case "RECEIVE_SMS":
                case "READ_SMS":
                case "RECEIVE_WAP_PUSH":
                case "RECEIVE_MMS":
                    permissionGroupLabel = "「簡訊」";
                    break;
                case "READ_EXTERNAL_STORAGE":
                case "WRITE_EXTERNAL_STORAGE":
                    permissionGroupLabel = "「儲存」";
                    break;
            }
        }
        return permissionGroupLabel;
    }

    protected abstract void onPermissionsGranted();

    /**
     * appName receives the joined group labels, and setCancelable(false) forces a choice between
     * retrying and leaving.
     */
    private void showPermissionDeniedDialog(String appName) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(title)
                       .setMessage("此步驟所需要的"+appName+"權限尚未取得，所以程式無法繼續執行，建議前往授權。")
                       .setPositiveButton("前往授權", new PermissionRequestListener(this))
                       .setNegativeButton("離開", new ExitOnClickListener(this));
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    private void showSettingsDialog(String appName){
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
            alertDialog.setTitle(title)
                       .setMessage("此步驟所需要的"+appName+"權限尚未取得，所以程式無法繼續執行，建議前往系統設定進行授權。")
                       .setPositiveButton("前往授權", new OpenSettingsListener(this))
                       .setNegativeButton("離開", new FinishOnClickListener(this));
            alertDialog.setCancelable(false);
            alertDialog.show();
    }

}
