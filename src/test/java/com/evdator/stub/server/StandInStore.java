package com.evdator.stub.server;

import com.evdator.android.StandIn;
import com.evdator.android.network.UserSession;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** What the stand-in server holds, read by a test: its answers to the signed-in user, and what it stores. */
public final class StandInStore {

    /** The stand-in's JSON answer to GET api/{path} for the user whose credentials the app stored. */
    public static JsonElement get(String path) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(StandIn.start() + "/api/" + path).openConnection();
        http.setRequestProperty("Authorization", "Bearer "
                + UserSession.getCredentials(RuntimeEnvironment.getApplication()).getAccessToken());
        try (InputStreamReader in = new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in);
        }
    }

    /** The push token the stand-in stores for the user (PUT devices), or null. */
    public static String deviceToken(String email) {
        Store store = StandIn.server().store;
        synchronized (store) {
            return store.userByEmail(email).deviceToken;
        }
    }

    /** Forgets the user's push token, so that a test sees its own registration arrive. */
    public static void forgetDeviceToken(String email) {
        Store store = StandIn.server().store;
        synchronized (store) {
            store.userByEmail(email).deviceToken = null;
        }
    }

    /** Hands the seeded photos with these ids to the user, as if they had uploaded them. */
    public static void giveMedia(String email, int... ids) {
        Store store = StandIn.server().store;
        synchronized (store) {
            int owner = store.userByEmail(email).id;
            for (int id : ids) store.media.get(id).ownerId = owner;
        }
    }

    private StandInStore() {
    }
}
