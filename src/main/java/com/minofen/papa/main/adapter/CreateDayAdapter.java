package com.minofen.papa.main.adapter;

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
 * The photos picked for a new friend day, each with its delete button, then a cell that adds one.
 */
public class CreateDayAdapter extends BaseAdapter {

    /** Told when the add cell or a photo's delete button is tapped. */
    public interface OnImageActionListener {
        void add();

        void delete(String key);
    }

    private final Context context;
    private final List<String> images;
    private final OnImageActionListener listener;

    public CreateDayAdapter(Context context, List<String> images, OnImageActionListener listener) {
        this.context = context;
        this.images = images;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return images.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        return position < images.size() ? images.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = View.inflate(context, R.layout.item_create_day_image, null);
        ImageView image = (ImageView) view.findViewById(R.id.iv_create_day_image);
        View delete = view.findViewById(R.id.iv_create_day_delete);
        if (position == images.size()) {
            delete.setVisibility(View.GONE);
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.add();
                }
            });
        } else {
            final String path = images.get(position);
            Glide.with(context).load(new File(path)).into(image);
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.delete(path);
                }
            });
        }
        return view;
    }
}
