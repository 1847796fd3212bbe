/*
 * One result: the id that leads to its article page, and the title the list shows.
 */
package com.nd.hy.android.educloud.model;

public class CommonArticleNew {

    private int articleId;
    private String title;

    public int getArticleId() {
        return articleId;
    }

    public String getTitle() {
        return title;
    }
}
