/*
 * Base RecyclerView adapter for lists of several row types over one shared list, plus one
 * load-more footer after the data. Position data.size() is the footer. onBindViewHolder asks the
 * listener for the next page when that footer is bound in the loading state, and the loading flag
 * blocks further requests until finishLoading. After each page the caller sets the footer state
 * through loadMoreComplete, loadMoreEnd or loadMoreFail. Rows whose type has a layout in
 * getItemLayoutIds get a plain holder; createItemHolder makes the others.
 */
package com.elnedex.yuebaobao.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elnedex.yuebaobao.ui.view.ptr.header.FooterView;

import java.util.List;

/**
 * A list of several row types, with an optional load-more footer after the rows. Subclasses give each
 * row's type (getItemType), make its holder (createItemHolder) and fill it (bindItem). The footer
 * asks for the next page when it is shown while more pages wait (loadMoreComplete), until
 * loadMoreEnd; after loadMoreFail a tap on it asks again.
 */
public abstract class BaseMultiItemAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This type is reserved for the footer, so subclass row types must not be -1.
     */
    private static final int TYPE_LOAD_MORE = -1;

    protected final Context context;
    protected final LayoutInflater inflater;
    protected final List<T> data;
    private FooterView loadMoreView;
    private OnLoadMoreListener onLoadMoreListener;
    private RecyclerView recyclerView;
    /**
     * The state starts at END, so the footer never asks for a page until loadMoreComplete is
     * called.
     */
    private int loadMoreState = FooterView.STATE_END;
    /**
     * True from the moment onLoadMore is called until finishLoading; it blocks repeated requests
     * while the footer is bound again.
     */
    private boolean loading;
    private OnItemClickListener<T> onItemClickListener;

    public BaseMultiItemAdapter(Context context, List<T> data) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.data = data;
    }

    protected int getItemType(int position) {
        return 0;
    }

    protected abstract RecyclerView.ViewHolder createItemHolder(ViewGroup parent, int viewType);

    protected abstract void bindItem(RecyclerView.ViewHolder holder, int position, int type);

    public LayoutInflater getInflater() {
        return inflater;
    }

    public T getItem(int position) {
        return data.get(position);
    }

    public void setData(List<? extends T> list) {
        data.clear();
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void addData(List<? extends T> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }

    public void setLoadMoreView(FooterView loadMoreView) {
        this.loadMoreView = loadMoreView;
        loadMoreView.setOnClickListener(v -> {
            // Only a failed footer reacts to taps: it goes back to loading and asks again.
            if (loadMoreState == FooterView.STATE_FAIL) {
                setLoadMoreState(FooterView.STATE_LOADING);
                startLoadMore();
            }
        });
    }

    public void setOnLoadMoreListener(OnLoadMoreListener onLoadMoreListener) {
        this.onLoadMoreListener = onLoadMoreListener;
    }

    /** More pages wait: the footer asks for the next one when shown */
    public void loadMoreComplete() {
        // This leaves the loading flag as it is, so finishLoading must be called too, or
        // startLoadMore keeps refusing.
        setLoadMoreState(FooterView.STATE_LOADING);
    }

    public void loadMoreEnd() {
        setLoadMoreState(FooterView.STATE_END);
    }

    public void loadMoreFail() {
        setLoadMoreState(FooterView.STATE_FAIL);
        finishLoading();
    }

    /** The page asked for has arrived (or failed): the footer may ask again */
    public void finishLoading() {
        loading = false;
    }

    private void setLoadMoreState(int state) {
        loadMoreState = state;
        if (loadMoreView != null) {
            loadMoreView.setState(state);
        }
    }

    private void startLoadMore() {
        if (!loading && onLoadMoreListener != null) {
            loading = true;
            onLoadMoreListener.onLoadMore(recyclerView);
        }
    }

    private boolean hasFooter() {
        // An empty list shows no footer, so an empty first page never triggers load-more.
        return loadMoreView != null && !data.isEmpty();
    }

    @Override
    public int getItemCount() {
        return data.size() + (hasFooter() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with 3 rows and a footer, positions 0 to 2 ask getItemType and position 3 is
        // the footer.
        return position == data.size() ? TYPE_LOAD_MORE : getItemType(position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_LOAD_MORE) {
            // Every footer holder wraps the one loadMoreView instance.
            return new RecyclerView.ViewHolder(loadMoreView) {
            };
        }
        int[] layouts = getItemLayoutIds();
        // Example: layouts {A, B} make type 1 inflate B, while type 2 falls through to
        // createItemHolder.
        if (viewType >= 0 && viewType < layouts.length) {
            return new RecyclerView.ViewHolder(inflater.inflate(layouts[viewType], parent, false)) {
            };
        }
        return createItemHolder(parent, viewType);
    }

    /** The layouts of row types (index = type) that need no holder of their own; createItemHolder makes the others */
    protected int[] getItemLayoutIds() {
        return new int[0];
    }

    /** Row types whose rows a sticky-header decoration keeps on top; none by default */
    protected int[] getStickyTypes() {
        return new int[0];
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position == data.size()) {
            if (loadMoreState == FooterView.STATE_LOADING) {
                startLoadMore();
            }
        } else {
            int type = getItemType(position);
            bindItem(holder, position, type);
            // The type is captured at bind time, but the position is read at tap time;
            // NO_POSITION, reported while the row is being removed, is ignored.
            holder.itemView.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (onItemClickListener != null && pos != RecyclerView.NO_POSITION) {
                    onItemClickListener.onItemClick(v, pos, getItem(pos), type);
                }
            });
        }
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        // The view is kept only to pass to onLoadMore, and it is null until the adapter is
        // attached.
        this.recyclerView = recyclerView;
    }

    public interface OnItemClickListener<T> {
        void onItemClick(View view, int position, T bean, int viewType);
    }

    public interface OnLoadMoreListener {
        void onLoadMore(RecyclerView recyclerView);
    }
}
