/*
 * Turns the restored article id into the server's page URL and a fixed title, then lets the web
 * screen load them.
 */
package com.nd.hy.android.educloud.view.main;

import android.os.Bundle;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.educloud.R;
import com.nd.hy.android.educloud.service.biz.ArticleServiceRx;

/** The article server's page for "article_id" in the web page screen. */
public class CommonArticleDetailFragment extends CommonWebFragment {

    @Restore("article_id")
    int articleId;

    @Override
    protected void afterCreate(Bundle savedState) {
        // Both are set before super.afterCreate, which loads url; id 26 gives .../article/page/26.
        url = ArticleServiceRx.getArticlePageUrl(articleId);
        title = getString(R.string.article_detail);
        super.afterCreate(savedState);
    }
}
