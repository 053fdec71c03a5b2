package com.minofen.papa.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.protocol.UrlUtils;

import java.util.ArrayList;

/**
 * Photo grid of a scene page: the uploaded photos (by image id), each with a delete mark, and,
 * while fewer than MAX_PHOTOS are shown, a last cell that asks for another photo.
 */
public class PhotoGridAdapter extends BaseAdapter {

    private static final int MAX_PHOTOS = 9;

    private Context context;
    private ArrayList<String> imageIds;
    private PhotoAdapterListener listener;

    public PhotoGridAdapter(Context context, ArrayList<String> imageIds, PhotoAdapterListener listener) {
        this.context = context;
        this.imageIds = imageIds;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return imageIds.size() < MAX_PHOTOS ? imageIds.size() + 1 : MAX_PHOTOS;
    }

    @Override
    public Object getItem(int position) {
        return position < imageIds.size() ? imageIds.get(position) : null;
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
        if (position < imageIds.size()) {
            final String imageId = imageIds.get(position);
            Glide.with(context).load(UrlUtils.getImageUrl(imageId)).into(photo);
            deleteMark.setVisibility(View.VISIBLE);
            deleteMark.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.delete(imageId);
                }
            });
            photo.setOnClickListener(null);
        } else {
            Glide.clear(photo);
            photo.setImageResource(R.mipmap.ic_photo_add);
            deleteMark.setVisibility(View.GONE);
            photo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.add();
                }
            });
        }
        return convertView;
    }

    public interface PhotoAdapterListener {
        void delete(String path);

        void add();
    }
}
