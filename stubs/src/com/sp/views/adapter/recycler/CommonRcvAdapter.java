package com.sp.views.adapter.recycler;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sp.views.adapter.item.NoDataItem;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for a list-adapter library that no registry serves. */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final List<Object> mTypes = new ArrayList<>();
    private List<T> mData;

    protected CommonRcvAdapter(List<T> data) {
        mData = data;
    }

    public abstract Object getItemViewType(T item);

    @NonNull
    public abstract NoDataItem getItemView(Object type);

    public void updateData(List<T> data) {
        mData = data;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemViewType(mData.get(position));
        if (!mTypes.contains(type)) {
            mTypes.add(type);
        }
        return mTypes.indexOf(type);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoDataItem item = getItemView(mTypes.get(viewType));
        View root = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.onBindViews(root);
        root.setTag(item);
        return new RecyclerView.ViewHolder(root) { };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((NoDataItem) holder.itemView.getTag()).onUpdateViews(mData.get(position), position);
    }
}
