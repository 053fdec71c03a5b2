package com.minofen.papa.main.photos.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.minofen.appbasemodule.SharedPrefs;
import com.minofen.appbasemodule.ui.ActionBarBuilder;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.photos.adapter.PhotoListAdapter;
import com.minofen.papa.protocol.bean.PhotoItem;
import com.minofen.papa.util.PhotoHelper;

import java.util.List;

/**
 * Shows the list from PhotoHelper.loadPhotoList, or an empty-state text when that list has no
 * items.
 */
public class PhotoListActivity extends ZAActivityBase {

	ListView listView;
	List<PhotoItem> photoList;
	PhotoListAdapter photoAdapter;
	private TextView emptyView;
	private ActionBarBuilder actionBarPanel;
	private ActionBarBuilder rightActionBarPanel;
	PhotoHelper photoHelper;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_list);

		actionBarPanel = new ActionBarBuilder(this, PanelType.LEFT);
		actionBarPanel.setIcon(getResources().getDrawable(R.mipmap.back_arrow),
				null);
		// rightActionBarPanel is never assigned in this class, so null is passed for the right
		// panel.
		setActionBarPanels(actionBarPanel, rightActionBarPanel,
				new ActionBarListener(PhotoListActivity.this));

		setActionBarTitle(getResources().getString(R.string.ptoto_list_title));

		photoHelper = PhotoHelper.getInstance();
		photoHelper.init(getApplicationContext());
		// loadPhotos must run before initViews, which reads photoList.size() and hands the list to
		// the adapter.
		loadPhotos();
		initViews();
	}

	private void loadPhotos() {
		photoList = photoHelper.loadPhotoList(true);
	}

	@Override
	public boolean onTaskResult(int apiId, int status, String errorMsg,
			Object data) {
		return false;
	}

	private void initViews() {
		emptyView = (TextView) findViewById(R.id.tv_null);
		if (photoList.size() == 0) {
			emptyView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisibility(View.GONE);
		}
		listView = (ListView) findViewById(R.id.photo_listview);
		photoAdapter = new PhotoListAdapter(this, photoList);
		listView.setAdapter(photoAdapter);
		listView.setOnItemClickListener(new ItemClickListener(PhotoListActivity.this));
	}

	@Override
	public void onBackPressed() {
		// Leaving clears "sp_isUploadImage.key". UploadPhotoMessageActivity uploads leftover
		// photos only while that flag is true.
		SharedPrefs.put(this, "sp_isUploadImage.key", false);
		SharedPrefs.put(this, "isDelteState", false);
		finish();
		super.onBackPressed();
	}

}
