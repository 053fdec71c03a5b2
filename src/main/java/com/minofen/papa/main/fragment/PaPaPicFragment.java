/*
 * Shows one album folder's images in a three-column grid, lets the user pick some, and passes the
 * picked paths to the host PaPaAlbumActivity when "done" is tapped. The host is captured in
 * onAttach, and onCreate already uses it to size the grid cells. The adapter is built over the
 * images list, and setData later refills that same list. The adapter reports each pick through
 * addSelected, remove and setCount, which keep selectedPaths and the counter label in step.
 * setData writes to views, so it only works after onCreateView has run.
 */
package com.minofen.papa.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.main.activity.PaPaAlbumActivity;
import com.minofen.papa.main.adapter.PicGridAdapter;
import com.minofen.papa.protocol.bean.ImageItem;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.DensityUtil2;

import java.util.ArrayList;
import java.util.List;

public class PaPaPicFragment extends ZABaseFragment implements View.OnClickListener, PicGridAdapter.PicSelectListener {
    private TextView titleText;
    private GridView gridView;
    private TextView countText;
    private PicGridAdapter adapter;
    private List<ImageItem> images;
    /**
     * Paths the user has picked in the current folder; setData clears it, and "done" hands it to
     * the host activity.
     */
    private ArrayList<String> selectedPaths;
    private PaPaAlbumActivity albumActivity;

    @Override
    public boolean callBack(int requestCode, int result, String value, Object timeStamp) {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        images = new ArrayList<>();
        selectedPaths = new ArrayList<>();
        // Cell width is the screen width minus 10dp of spacing, divided by three. For example, a
        // 1080px screen at density 3 gives (1080 - 30) / 3 = 350px. This runs in onCreate, after
        // onAttach has set albumActivity.
        int width = (AppHelper.getScreenWidth(albumActivity) - DensityUtil2.dip2px(getActivity(), 10.0F)) / 3;
        // The adapter keeps a reference to images, so later changes to that list appear after
        // notifyDataSetChanged.
        adapter = new PicGridAdapter(getActivity(), images, width, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_album_pic, container, false);
        countText = (TextView) v.findViewById(R.id.tv_count);
        gridView = (GridView) v.findViewById(R.id.gridview);
        titleText = (TextView) v.findViewById(R.id.tv_title);
        v.findViewById(R.id.tv_cancel).setOnClickListener(this);
        v.findViewById(R.id.tv_done).setOnClickListener(this);

        return v;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        gridView.setAdapter(adapter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        albumActivity = (PaPaAlbumActivity) context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.tv_cancel) {
            albumActivity.cancelAlbum();
        } else if(id == R.id.tv_done) {
            albumActivity.confirmSelection(selectedPaths);
        }
    }

    public void setData(List<ImageItem> list, String folderName, int count) {
        titleText.setText(folderName);
        // Switching folders drops the previous selection before the new images replace the old
        // ones.
        selectedPaths.clear();
        images.clear();
        images.addAll(list);
        adapter.setMaxSelect(count);
        adapter.notifyDataSetChanged();
        // The label starts at the count passed in; setCount then updates it as the adapter reports
        // changes.
        countText.setText(String.valueOf(count));
    }

    @Override
    public void remove(String path) {
        // Removes only the first equal path. addSelected does not check for duplicates.
        selectedPaths.remove(path);
    }

    @Override
    public void addSelected(String path) {
        selectedPaths.add(path);
    }

    @Override
    public void setCount(int count) {
        countText.setText(String.valueOf(count));
    }
}
