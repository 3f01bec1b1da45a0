// Stand-in for Firebase Cloud Messaging (com.google.firebase.messaging, the old API), which no
// registry serves: only the members the app calls.
package com.google.firebase.messaging;

import android.os.Bundle;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A push message: its data payload of string keys and values. */
public class RemoteMessage {

    private final Map<String, String> data;

    /** A message whose data are the string values of {@code bundle}. */
    public RemoteMessage(Bundle bundle) {
        Map<String, String> values = new HashMap<>();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Object value = bundle.get(key);
                if (value instanceof String) {
                    values.put(key, (String) value);
                }
            }
        }
        this.data = Collections.unmodifiableMap(values);
    }

    /** The data payload; empty when the message has none. */
    public Map<String, String> getData() {
        return data;
    }
}
