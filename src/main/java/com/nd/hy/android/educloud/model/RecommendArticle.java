/*
 * A recommended article's id and cover URL, filled by Gson; Serializable so it can be put in a
 * Bundle.
 */
package com.nd.hy.android.educloud.model;

import java.io.Serializable;

public class RecommendArticle implements Serializable {

    private int recommendArticleId;
    private String converImgUrl;

    public int getRecommendArticleId() {
        return recommendArticleId;
    }

    public String getConverImgUrl() {
        return converImgUrl;
    }
}
