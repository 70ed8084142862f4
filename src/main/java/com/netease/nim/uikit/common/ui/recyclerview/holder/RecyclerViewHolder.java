package com.netease.nim.uikit.common.ui.recyclerview.holder;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一种列表项的视图和绑定：adapter 为每一行新建一个（构造函数只收 adapter），
 * 先 createView 做出行视图，之后每次显示这一行时 convert 把数据放上去
 *
 * @param <T> 列表的 adapter
 * @param <V> 行的 ViewHolder
 * @param <K> 一项数据
 */
public abstract class RecyclerViewHolder<T extends RecyclerView.Adapter, V extends BaseViewHolder, K> {

    protected final T adapter;

    public RecyclerViewHolder(T adapter) {
        this.adapter = adapter;
    }

    public T getAdapter() {
        return adapter;
    }

    /**
     * 做出这一行的视图（不加进 parent）
     */
    public abstract View createView(ViewGroup parent);

    public abstract void convert(V holder, K data, int position);
}
