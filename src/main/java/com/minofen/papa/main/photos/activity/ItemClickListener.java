package com.minofen.papa.main.photos.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.minofen.papa.main.photos.bean.Album;

import java.util.ArrayList;

/**
 * A tapped album opens its pictures in the picker, which comes back to the albums through its
 * title bar; the album list itself closes.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final PhotoListActivity activity;

    ItemClickListener(PhotoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Album album = activity.photoList.get(position);
        Intent intent = new Intent(activity, PhotoListSelecterActivity.class);
        intent.putExtra("imagelist.key", new ArrayList<>(album.images));
        intent.putExtra("imagelist_name.key", album.name);
        activity.startActivity(intent);
        activity.finish();
    }
}
