package com.minofen.papa.main.photos.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;

import java.io.File;
import java.util.List;

/**
 * The picked photos (file paths), each with a delete mark, and, while fewer than 3 are picked, a
 * last cell to add one. The grid's item click tells them apart by position.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private static final int MAX_PHOTOS = 3;

    private Context context;
    private PhotoClickListener listener;
    private List<String> paths;

    public PhotoGridAdapter(Context context, PhotoClickListener listener, List<String> paths) {
        this.context = context;
        this.listener = listener;
        this.paths = paths;
    }

    @Override
    public int getCount() {
        return paths.size() < MAX_PHOTOS ? paths.size() + 1 : MAX_PHOTOS;
    }

    @Override
    public Object getItem(int position) {
        return position < paths.size() ? paths.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_photo_grid, null);
        }
        ImageView photo = (ImageView) convertView.findViewById(R.id.iv_photo);
        View deleteMark = convertView.findViewById(R.id.iv_photo_delete);
        if (position < paths.size()) {
            Glide.with(context).load(new File(paths.get(position))).into(photo);
            deleteMark.setVisibility(View.VISIBLE);
            deleteMark.setTag(position);
            deleteMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.click(v);
                }
            });
        } else {
            Glide.clear(photo);
            photo.setImageResource(R.mipmap.ic_photo_add);
            deleteMark.setVisibility(View.GONE);
        }
        return convertView;
    }
}
