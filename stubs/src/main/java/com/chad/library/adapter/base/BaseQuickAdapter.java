// Stand-in for BaseRecyclerViewAdapterHelper 2.x (not served by a registry): a small RecyclerView
// adapter written for this app; only what the app calls.
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * An adapter over a list: each item is inflated from one layout and filled by convert. Header
 * views sit in one block before the items and footer views in one block after them; each block
 * is one adapter position, present while it holds a view.
 */
public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {

    public static final int HEADER_VIEW = 0x00000111;
    public static final int FOOTER_VIEW = 0x00000333;
    public static final int ITEM_VIEW = 0;

    private final int layoutResId;
    private List<T> data;
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    /** Fills one item's views from item. */
    protected abstract void convert(K helper, T item);

    /** The list behind the adapter (the one given to the constructor). */
    public List<T> getData() {
        return data;
    }

    public T getItem(int position) {
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    /** Appends items to the end of the list. */
    public void addData(Collection<? extends T> newData) {
        if (newData == null || newData.isEmpty()) {
            return;
        }
        int start = getHeaderLayoutCount() + data.size();
        data.addAll(newData);
        notifyItemRangeInserted(start, newData.size());
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = newBlock(header);
        }
        detach(header);
        headerLayout.addView(header);
        if (headerLayout.getChildCount() == 1) {
            notifyItemInserted(0);
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = newBlock(footer);
        }
        detach(footer);
        footerLayout.addView(footer);
        if (footerLayout.getChildCount() == 1) {
            notifyItemInserted(getHeaderLayoutCount() + data.size());
        }
    }

    public void removeAllFooterView() {
        if (getFooterLayoutCount() == 0) {
            return;
        }
        footerLayout.removeAllViews();
        notifyItemRemoved(getHeaderLayoutCount() + data.size());
    }

    /** 1 while any header view is added, else 0. */
    public int getHeaderLayoutCount() {
        return headerLayout == null || headerLayout.getChildCount() == 0 ? 0 : 1;
    }

    /** 1 while any footer view is added, else 0. */
    public int getFooterLayoutCount() {
        return footerLayout == null || footerLayout.getChildCount() == 0 ? 0 : 1;
    }

    public LinearLayout getHeaderLayout() {
        return headerLayout;
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        int headers = getHeaderLayoutCount();
        if (position < headers) {
            return HEADER_VIEW;
        }
        if (position - headers < data.size()) {
            return ITEM_VIEW;
        }
        return FOOTER_VIEW;
    }

    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_VIEW) {
            view = detach(headerLayout);
        } else if (viewType == FOOTER_VIEW) {
            view = detach(footerLayout);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
        }
        return createBaseViewHolder(view);
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        if (holder.getItemViewType() == ITEM_VIEW) {
            convert(holder, data.get(position - getHeaderLayoutCount()));
        }
    }

    private static LinearLayout newBlock(View first) {
        LinearLayout block = new LinearLayout(first.getContext());
        block.setOrientation(LinearLayout.VERTICAL);
        block.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return block;
    }

    private static View detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
        return view;
    }
}
