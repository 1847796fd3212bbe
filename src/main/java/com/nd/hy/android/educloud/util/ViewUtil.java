/*
 * Passes the URI and target size straight to the view, which does the loading and sizing.
 */
package com.nd.hy.android.educloud.util;

import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;

public class ViewUtil {

    public static void fastLoadFresco(Uri uri, SimpleDraweeView view, int width, int height) {
        view.setImageURI(uri, width, height);
    }
}
