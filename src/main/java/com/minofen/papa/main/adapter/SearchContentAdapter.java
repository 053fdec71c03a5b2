package com.minofen.papa.main.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.protocol.bean.SearchContent;

import java.util.List;

/**
 * The discovery list: an article's picture, title and summary; a tap opens the article.
 */
public class SearchContentAdapter extends BaseAdapter {

    private final Context context;
    private final List<SearchContent.ContentListBean> items;

    public SearchContentAdapter(Context context, List<SearchContent.ContentListBean> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView : View.inflate(context, R.layout.item_search_content, null);
        final SearchContent.ContentListBean item = items.get(position);
        ((TextView) view.findViewById(R.id.tv_content_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_content_summary)).setText(item.getSummary());
        Glide.with(context).load(item.getPicURL()).placeholder(R.mipmap.default_ad)
                .into((ImageView) view.findViewById(R.id.iv_content_pic));
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(item.getContentURL())) {
                    context.startActivity(new Intent(context, NormalWhiteActivity.class)
                            .putExtra("url", item.getContentURL()).putExtra("id", item.getId()));
                }
            }
        });
        return view;
    }
}
