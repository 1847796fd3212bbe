/*
 * Keeps the Application in a static field from onCreate on; until then getContext returns null, so
 * static code that calls it must run later.
 */
package com.nd.hy.android.educloud;

import android.app.Application;
import android.content.Context;

/** Gives the app's static code its Context. */
public class EduCloudApp extends Application {

    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = this;
    }

    public static Context getContext() {
        return sContext;
    }
}
