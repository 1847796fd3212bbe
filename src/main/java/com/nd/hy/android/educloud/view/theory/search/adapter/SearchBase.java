/*
 * One history row: its type, which the adapter returns as the view type, and the keyword it shows
 * and searches on tap.
 */
package com.nd.hy.android.educloud.view.theory.search.adapter;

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
