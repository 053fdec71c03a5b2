package com.minofen.papa.widget.flowlayout;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.SpecialCasesInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Tags of a FlowTagLayout, one TextView (tagview_content) each. A SpecialCasesInfo shows its
 * text and starts selected when it is marked so; other items show toString().
 */
public class TagAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> items = new ArrayList<T>();

    public TagAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<T> items) {
        this.items.clear();
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.tagview_item, null);
        TextView text = (TextView) view.findViewById(R.id.tagview_content);
        T item = items.get(position);
        if (item instanceof SpecialCasesInfo) {
            SpecialCasesInfo info = (SpecialCasesInfo) item;
            text.setText(info.getText());
            view.setSelected(info.isSelect());
        } else {
            text.setText(String.valueOf(item));
        }
        return view;
    }
}
