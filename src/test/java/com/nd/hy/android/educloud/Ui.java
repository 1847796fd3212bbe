/*
 * Test helpers: one shared local server on port 8080, taps spaced a second apart on the fake
 * clock, and polling that idles the main looper.
 */
package com.nd.hy.android.educloud;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import com.sun.net.httpserver.HttpServer;

import org.robolectric.shadows.ShadowSystemClock;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.ArticleServer;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class Ui {

    public static HttpServer server;
    private static long sLastTap;

    public static void startServer() throws IOException {
        // Reuses a running server; a test that stops it must null the field first.
        server = server != null ? server : ArticleServer.start(8080);
    }

    /** A second after the last tap of any test, as each test restarts the clock. */
    public static void tap(View view) {
        // E.g. with the clock at 100 ms and the last tap at 5000 ms, the tap happens at 6000 after
        // advancing 5900, clearing any 500 ms double-click check.
        long at = Math.max(SystemClock.elapsedRealtime(), sLastTap) + 1000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(at - SystemClock.elapsedRealtime()));
        sLastTap = at;
        assertTrue(view.performClick());
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 999 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
