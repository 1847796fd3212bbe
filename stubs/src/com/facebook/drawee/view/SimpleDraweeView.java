/*
 * Each call downloads and decodes on a new thread with no cache in this stub, unlike Fresco, whose
 * pipeline keeps memory and disk caches.
 */
package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/** Stand-in for Fresco's image view, not served whole here and needing native code. */
public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(final Uri uri, final int width, final int height) {
        new Thread(() -> {
            try (InputStream in = new BufferedInputStream(new URL(uri.toString()).openStream())) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                in.mark(1 << 24);
                BitmapFactory.decodeStream(in, null, options);
                in.reset();
                options.inJustDecodeBounds = false;
                for (int s = 2; options.outWidth / s >= width && options.outHeight / s >= height; s *= 2) {
                    options.inSampleSize = s;
                }
                Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
                post(() -> setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.w("SimpleDraweeView", e);
            }
        }).start();
    }
}
