/*
 * Shows saved keywords and filters them as text is typed: the filter scans the full original list
 * for keywords containing the text, then refills the displayed list in place and notifies, and a
 * tap on a row posts its keyword on the event bus.
 */
package com.nd.hy.android.educloud.view.theory.search.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.educloud.R;
import com.sp.views.adapter.item.NoDataItem;
import com.sp.views.adapter.recycler.CommonRcvAdapter;

import java.util.ArrayList;
import java.util.List;

public class SearchHistoryAdapter extends CommonRcvAdapter<SearchBase> implements Filterable {

    /**
     * The unfiltered source; null filters to an empty list.
     */
    private List<SearchBase> mOriginal;
    /**
     * The same list object given to super; publishResults edits it in place rather than replacing
     * it.
     */
    private final List<SearchBase> mShown;

    public SearchHistoryAdapter(List<SearchBase> original, List<SearchBase> shown) {
        super(shown);
        mOriginal = original;
        mShown = shown;
    }

    /**
     * Only later filter runs see the new list; the rows already shown stay until then.
     */
    public void setOriginalData(List<SearchBase> original) {
        mOriginal = original;
    }

    @Override
    public Object getItemViewType(SearchBase item) {
        return item.getDataType();
    }

    @NonNull
    @Override
    public NoDataItem getItemView(Object type) {
        return new NoDataItem<SearchBase>() {
            private TextView mTvKeyword;

            @Override
            public int getLayoutResId() {
                return R.layout.item_text;
            }

            @Override
            public void onBindViews(View root) {
                mTvKeyword = (TextView) root;
            }

            @Override
            public void onUpdateViews(final SearchBase model, int position) {
                mTvKeyword.setText(model.getKeyword());
                mTvKeyword.setOnClickListener(v -> EventBus.post("clickHistoryItemSearch", model.getKeyword()));
            }
        };
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence text) {
                // Runs on a worker thread, so it only builds a new list and leaves mShown alone.
                FilterResults results = new FilterResults();
                List<SearchBase> list = new ArrayList<>();
                if (mOriginal != null) {
                    for (SearchBase item : mOriginal) {
                        // Case-sensitive substring match: "ab" keeps "cab", and empty text keeps
                        // every keyword.
                        if (item.getKeyword().contains(text)) {
                            list.add(item);
                        }
                    }
                }
                results.values = list;
                return results;
            }

            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence text, FilterResults results) {
                // Runs on the UI thread, where changing the shown list and notifying is allowed.
                mShown.clear();
                mShown.addAll((List<SearchBase>) results.values);
                notifyDataSetChanged();
            }
        };
    }
}
