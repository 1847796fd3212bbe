package com.nd.hy.android.educloud.util;

import android.os.SystemClock;

public class FastClickUtils {

    private static long sLastClickTime;

    /** True when called again within 500 ms of the last call. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - sLastClickTime < 500;
        sLastClickTime = now;
        return fast;
    }
}
