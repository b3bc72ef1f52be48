// Stand-in for the carrier's "Lite" 4G account SDK (not available here): it answers as for a
// line with no 4G account.
package app.melmelix.lite.client;

import app.melmelix.lite.auth.LiteAuthResult;

public class LiteAuthClient {

    public void init(String osRelease, String device) {
    }

    public LiteAuthResult connect() {
        return new LiteAuthResult(false, "", "");
    }
}
