package com.minofen.papa.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.MineAlarmAdBean;

import java.util.List;

/**
 * Product grid of the mine tab: one picture per item. Taps are handled by the grid's item click
 * listener, which reads the same list.
 */
public class ItemAdAdapter extends BaseAdapter {

    private Context context;
    private List<MineAlarmAdBean.ItemsListBean> items;

    public ItemAdAdapter(Context context, List<MineAlarmAdBean.ItemsListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_ad_picture, null);
        }
        ImageView picture = (ImageView) convertView.findViewById(R.id.iv_ad_picture);
        Glide.with(context).load(items.get(position).getPicURL()).placeholder(R.mipmap.default_ad).into(picture);
        return convertView;
    }
}
