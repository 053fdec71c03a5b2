/*
 * Pages through a list of image resource ids, inflating one item layout per page and loading its
 * image with Glide. Each page's root view is also the key object handed back to the ViewPager.
 * That is why isViewFromObject compares by identity and destroyItem removes that same object from
 * the container.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;

import java.util.List;

public class BannerPagerAdapter extends PagerAdapter{

    private Context context;
    private List<Integer> images;

    public BannerPagerAdapter(Context context,List<Integer> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.adapter_page_item,null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_icon);
        // Glide takes the Integer as a drawable resource id.
        Glide.with(context).load(images.get(position)).into(imageView);
        container.addView(view);
        return view;
    }
}
