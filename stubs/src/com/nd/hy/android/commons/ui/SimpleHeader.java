package com.nd.hy.android.commons.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.hy.android.educloud.R;

/** Stand-in for the maker's header view, which no registry serves: a left view and a title. */
public class SimpleHeader extends LinearLayout {

    private final TextView mLeft;
    private final TextView mCenter;

    public SimpleHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLeft = new TextView(context);
        mLeft.setId(R.id.tv_header_left);
        addView(mLeft);
        mCenter = new TextView(context);
        addView(mCenter, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
    }

    public void setCenterText(String text) {
        mCenter.setText(text);
    }

    public void bindLeftView(int iconRes, String text, OnClickListener listener) {
        mLeft.setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0);
        mLeft.setText(text);
        mLeft.setOnClickListener(listener);
    }
}
