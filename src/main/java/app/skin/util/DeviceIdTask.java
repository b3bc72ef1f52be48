/*
 * Finds a device identifier and stores it. It uses the string from a() on the object c.a returns
 * when that call succeeds, and a random UUID string otherwise. It then writes it to
 * DeviceInfo.deviceId, sets AppSettings.hasUnique and saves it through SecureStore under
 * AppSettings.prodId plus "MyIMEI".
 */
package app.skin.util;

import android.content.Context;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import b.a.a.a.a.a.a_2;
import b.a.a.a.a.a.c;

import com.drateto.variable.object.AppSettings;
import com.drateto.variable.object.DeviceInfo;

import java.io.IOException;
import java.util.UUID;

public class DeviceIdTask implements Runnable {
    final Context context;

    public DeviceIdTask(final Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        String deviceId = null;
        a_2 info = null;
        // Each of the three caught exceptions only leaves info null, which leads to the UUID
        // fallback.
        try {
            info = c.a(context);
        }
        catch (IOException | GooglePlayServicesNotAvailableException
                | GooglePlayServicesRepairableException ex) {
        }
        if (info != null) {
            deviceId = info.a();
        }

        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            if (deviceId == null) {
                deviceId = "Quotely" + System.currentTimeMillis();
                AppSettings.hasUnique = false;
            }
        }
        DeviceInfo.deviceId = deviceId;
        AppSettings.hasUnique = true;
        SecureStore.saveString(context, AppSettings.prodId + "MyIMEI", deviceId);
    }

}
