/*
 * One page of search results as Gson fills it by field name: a count and that page's articles.
 */
package com.nd.hy.android.educloud.model;

import java.util.List;

public class CommonArticleEntity {

    private int totalCount;
    private List<CommonArticleNew> commonArticles;

    public int getTotalCount() {
        return totalCount;
    }

    public List<CommonArticleNew> getCommonArticles() {
        return commonArticles;
    }
}
