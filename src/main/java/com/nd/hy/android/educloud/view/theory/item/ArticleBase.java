/*
 * One result-list row: a type string for choosing its row view, and data that the row item casts
 * to its own model.
 */
package com.nd.hy.android.educloud.view.theory.item;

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
