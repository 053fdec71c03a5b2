/*
 * Shows ad banners as image pages in a ViewPager. Glide loads each picture, and tapping a banner
 * opens its activity URL in NormalWhiteActivity. With more than one item, the page count is made
 * huge and positions wrap around the list, so swiping seems endless. instantiateItem returns the
 * ImageView itself as the page key, which is why isViewFromObject compares by identity and
 * destroyItem casts the key back to a View.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.protocol.bean.MineAlarmAdBean;
import com.minofen.papa.util.Analytics;

import java.util.List;

public class AdPagerAdapter2 extends PagerAdapter {

    private Context context;
    private List<MineAlarmAdBean.VipBottomAdListBean> items;

    public AdPagerAdapter2(Context context, List<MineAlarmAdBean.VipBottomAdListBean> items){
        this.context = context;
        this.items = items;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        return view == o;
    }

    @Override
    public int getCount() {
        // With two or more items, the pager reports Integer.MAX_VALUE pages so it never reaches an
        // end. With zero or one item, it reports the real size, so an empty list shows no pages
        // and a single banner does not scroll.
        return items.size()>1?Integer.MAX_VALUE:items.size();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View)object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Maps the virtual page back onto the list. With 3 items, page 7 gives 7 % 3 = 1, the
        // second banner; the click listener below captures this same index.
        final int realPosition = position % items.size();
        ImageView view = new ImageView(context);
        Glide.with(context).load(items.get(realPosition).getPicURL()).into(view);
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Banners with an empty or null activity URL ignore taps. Others log an analytics
                // event and then open the URL, passed under the "url" extra.
                if(!TextUtils.isEmpty(items.get(realPosition).getActivityURL())){
                    Analytics.getInstance().onEvent(context, "我_商品下方广告");
                    Intent intent = new Intent(context, NormalWhiteActivity.class);
                    intent.putExtra("url", items.get(realPosition).getActivityURL());
                    context.startActivity(intent);
                }
            }
        });
        container.addView(view);
        return view;
    }
}
