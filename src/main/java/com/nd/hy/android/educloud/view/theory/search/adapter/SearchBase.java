package com.nd.hy.android.educloud.view.theory.search.adapter;

/**
 * A row of the search history: a saved keyword.
 */
public class SearchBase {

    private final String dataType;
    private final String keyword;

    public SearchBase(String dataType, String keyword) {
        this.dataType = dataType;
        this.keyword = keyword;
    }

    public String getDataType() {
        return dataType;
    }

    public String getKeyword() {
        return keyword;
    }
}
