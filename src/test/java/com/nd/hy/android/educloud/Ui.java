package com.nd.hy.android.educloud;

import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a person does: taps a second apart, and waits for what other threads bring. */
public class Ui {

    private static long sLastTap;

    /** Taps a second after the last tap, of this test or an earlier one, since each test restarts the clock. */
    public static void tap(View view) {
        long at = Math.max(SystemClock.elapsedRealtime(), sLastTap) + 1000;
        ShadowSystemClock.advanceBy(Duration.ofMillis(at - SystemClock.elapsedRealtime()));
        sLastTap = at;
        assertTrue(view.performClick());
    }

    /** Runs the main looper's tasks until the condition holds. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
