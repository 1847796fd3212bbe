/*
 * Shows a web page below a header that has a back button. The page URL and the header title come
 * from restored fields. afterCreate sets the header text first and then loads the URL into the
 * injected web view. A tap on the back view finishes the host activity, and the web view is
 * destroyed together with the fragment's view.
 */
package com.nd.hy.android.educloud.view.main;

import android.os.Bundle;
import android.view.View;

import butterknife.InjectView;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.commons.ui.SimpleHeader;
import com.nd.hy.android.educloud.R;
import com.nd.hy.android.educloud.util.FastClickUtils;
import com.nd.hy.android.educloud.view.base.BaseFragment;
import com.nd.hy.android.educloud.view.widget.web.BasicWebViewNew;

public class CommonWebFragment extends BaseFragment implements View.OnClickListener {

    @Restore("common_url")
    String url;

    @Restore("common_title")
    String title;

    public static CommonWebFragment newInstance() {
        return new CommonWebFragment();
    }

    public void initHeader() {
        mSimpleHeader.setCenterText(title);
        // Registers this fragment as the click listener on the left header view, which is the
        // source that onClick handles.
        mSimpleHeader.bindLeftView(R.drawable.ic_header_back, null, this);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fg_point_rule_new;
    }

    @Override
    protected void afterCreate(Bundle savedState) {
        initHeader();
        initContent();
    }

    private void initContent() {
        mWebview.loadWebView(url, true, 0);
    }

    @InjectView(R.id.simple_header)
    SimpleHeader mSimpleHeader;
    @InjectView(R.id.point_rule_webview)
    BasicWebViewNew mWebview;

    @Override
    public void onClick(View v) {
        // Clicks that come too soon after the previous one are ignored, so a double tap cannot
        // call finish twice.
        if (!FastClickUtils.isFastDoubleClick()) {
            switch (v.getId()) {
            case R.id.tv_header_left:
                getActivity().finish();
                break;
            default:
                break;
            }
        }
    }

    @Override
    public void onDestroyView() {
        // The web view is torn down before the superclass releases the view, while mWebview still
        // refers to it.
        mWebview.destroy();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
