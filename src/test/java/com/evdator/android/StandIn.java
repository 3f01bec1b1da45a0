package com.evdator.android;

import com.evdator.stub.server.StubServer;

/**
 * Starts the stand-in server (stubs/server) once per test JVM on a free local port and points the
 * app's settings (README) at it.
 */
public final class StandIn {
    private static StubServer server;

    public static synchronized String start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            String base = "http://127.0.0.1:" + server.port();
            System.setProperty("evdator.api.url", base + "/api/");
            System.setProperty("evdator.auth0.domain", base);
            System.setProperty("evdator.images.url", base);
        }
        return "http://127.0.0.1:" + server.port();
    }

    private StandIn() {
    }
}
