package com.minofen.papa.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.ImageItem;

import java.io.File;
import java.util.List;

/**
 * Square image cells of one folder. A tap selects or unselects the image (up to maxSelect), tells
 * the listener the path, and reports how many picks are left.
 */
public class PicGridAdapter extends BaseAdapter {

    public interface PicSelectListener {
        void remove(String path);

        void addSelected(String path);

        void setCount(int count);
    }

    private Context context;
    private List<ImageItem> images;
    private int width;
    private PicSelectListener listener;
    private int maxSelect;
    private int selectedCount;

    public PicGridAdapter(Context context, List<ImageItem> images, int width, PicSelectListener listener) {
        this.context = context;
        this.images = images;
        this.width = width;
        this.listener = listener;
    }

    /**
     * Sets the limit and starts a fresh selection over the current images.
     */
    public void setMaxSelect(int maxSelect) {
        this.maxSelect = maxSelect;
        selectedCount = 0;
        for (ImageItem item : images) {
            item.isSelected = false;
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_pic_grid, null);
            convertView.setLayoutParams(new AbsListView.LayoutParams(width, width));
        }
        final ImageItem item = images.get(position);
        ImageView picture = (ImageView) convertView.findViewById(R.id.iv_pic);
        final View check = convertView.findViewById(R.id.iv_pic_check);
        Glide.with(context).load(new File(item.imagePath)).into(picture);
        check.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (item.isSelected) {
                    item.isSelected = false;
                    selectedCount--;
                    listener.remove(item.imagePath);
                } else if (selectedCount < maxSelect) {
                    item.isSelected = true;
                    selectedCount++;
                    listener.addSelected(item.imagePath);
                } else {
                    Toast.makeText(context, context.getResources().getString(R.string.pic_max_select, maxSelect),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                check.setVisibility(item.isSelected ? View.VISIBLE : View.GONE);
                listener.setCount(maxSelect - selectedCount);
            }
        });
        return convertView;
    }
}
