package com.minofen.papa.photo.album.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.main.photos.bean.Album;

import java.io.File;
import java.util.List;

/**
 * Rows of the album list: the first image as cover, then the folder name and its image count.
 */
public class AlbumAdapter extends BaseAdapter {

    private Context context;
    private List<Album> albums;

    public AlbumAdapter(Context context, List<Album> albums) {
        this.context = context;
        this.albums = albums;
    }

    @Override
    public int getCount() {
        return albums.size();
    }

    @Override
    public Object getItem(int position) {
        return albums.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.item_papa_album, null);
        }
        Album album = albums.get(position);
        ((TextView) convertView.findViewById(R.id.tv_album_name)).setText(
                context.getResources().getString(R.string.album_item, album.name, album.images.size()));
        ImageView cover = (ImageView) convertView.findViewById(R.id.iv_album_cover);
        if (!album.images.isEmpty()) {
            Glide.with(context).load(new File(album.images.get(0).imagePath)).into(cover);
        }
        return convertView;
    }
}
