/*
 * Binds the two views that CommonWebFragment uses, looking each up by resource id in the given
 * source. inject requires both views to be present, and reset clears the fields again.
 */
package com.nd.hy.android.educloud.view.main;

import android.view.View;

import butterknife.ButterKnife;

import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.educloud.R;
import com.nd.hy.android.educloud.view.widget.web.BasicWebViewNew;

public class CommonWebFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, CommonWebFragment target, Object source) {
        View view = finder.findRequiredView(source, R.id.simple_header, "field 'mSimpleHeader'");
        target.mSimpleHeader = (SimpleHeader) view;
        view = finder.findRequiredView(source, R.id.point_rule_webview, "field 'mWebview'");
        target.mWebview = (BasicWebViewNew) view;
    }

    /**
     * Nulls both fields so the fragment drops its references to the views.
     */
    public static void reset(CommonWebFragment target) {
        target.mSimpleHeader = null;
        target.mWebview = null;
    }
}
