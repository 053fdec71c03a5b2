package com.minofen.papa.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.protocol.bean.SearchBanner;

import java.util.List;

/**
 * The pages of the discovery tab's floating ad card: a picture each; a tap opens its page.
 */
public class SearchBannerAdapter extends PagerAdapter {

    private final Context context;
    private final List<SearchBanner.ListBean> items;

    public SearchBannerAdapter(Context context, List<SearchBanner.ListBean> items) {
        this.context = context;
        this.items = items;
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
        final SearchBanner.ListBean item = items.get(position);
        ImageView page = new ImageView(context);
        Glide.with(context).load(item.getPicURL()).placeholder(R.mipmap.default_ad).into(page);
        page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity(new Intent(context, NormalWhiteActivity.class)
                        .putExtra("url", item.getActivityURL()).putExtra("id", item.getId()));
            }
        });
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
