// Stand-in for Firebase Instance ID (com.google.firebase.iid, the old API), which no registry
// serves: only the members the app calls. It stands in for the push service's registration.
package com.google.firebase.iid;

import java.util.UUID;

/** The app instance's push token: made once and kept for the life of the process. */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    private final String token = UUID.randomUUID().toString();

    private FirebaseInstanceId() {
    }

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    /** The push token of this app instance. */
    public String getToken() {
        return token;
    }
}
