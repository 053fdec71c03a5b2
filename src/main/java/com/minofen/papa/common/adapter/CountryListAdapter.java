package com.minofen.papa.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.util.PhoneRegionUtil;

import java.util.List;

/**
 * Rows of "3166-2:XX" region codes: flag, region name and the "+code" calling prefix, all looked
 * up in PhoneRegionUtil.
 */
public class CountryListAdapter extends BaseAdapter {

    private Context context;
    private List<String> regionCodes;

    public CountryListAdapter(Context context, List<String> regionCodes) {
        this.context = context;
        this.regionCodes = regionCodes;
    }

    @Override
    public int getCount() {
        return regionCodes.size();
    }

    @Override
    public Object getItem(int position) {
        return regionCodes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_country, null);
        }
        String code = regionCodes.get(position);
        ImageView flag = (ImageView) convertView.findViewById(R.id.iv_country_flag);
        TextView name = (TextView) convertView.findViewById(R.id.tv_country_name);
        TextView prefix = (TextView) convertView.findViewById(R.id.tv_country_code);
        flag.setImageResource(PhoneRegionUtil.getIconResId(code));
        name.setText(PhoneRegionUtil.getTextResId(code));
        prefix.setText("+" + PhoneRegionUtil.getCountryCode(code));
        return convertView;
    }
}
