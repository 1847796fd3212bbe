package com.facebook.drawee.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

/**
 * Stand-in for Fresco's image view, which is not served whole here and needs native code: fetches
 * the uri off the main thread, decodes it scaled down to about the size asked, shows it.
 */
public class SimpleDraweeView extends ImageView {

    public SimpleDraweeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageURI(final Uri uri, final int width, final int height) {
        new Thread(() -> {
            try (InputStream in = new URL(uri.toString()).openStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                byte[] data = out.toByteArray();
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray(data, 0, data.length, options);
                options.inJustDecodeBounds = false;
                for (int s = 2; options.outWidth / s >= width && options.outHeight / s >= height; s *= 2) {
                    options.inSampleSize = s;
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length, options);
                post(() -> setImageBitmap(bitmap));
            } catch (IOException e) {
                Log.w("SimpleDraweeView", "can't load " + uri, e);
            }
        }).start();
    }
}
