/*
 * Shows one album's images in a three-column grid for picking photos, capped so no more than three
 * are selected in total. The image list arrives as the Serializable extra "imagelist.key" and the
 * title as "imagelist_name.key". onCreate builds an action bar, then initViews rebuilds it with a
 * different listener, creates PicGridAdapter with cells a third of the screen wide, and shows the
 * remaining count. The complete listener is attached after initViews because completeButton is
 * only found there.
 */
package com.minofen.papa.main.photos.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.TextView;

import com.minofen.papa.activity.ActionBarClickListener;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.PicGridAdapter;
import com.minofen.papa.protocol.bean.ImageItem;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PhotoHelper;
import com.minofen.papa.util.SelectedPhotos;

import java.util.List;

public class PhotoListSelecterActivity extends ZAActivityBase {

	GridView gridView;
	PhotoHelper photoHelper;
	List<ImageItem> selectedImages;
	PicGridAdapter photoAdapter;
	TextView selectCountText;
	private TextView completeButton;
	private ActionBarPanelAdapter leftActionBarPanel;
	private ActionBarPanelAdapter rightActionBarPanel;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		photoHelper = PhotoHelper.getInstance();
		photoHelper.init(getApplicationContext());
		@SuppressWarnings("unchecked")
		List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("imagelist.key");
		selectedImages = list;

		setContentView(R.layout.activity_image_grid);
		leftActionBarPanel = new ActionBarPanelAdapter(this, PanelType.LEFT);
		leftActionBarPanel.addPanel(getResources().getDrawable(
				R.mipmap.back_arrow), null);

		rightActionBarPanel = new ActionBarPanelAdapter(this, PanelType.RIGHT);
		rightActionBarPanel.addPanel(null,
				getResources().getString(R.string.forget_password_dialog_cancel));

		setActionBarPanel(leftActionBarPanel, rightActionBarPanel,
				new ActionBarClickListener(PhotoListSelecterActivity.this));

		setActionBarTitle(getIntent().getStringExtra("imagelist_name.key"));
		initViews();
		completeButton.setOnClickListener(new CompleteClickListener(this));
	}

	@Override
	public boolean callBack(int apiId, int status, String errorMsg,
			Object data) {
		return false;
	}

	private void initViews() {

		// The left panel replaces the one built in onCreate, with ReloadActionBarListener. The
		// right panel is empty, so the Cancel built in onCreate stays, with its listener.
		leftActionBarPanel = new ActionBarPanelAdapter(this, PanelType.LEFT);
		leftActionBarPanel.addPanel(getResources().getDrawable(
				R.mipmap.back_arrow), null);

		rightActionBarPanel = new ActionBarPanelAdapter(this, PanelType.RIGHT);

		setActionBarPanel(leftActionBarPanel, rightActionBarPanel,
				new ReloadActionBarListener(PhotoListSelecterActivity.this));

		setActionBarTitle(getIntent().getStringExtra("imagelist_name.key"));
		gridView = (GridView) findViewById(R.id.gridview);
		// A transparent selector removes the default highlight drawn on a tapped cell.
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PicGridAdapter(
				PhotoListSelecterActivity.this, selectedImages,
				AppHelper.getScreenWidth(this) / 3, new SelectionChangeListener(
				PhotoListSelecterActivity.this));
		// SelectedPhotos.photoPaths is the static list shared with UploadPhotoMessageActivity.
		// With 1 photo already chosen, this allows 2 more.
		photoAdapter.setMaxSelect(3 - SelectedPhotos.photoPaths.size());
		gridView.setAdapter(photoAdapter);

		completeButton = (TextView) findViewById(R.id.btn_complete);
		selectCountText = (TextView) findViewById(R.id.tv_select);
		// At most 3 photos can be selected
		selectCountText.setText("剩余 "
				+ (3 - SelectedPhotos.photoPaths
						.size()) + " 张");

		gridView.setOnItemClickListener(new GridItemClickListener(
				PhotoListSelecterActivity.this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
