/*
 * Shows the device's photo albums as a list for its PaPaAlbumActivity host. onCreate creates the
 * backing list and adapter, onCreateView inflates the list and back button, and onActivityCreated
 * attaches the adapter. The host pushes albums in through updateData, and a tapped row passes that
 * album's name and images back to the host's showAlbum.
 */
package com.minofen.papa.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.photo.album.adapter.AlbumAdapter;
import com.minofen.papa.main.activity.PaPaAlbumActivity;
import com.minofen.papa.main.photos.bean.Album;

import java.util.ArrayList;
import java.util.List;

public class PaPaAlbumFragment extends ZABaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {
    
    /**
     * Set in onAttach by casting the host context, so only a PaPaAlbumActivity can host this
     * fragment.
     */
    private PaPaAlbumActivity activity;
    private AlbumAdapter albumAdapter;
    private List<Album> photos;
    
    private ListView albumList;

    /**
     * Replaces the contents of the adapter's own list in place, so it must be called after
     * onCreate has created photos. Later changes to the caller's list do not show up until the
     * next call.
     */
    public void updateData(List<Album> list) {
        photos.clear();
        photos.addAll(list);
        albumAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean callBack(int url, int ret, String msg, Object params) {
        // Sends no server requests, so it claims no reply codes.
        return false;
    }
    
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        albumList.setAdapter(albumAdapter);
        albumList.setOnItemClickListener(this);
    }
    
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (PaPaAlbumActivity) context;
    }
    
    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.action_bar_left) {
            activity.finish();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        photos = new ArrayList<>();
        albumAdapter = new AlbumAdapter(getActivity(), photos);
    }
    
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_papa_album, container, false);
        albumList = (ListView) root.findViewById(R.id.albumList);
        root.findViewById(R.id.action_bar_left).setOnClickListener(this);
        return root;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes photos directly, which is valid because the adapter is backed by
        // that same list.
        activity.showAlbum(photos.get(position).name, photos.get(position).images);
    }
}
