package com.sp.views.adapter.item;

import android.view.View;

/**
 * Stand-in for a row of the list-adapter library com.sp.views.adapter, which no registry serves.
 */
public interface NoDataItem<T> {

    int getLayoutResId();

    void onBindViews(View root);

    void onUpdateViews(T model, int position);
}
