package com.sp.views.adapter.item;

import android.view.View;

/** Stand-in for a row of a list-adapter library that no registry serves. */
public interface NoDataItem<T> {

    int getLayoutResId();

    void onBindViews(View root);

    void onUpdateViews(T model, int position);
}
