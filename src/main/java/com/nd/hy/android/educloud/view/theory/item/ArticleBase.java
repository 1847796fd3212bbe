package com.nd.hy.android.educloud.view.theory.item;

/**
 * A row of the search results: its type and its data (a CommonArticleNew, or none).
 */
public class ArticleBase {

    private final String dataType;
    private final Object data;

    public ArticleBase(String dataType, Object data) {
        this.dataType = dataType;
        this.data = data;
    }

    public String getDataType() {
        return dataType;
    }

    public Object getData() {
        return data;
    }
}
