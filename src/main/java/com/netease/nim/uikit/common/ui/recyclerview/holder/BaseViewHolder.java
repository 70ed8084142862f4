package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表的一行：除了行视图，还带着为它做绑定的 RecyclerViewHolder（每一行一个）
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final RecyclerViewHolder binder;

    public BaseViewHolder(View itemView, RecyclerViewHolder binder) {
        super(itemView);
        this.binder = binder;
    }

    public RecyclerViewHolder getBinder() {
        return binder;
    }
}
