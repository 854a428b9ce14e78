/*
 * Adapts a list of items to a RecyclerView and can put one header view at adapter position 0,
 * which shifts every item down by one. View type 0 marks the header and type 1 marks items.
 * Subclasses build and bind item holders through createItemView and bindItem, and receive indexes
 * into the item list with the header already subtracted.
 */
package com.solvoza.jiangtan.common.widget;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * 第一个位置可显示 header 的 RecyclerView 适配
 */
public abstract class HeaderRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<T> items = new ArrayList<>();
    private View headerView;
    /**
     * If this is null when a row is bound, that row gets no click listener, and setting it later
     * only reaches rows bound afterwards.
     */
    OnItemClickListener itemClickListener;

    /**
     * 设置项目点击事件
     */
    public final void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 动态设置可支持顶部的 header 视图
     */
    public final void setHeaderView(View view) {
        // A first header inserts row 0, a different header replaces row 0, and null removes an
        // existing header; setting the same view again, or null twice, notifies nothing.
        if(view != null) {
            if(this.headerView == null) {
                this.headerView = view;
                notifyItemInserted(0);
            } else if(this.headerView != view) {
                this.headerView = view;
                notifyItemChanged(0);
            }
        } else if(this.headerView != null) {
            this.headerView = view;
            notifyItemRemoved(0);
        }

    }

    public final View getHeaderView() {
        return headerView;
    }

    public final List<T> getItems() {
        return items;
    }

    /**
     * 更新数据
     */
    public synchronized void setItems(List<T> items) {
        // Takes the given list; with null, an empty list is used.
        if(items != null) {
            // The list is kept by reference and is not copied. Synchronization only stops two
            // setItems calls from interleaving, because other methods read items without the lock.
            this.items = items;
        } else {
            this.items = new ArrayList<>();
        }
        notifyDataSetChanged();
    }

    /**
     * 获得类型
     */
    @Override
    public int getItemViewType(int position) {
        // Not final, so a subclass may return other types, and those types then reach
        // createItemView.
        return this.headerView != null ?(position == 0 ? 0 : 1):1;
    }

    /**
     * 创建 ViewHolder
     */
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return this.headerView != null && viewType == 0?new HeaderViewHolder(this.headerView):this.createItemView(parent, viewType);
    }

    /**
     * 填充数据
     */
    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(getItemViewType(position) != 0) {
            // For items the index comes from the holder's layout position; with a header, layout
            // position 3 binds items.get(2).
            int itemPosition = this.toItemPosition(holder);
            T item = this.items.get(itemPosition);
            this.bindItem(holder, itemPosition, item);
            if(this.itemClickListener != null) {
                // A new listener is attached on every bind and carries this adapter, the item
                // index of that bind, and the item.
                holder.itemView.setOnClickListener(new DelegatingClickListener(this, itemPosition, item));
            }
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Only a GridLayoutManager that is already set when the adapter attaches gets the
        // span-size lookup.
        if(layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager)layoutManager;
            gridLayoutManager.setSpanSizeLookup(new GridSpanSizeLookup(this, gridLayoutManager));
        }
    }

    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        if(layoutParams != null && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            StaggeredGridLayoutManager.LayoutParams lp = (StaggeredGridLayoutManager.LayoutParams)layoutParams;
            // Holders are reused, so every holder is set again: only the header at layout position
            // 0 spans all columns.
            lp.setFullSpan(this.headerView != null && holder.getLayoutPosition() == 0);
        }
    }

    public final int toItemPosition(RecyclerView.ViewHolder holder) {
        int position = holder.getLayoutPosition();
        return this.headerView != null?position - 1:position;
    }

    /**
     * 获得数量
     */
    @Override
    public final int getItemCount() {
        // The header counts as one extra row, so five items with a header give six.
        return this.headerView == null?this.items.size():this.items.size() + 1;
    }

    /**
     * 创建 Item ViewHolder
     */
    public abstract RecyclerView.ViewHolder createItemView(ViewGroup parent, int viewType);

    /**
     * 渲染数据
     */
    public abstract void bindItem(RecyclerView.ViewHolder holder, int position, T item);

    /**
     * 项目点击事件
     */
    public interface OnItemClickListener<T> {
        void onItemClick(int position, T item);
    }

    /**
     * 定义 HeaderViewHolder
     */
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }
}
