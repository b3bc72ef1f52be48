package app.core.skin.util;

import android.content.Context;

import app.skin.util.DeviceIdTask;

/**
 * First-start work: the device id is looked up (advertising id, else a random one) off the main
 * thread.
 */
public class AppInitializer {

    public static void initialize(Context context) {
        new Thread(new DeviceIdTask(context.getApplicationContext())).start();
    }
}
