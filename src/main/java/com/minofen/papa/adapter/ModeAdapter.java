package com.minofen.papa.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * The protection lengths (minutes, and the urgent mode) offered on the older main screen's wheel.
 */
public class ModeAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> modes;

    public ModeAdapter(Context context, List<String> modes) {
        this.context = context;
        this.modes = modes;
    }

    @Override
    public int getCount() {
        return modes.size();
    }

    @Override
    public Object getItem(int position) {
        return modes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView text = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        text.setGravity(Gravity.CENTER);
        text.setPadding(24, 8, 24, 8);
        text.setText(modes.get(position));
        return text;
    }
}
