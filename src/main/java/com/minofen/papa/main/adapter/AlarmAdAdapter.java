package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.protocol.bean.AlarmAdBean;
import com.minofen.papa.util.AppHelper;

import java.util.List;

/**
 * Ad pager under the alarm header: one picture per ad; a tap opens the ad's page by its open type.
 */
public class AlarmAdAdapter extends PagerAdapter {

    private Context context;
    private List<AlarmAdBean.AdListBean> ads;

    public AlarmAdAdapter(Context context, List<AlarmAdBean.AdListBean> ads) {
        this.context = context;
        this.ads = ads;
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
    public Object instantiateItem(ViewGroup container, int position) {
        final AlarmAdBean.AdListBean ad = ads.get(position);
        ImageView view = new ImageView(context);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(ad.getPicURL()).into(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppHelper.jumpToPage(context, ad.getOpenType(), ad.getActivityURL(), ad.getId());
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
        // The list is refilled in place after each response, so pages are rebuilt on notify.
        return POSITION_NONE;
    }
}
