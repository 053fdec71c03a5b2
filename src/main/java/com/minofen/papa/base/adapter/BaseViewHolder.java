package com.minofen.papa.base.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Row holder of BaseListAdapter. Child views are looked up once by id and then kept.
 */
public class BaseViewHolder {
    private final View convertView;
    private final int layoutId;
    private final SparseArray<View> views = new SparseArray<View>();

    public BaseViewHolder(View convertView, int layoutId) {
        this.convertView = convertView;
        this.layoutId = layoutId;
    }

    public View getConvertView() {
        return convertView;
    }

    public int getLayoutId() {
        return layoutId;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            view = convertView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public BaseViewHolder setText(int id, CharSequence text) {
        TextView view = getView(id);
        view.setText(text);
        return this;
    }

    public BaseViewHolder setTextRes(int id, int textRes) {
        TextView view = getView(id);
        view.setText(textRes);
        return this;
    }

    public BaseViewHolder setImageResource(int id, int imageRes) {
        ImageView view = getView(id);
        view.setImageResource(imageRes);
        return this;
    }
}
