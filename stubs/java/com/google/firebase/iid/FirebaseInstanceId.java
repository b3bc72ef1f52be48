// Stand-in for the Firebase Instance ID SDK (not available here), under the app's shrunk names:
// b() = getInstance, c() = getToken. The token is made once per process.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static FirebaseInstanceId instance;
    private String token;

    public static synchronized FirebaseInstanceId b() {
        if (instance == null) {
            instance = new FirebaseInstanceId();
        }
        return instance;
    }

    public synchronized String c() {
        if (token == null) {
            token = UUID.randomUUID().toString();
        }
        return token;
    }
}
