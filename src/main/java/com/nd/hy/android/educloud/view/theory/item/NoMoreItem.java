/*
 * A closing row whose text is set once at bind time; it ignores the model, so updates change
 * nothing.
 */
package com.nd.hy.android.educloud.view.theory.item;

import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.educloud.R;
import com.sp.views.adapter.item.NoDataItem;

public class NoMoreItem implements NoDataItem<ArticleBase> {

    @Override
    public int getLayoutResId() {
        return R.layout.item_text;
    }

    @Override
    public void onBindViews(View root) {
        ((TextView) root).setText(R.string.no_more);
    }

    @Override
    public void onUpdateViews(ArticleBase model, int position) {
    }
}
