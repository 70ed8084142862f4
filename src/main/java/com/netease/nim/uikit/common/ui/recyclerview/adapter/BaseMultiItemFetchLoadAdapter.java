/*
 * An adapter that types its rows with getViewType. Each view type maps to a registered holder
 * class, and a new instance is built by reflection for every created view holder; that instance
 * creates the view and binds it. Binding position 0 sends one fetch request at a time while
 * fetching is enabled. fetchMoreComplete clears the in-flight flag, stores whether more data
 * exists and puts the older rows in front. setNewData replaces the whole list and also clears the
 * flag.
 */
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.List;

/**
 * 多种列表项的 adapter：每种 viewType 对应一个 RecyclerViewHolder 类，每一行新建一个它的实例来做视图和绑定。
 * 列表滚到顶（显示第 0 项）时向 RequestFetchMoreListener 要更早的数据，拿到后用 fetchMoreComplete 插到最前面。
 *
 * @param <T> 一项数据
 */
public abstract class BaseMultiItemFetchLoadAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface RequestFetchMoreListener {
        void onFetchMoreRequested();
    }

    protected final List<T> data;
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    private RequestFetchMoreListener fetchMoreListener;
    private boolean fetchMoreEnable;
    /**
     * This is true from a fetch request until fetchMoreComplete or setNewData, so rebinding row 0
     * in between sends no second request.
     */
    private boolean fetching;

    public BaseMultiItemFetchLoadAdapter(List<T> data) {
        // A null list becomes an empty one; otherwise the caller's own list is kept, so later
        // changes to it show up here.
        this.data = data != null ? data : new ArrayList<>();
    }

    /**
     * 登记一种列表项：holderClass 要有一个只收 adapter 的 public 构造函数
     */
    protected void addItemType(int viewType, Class<? extends RecyclerViewHolder> holderClass) {
        holderClasses.put(viewType, holderClass);
    }

    protected abstract int getViewType(T item);

    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        // Out-of-range positions return null instead of throwing, for example getItem(-1) or
        // getItem(getItemCount()).
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public int getItemViewType(int position) {
        return getViewType(data.get(position));
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every created view holder gets its own new binder, and a view type with no registered
        // class fails inside newBinder.
        RecyclerViewHolder binder = newBinder(holderClasses.get(viewType));
        View view = binder.createView(parent);
        return new BaseViewHolder(view, binder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        holder.getBinder().convert(holder, data.get(position), position);
        if (position == 0 && fetchMoreEnable && !fetching && fetchMoreListener != null) {
            // The flag is set before posting, so if row 0 binds again before the request runs,
            // nothing else is posted.
            fetching = true;
            // 不在绑定过程中改数据：放到下一轮消息里去要
            holder.itemView.post(fetchMoreListener::onFetchMoreRequested);
        }
    }

    public void setOnFetchMoreListener(RequestFetchMoreListener listener) {
        this.fetchMoreListener = listener;
    }

    public void setFetchMoreEnable(boolean enable) {
        this.fetchMoreEnable = enable;
    }

    /**
     * 更早的数据到了，插到最前面；hasMore 为 false 时不再往前要
     */
    public void fetchMoreComplete(List<T> older, boolean hasMore) {
        fetching = false;
        // hasMore is stored even for a null or empty batch, so passing false with nothing still
        // stops further requests.
        fetchMoreEnable = hasMore;
        if (older != null && !older.isEmpty()) {
            // The older rows go in front, so existing positions shift by older.size(). With 20
            // rows and 5 older ones, the old row 0 becomes row 5.
            data.addAll(0, older);
            notifyItemRangeInserted(0, older.size());
        }
    }

    public void setNewData(List<T> newData) {
        data.clear();
        if (newData != null) {
            data.addAll(newData);
        }
        // A reload cancels any wait in progress, so the next bind of row 0 may request again if
        // fetching is enabled.
        fetching = false;
        notifyDataSetChanged();
    }

    public void addData(T item) {
        data.add(item);
        notifyItemInserted(data.size() - 1);
    }

    private RecyclerViewHolder newBinder(Class<? extends RecyclerViewHolder> holderClass) {
        if (holderClass == null) {
            throw new IllegalStateException("no view holder registered in " + getClass().getSimpleName());
        }
        try {
            for (Constructor<?> constructor : holderClass.getConstructors()) {
                Class<?>[] params = constructor.getParameterTypes();
                // This takes the first one-parameter constructor whose parameter type accepts this
                // adapter's runtime class, so a constructor typed as a base adapter class also
                // matches.
                if (params.length == 1 && params[0].isInstance(this)) {
                    return (RecyclerViewHolder) constructor.newInstance(this);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + holderClass.getName(), e);
        }
        // This is reached when no public constructor fits, because getConstructors returns public
        // ones only.
        throw new IllegalStateException(holderClass.getName() + " has no public constructor taking the adapter");
    }
}
