/*
 * Applies the JavaScript and cache settings, then loads the URL; the plain WebViewClient makes
 * links open inside this view rather than in another app.
 */
package com.nd.hy.android.educloud.view.widget.web;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class BasicWebViewNew extends WebView {

    public BasicWebViewNew(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadWebView(String url, boolean javaScriptEnabled, int cacheMode) {
        getSettings().setJavaScriptEnabled(javaScriptEnabled);
        getSettings().setCacheMode(cacheMode);
        setWebViewClient(new WebViewClient());
        loadUrl(url);
    }
}
