package com.evdator.android;

import android.provider.Settings;

import com.evdator.stub.server.StubServer;

import org.robolectric.RuntimeEnvironment;

/**
 * Starts the stand-in server (stubs/server) on a free local port, fresh from its seed for each test
 * (Robolectric makes a new Application for each), and points the app's settings (README) at it.
 * Also gives the device the ANDROID_ID a phone has (the sign-in code sends it).
 */
public final class StandIn {
    private static StubServer server;
    private static Object application;

    public static synchronized String start() throws Exception {
        if (application != RuntimeEnvironment.getApplication()) {
            if (server != null) {
                server.stop();
            }
            application = RuntimeEnvironment.getApplication();
            server = StubServer.start(0);
            String base = "http://127.0.0.1:" + server.port();
            System.setProperty("evdator.api.url", base + "/api/");
            System.setProperty("evdator.auth0.domain", base);
            System.setProperty("evdator.images.url", base);
        }
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "5a1e2b3c4d5e6f70");
        return "http://127.0.0.1:" + server.port();
    }

    /** The running stand-in server (for a test to read what it stored). */
    public static StubServer server() {
        return server;
    }

    private StandIn() {
    }
}
