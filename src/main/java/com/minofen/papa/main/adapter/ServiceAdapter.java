package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.minofen.papa.R;

import java.util.List;

/**
 * Text banner: every page shows the same title above one line of the list.
 */
public class ServiceAdapter extends PagerAdapter {

    private Context context;
    private List<String> items;
    private String title;

    public ServiceAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_service_banner, null);
        ((TextView) view.findViewById(R.id.tv_service_title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_service_content)).setText(items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
