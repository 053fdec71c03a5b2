package com.minofen.papa.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.AlarmShopBean;

import java.util.List;

/**
 * Shop list under the alarm header: one picture per product. Taps are handled by the list's item
 * click listener.
 */
public class AlarmShopAdapter extends BaseAdapter {

    private Context context;
    private List<AlarmShopBean.BbpListBean> items;

    public AlarmShopAdapter(Context context, List<AlarmShopBean.BbpListBean> items) {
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
