package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.protocol.bean.MineAlarmAdBean;
import com.minofen.papa.util.AppHelper;

import java.util.List;

/**
 * VIP ad pager of the mine tab: one picture per ad; a tap opens the ad's page by its open type.
 */
public class VipAdAdapter extends PagerAdapter {

    private Context context;
    private List<MineAlarmAdBean.VipAdListBean> ads;

    public VipAdAdapter(Context context, List<MineAlarmAdBean.VipAdListBean> ads) {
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
        final MineAlarmAdBean.VipAdListBean ad = ads.get(position);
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
        return POSITION_NONE;
    }
}
