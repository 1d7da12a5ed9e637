/*
 * Test helpers shared by the screen tests. serveFeed starts a local HTTP server and points
 * AdManager.jsonUrl at it, setOnline sets what the connectivity service reports, and waitFor polls
 * until a condition holds while running queued main-thread work.
 */
package com.dorrario.apps.battery.saver.fastcharger;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import unnamed.AdManager;

/**
 * Test helpers: the device's connection, a more-apps feed served on this machine, and waiting for
 * work that ends on the main thread.
 */
final class Network {

    /** Serves the feed over HTTP on 127.0.0.1 at a free port and points AdManager.jsonUrl at it. */
    static HttpServer serveFeed(byte[] body) throws IOException {
        // Port 0 lets the system pick a free port, so parallel or repeated runs don't clash.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Every request under /apps gets the same body with status 200 and its exact length.
        server.createContext("/apps", exchange -> {
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        // A static field, so every later fetch in the same run uses this server until the next
        // call.
        AdManager.jsonUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/apps";
        return server;
    }

    static void setOnline(boolean online) {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network means online; a null active network means offline.
        shadowOf(manager).setActiveNetworkInfo(online ? ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
                NetworkInfo.State.CONNECTED) : null);
    }

    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 tries of 20 ms, about five seconds; each try idles the main looper so results
        // posted by background work can run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A final check after the loop, so a condition met on the last idle still passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }
}
