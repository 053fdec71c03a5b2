/*
 * Lists local photo albums from PhotoHelper in a ListView, with an empty-state text when there are
 * none. onCreate sets up the action bar and initialises the PhotoHelper singleton with the
 * application context. It then loads the list before initViews, because initViews reads
 * photoList's size and hands the list to AlbumAdapter. Pressing back clears two upload-state flags
 * in preferences before finishing.
 */
package com.minofen.papa.main.photos.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.papa.activity.ActionBarClickListener;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.photos.bean.Album;
import com.minofen.papa.photo.album.adapter.AlbumAdapter;
import com.minofen.papa.util.PhotoHelper;
import com.minofen.papa.util.PreferenceUtil;

import java.util.List;

public class PhotoListActivity extends ZAActivityBase {

	ListView listView;
	List<Album> photoList;
	AlbumAdapter photoAdapter;
	private TextView emptyView;
	private ActionBarPanelAdapter actionBarPanel;
	/**
	 * This is never assigned, so setActionBarPanel receives null for the right side.
	 */
	private ActionBarPanelAdapter rightActionBarPanel;
	PhotoHelper photoHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_list);

		actionBarPanel = new ActionBarPanelAdapter(this, PanelType.LEFT);
		actionBarPanel.addPanel(getResources().getDrawable(R.mipmap.back_arrow),
				null);
		setActionBarPanel(actionBarPanel, rightActionBarPanel,
				new ActionBarClickListener(PhotoListActivity.this));

		setActionBarTitle(getResources().getString(R.string.ptoto_list_title));

		photoHelper = PhotoHelper.getInstance();
		photoHelper.init(getApplicationContext());
		loadPhotos();
		initViews();
	}

	private void loadPhotos() {
		photoList = photoHelper.loadPhotoList(true);
	}

	@Override
	public boolean callBack(int apiId, int status, String errorMsg,
			Object data) {
		return false;
	}

	private void initViews() {
		emptyView = (TextView) findViewById(R.id.tv_null);
		// A size of 0 shows tv_null and any other size hides it. The list itself is still bound to
		// the adapter either way.
		if (photoList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		listView = (ListView) findViewById(R.id.photo_listview);
		photoAdapter = new AlbumAdapter(this, photoList);
		listView.setAdapter(photoAdapter);
		listView.setOnItemClickListener(new ItemClickListener(PhotoListActivity.this));
	}

	@Override
	public void onBackPressed() {
		// sp_isUploadImage.key is the flag UploadPhotoMessageActivity.uploadUnsentPhotos checks
		// before sending files, so backing out here stops those uploads until a new capture sets
		// it again.
		PreferenceUtil.put(this, "sp_isUploadImage.key", false);
		PreferenceUtil.put(this, "isDelteState", false);
		finish();
		super.onBackPressed();
	}

}
