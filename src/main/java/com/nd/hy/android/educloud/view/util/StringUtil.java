package com.nd.hy.android.educloud.view.util;

public class StringUtil {

    /** The url that asks the image server for the image at width x height. */
    public static String formatUrlBySize(String url, int width, int height) {
        return url + (url.contains("?") ? "&" : "?") + "size=" + width + "x" + height;
    }
}
