package com.nd.hy.android.commons.util;

import android.util.Log;

/** Stand-in for the maker's log helper, which no registry serves. */
public class Ln {

    public static void d(String message) {
        Log.d("Ln", message);
    }
}
