/*
 * Shows each string in the list as one row, written into the tv text view of the location-search
 * item layout.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;

import com.minofen.papa.R;
import com.minofen.papa.base.adapter.BaseListAdapter;
import com.minofen.papa.base.adapter.BaseViewHolder;

import java.util.List;

public class StringListAdapter extends BaseListAdapter<String> {

    public StringListAdapter(Context context, List<String> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_location_search;
    }

    @Override
    public void bindView(BaseViewHolder holder, String s, int position) {
        holder.setText(R.id.tv,s);
    }
}
