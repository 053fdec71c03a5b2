package com.minofen.papa.main.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.minofen.papa.R;

/**
 * The three "I am safe" cards of SafeOverActivity. The page index is also the card (icon) that
 * the share link names, so the order here is the order of the shared cards.
 */
public class SafeOverAdapter extends PagerAdapter {

    private static final int[] CARD_IMAGES = {R.mipmap.safe_over_card_one, R.mipmap.safe_over_card_two, R.mipmap.safe_over_card_three};
    private static final int[] CARD_TEXTS = {R.string.safe_over_desc_one, R.string.safe_over_desc_two, R.string.safe_over_desc_three};

    private Context context;

    public SafeOverAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return CARD_IMAGES.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = View.inflate(context, R.layout.item_safe_over, null);
        ((ImageView) view.findViewById(R.id.iv_safe_over)).setImageResource(CARD_IMAGES[position]);
        ((TextView) view.findViewById(R.id.tv_safe_over)).setText(CARD_TEXTS[position]);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
