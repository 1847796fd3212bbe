package com.nd.hy.android.educloud.util;

import android.os.SystemClock;

public class FastClickUtils {

    private static long sLastClickTime;

    /** True when called again within 500 ms of the last click that was let through. */
    public static boolean isFastDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        long interval = now - sLastClickTime;
        if (0 < interval && interval < 500) {
            return true;
        }
        sLastClickTime = now;
        return false;
    }
}
