// Stand-in for Firebase Instance ID (com.google.firebase.iid, the old API), which no registry
// serves: only the members the app calls.
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service told that the push token changed: each start calls {@link #onTokenRefresh()} on the
 * main thread, then the service stops.
 */
public class FirebaseInstanceIdService extends Service {

    /** Called when the token from {@link FirebaseInstanceId#getToken()} is new; does nothing here. */
    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
