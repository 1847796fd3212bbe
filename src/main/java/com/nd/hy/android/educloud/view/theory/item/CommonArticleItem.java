/*
 * Shows a result row as its article title; a tap opens the detail screen in ContainerActivity with
 * that article's id.
 */
package com.nd.hy.android.educloud.view.theory.item;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.educloud.R;
import com.nd.hy.android.educloud.model.CommonArticleNew;
import com.nd.hy.android.educloud.view.main.ContainerActivity;
import com.nd.hy.android.educloud.view.main.MenuFragmentTag;
import com.sp.views.adapter.item.NoDataItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

public class CommonArticleItem implements NoDataItem<ArticleBase> {

    private TextView mTvTitle;

    public CommonArticleItem(CommonRcvAdapter adapter) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_text;
    }

    @Override
    public void onBindViews(View root) {
        // The layout's root must itself be a TextView, as it is cast directly.
        mTvTitle = (TextView) root;
    }

    @Override
    public void onUpdateViews(ArticleBase model, int position) {
        // The data must be a CommonArticleNew, or the cast throws.
        final CommonArticleNew article = (CommonArticleNew) model.getData();
        mTvTitle.setText(article.getTitle());
        // Set on each update, so a recycled row opens the article it now shows.
        mTvTitle.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putInt("article_id", article.getArticleId());
            ContainerActivity.start((Activity) v.getContext(), MenuFragmentTag.CommonArticleDetailFragment, bundle);
        });
    }
}
