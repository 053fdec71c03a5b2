package com.minofen.papa.emoji.adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.group.config.Emoji;

/**
 * The emoji panel of a sample chat, one page of all the emoji: a tap picks one (up to the chat's
 * limit), a long press picks one whatever the limit.
 */
public class EmojiPagerAdapter extends PagerAdapter {

    /** What the panel tells its chat screen; location is where the emoji was, in the window. */
    public interface EmojiPagerListener {
        void onEmojiPanelClosed();

        void onEmojiSelected(Emoji emoji, Drawable emojiDrawable, int[] location);

        void onEmojiSelectedLimited(Emoji emoji, Drawable emojiDrawable, int[] location);
    }

    private final Context context;
    private final EmojiPagerListener listener;

    public EmojiPagerAdapter(Context context, EmojiPagerListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        GridView grid = new GridView(context);
        grid.setId(R.id.gv_emoji);
        grid.setNumColumns(5);
        grid.setAdapter(new ArrayAdapter<Emoji>(context, R.layout.item_chat_emoji, R.id.tv_emoji, Emoji.values()) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                ((TextView) view.findViewById(R.id.tv_emoji)).setText(getItem(position).getEmojiEqual());
                return view;
            }
        });
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onEmojiSelectedLimited(Emoji.values()[position], drawable(), locationOf(view));
            }
        });
        grid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                listener.onEmojiSelected(Emoji.values()[position], drawable(), locationOf(view));
                return true;
            }
        });
        container.addView(grid);
        return grid;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    private Drawable drawable() {
        return new ColorDrawable(context.getResources().getColor(R.color.h8a_emoji));
    }

    private static int[] locationOf(View view) {
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return location;
    }
}
