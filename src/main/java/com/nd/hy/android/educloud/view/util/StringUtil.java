/*
 * Adds size=WxH after ? or &: "a.jpg", 180, 320 gives "a.jpg?size=180x320".
 */
package com.nd.hy.android.educloud.view.util;

public class StringUtil {

    public static String formatUrlBySize(String url, int width, int height) {
        return url + (url.contains("?") ? "&" : "?") + "size=" + width + "x" + height;
    }
}
