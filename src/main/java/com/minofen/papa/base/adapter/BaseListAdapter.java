package com.minofen.papa.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over a list of T. Subclasses name the row layout per position and fill the row
 * through a BaseViewHolder.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    /** The same list, under the name the safe-area adapters read. */
    protected List<T> dataList;

    public BaseListAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.dataList = list;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int layoutId = getLayoutId(position);
        BaseViewHolder holder = null;
        if (convertView != null && convertView.getTag() instanceof BaseViewHolder) {
            holder = (BaseViewHolder) convertView.getTag();
            // A row built from another layout is not reused.
            if (holder.getLayoutId() != layoutId) {
                holder = null;
            }
        }
        if (holder == null) {
            View view = LayoutInflater.from(context).inflate(layoutId, parent, false);
            holder = new BaseViewHolder(view, layoutId);
            view.setTag(holder);
        }
        bindView(holder, getItem(position), position);
        return holder.getConvertView();
    }

    /**
     * Layout resource of the row at position.
     */
    public abstract int getLayoutId(int position);

    public abstract void bindView(BaseViewHolder holder, T item, int position);
}
