package com.minofen.papa.widget.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * The picker over a WheelAdapter's entries; an entry shows its PickerDataSet text, or else its
 * own text.
 */
public class PickerView<T> extends BasePickerView {

    public PickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(final WheelAdapter<T> wheelAdapter) {
        setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return wheelAdapter.getItemCount();
            }

            @Override
            public Object getItem(int position) {
                return wheelAdapter.getItem(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView text = (TextView) (convertView != null ? convertView : LayoutInflater.from(parent.getContext())
                        .inflate(android.R.layout.simple_list_item_single_choice, parent, false));
                T item = wheelAdapter.getItem(position);
                text.setText(item instanceof PickerDataSet ? ((PickerDataSet) item).getCharSequence() : String.valueOf(item));
                return text;
            }
        });
    }
}
