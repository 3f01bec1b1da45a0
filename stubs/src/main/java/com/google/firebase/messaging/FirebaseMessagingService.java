// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, the old API), which no
// registry serves: only the members the app calls.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * A service that receives push messages: each start with an intent hands the intent's string
 * extras to {@link #onMessageReceived(RemoteMessage)} on the main thread, then the service stops.
 */
public class FirebaseMessagingService extends Service {

    /** Called for each message received; does nothing here. */
    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
