// Stand-in for the carrier's "Lite" 4G account SDK (not available here): no line is subscribed,
// so login fails and nothing is left to re-register.
package app.melmelix.lite.auth;

import android.content.Context;

public class LiteAuthManager {
    private static LiteAuthManager instance;

    public static synchronized LiteAuthManager getInstance() {
        if (instance == null) {
            instance = new LiteAuthManager();
        }
        return instance;
    }

    public boolean login(Context context) {
        return false;
    }

    public int getRetryCount(Context context) {
        return 0;
    }
}
