package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.protocol.bean.AppActivityBean.ADBean;

import java.util.List;

/**
 * Start-up ad pages: one full-size picture per ad. A tap reports the page position to the
 * listener, which opens the ad.
 */
public class AdPagerAdapter extends PagerAdapter {

    private Context context;
    private List<ADBean> ads;
    private AdClickListener listener;

    public AdPagerAdapter(Context context, List<ADBean> ads, AdClickListener listener) {
        this.context = context;
        this.ads = ads;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return ads.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(ads.get(position).getPicURL()).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onclick(position);
                }
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // The list is filled after the pager is set up, so pages are rebuilt on notify.
        return POSITION_NONE;
    }

    public interface AdClickListener {
        void onclick(int position);
    }
}
