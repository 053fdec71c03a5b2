package com.minofen.papa.main.photos.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.widget.GridView;
import android.widget.TextView;

import com.minofen.appbasemodule.ui.ActionBarBuilder;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.photos.adapter.PhotoSelecterAdapter;
import com.minofen.papa.protocol.bean.ImageItem;
import com.minofen.papa.util.PhotoHelper;
import com.minofen.papa.util.SelectedPhotos;

import java.util.List;

/**
 * A grid picker for the images passed in the "imagelist.key" extra, titled by
 * "imagelist_name.key". The chosen paths live in the shared SelectedPhotos.photoPaths.
 */
public class PhotoListSelecterActivity extends ZAActivityBase {

	GridView gridView;
	PhotoHelper photoHelper;
	List<ImageItem> selectedImages;
	PhotoSelecterAdapter photoAdapter;
	TextView selectCountText;
	private TextView completeButton;
	private ActionBarBuilder leftActionBarPanel;
	private ActionBarBuilder rightActionBarPanel;

	/**
	 * Handed to PhotoSelecterAdapter in initViews.
	 */
	Handler handler = new SelectHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		photoHelper = PhotoHelper.getInstance();
		photoHelper.init(getApplicationContext());
		// The extra must hold a List of ImageItem. The cast is unchecked, so a wrong element type
		// surfaces only when an element is read.
		@SuppressWarnings("unchecked")
		List<ImageItem> list = (List<ImageItem>) getIntent().getSerializableExtra("imagelist.key");
		selectedImages = list;

		setContentView(R.layout.activity_image_grid);
		leftActionBarPanel = new ActionBarBuilder(this, PanelType.LEFT);
		leftActionBarPanel.setIcon(getResources().getDrawable(
				R.mipmap.back_arrow), null);

		rightActionBarPanel = new ActionBarBuilder(this, PanelType.RIGHT);
		rightActionBarPanel.setIcon(null,
				getResources().getString(R.string.forget_password_dialog_cancel));

		setActionBarPanels(leftActionBarPanel, rightActionBarPanel,
				new SelecterActionBarListener(PhotoListSelecterActivity.this));

		setActionBarTitle(getIntent().getStringExtra("imagelist_name.key"));
		initViews();
		// completeButton is assigned inside initViews, so this line must come after that call.
		completeButton.setOnClickListener(new CompleteClickListener(this));
	}

	@Override
	public boolean onTaskResult(int apiId, int status, String errorMsg,
			Object data) {
		return false;
	}

	private void initViews() {

		// These panels replace the ones built in onCreate. The right panel is now empty and the
		// listener is ReloadActionBarListener.
		leftActionBarPanel = new ActionBarBuilder(this, PanelType.LEFT);
		leftActionBarPanel.setIcon(getResources().getDrawable(
				R.mipmap.back_arrow), null);

		rightActionBarPanel = new ActionBarBuilder(this, PanelType.RIGHT);

		setActionBarPanels(leftActionBarPanel, rightActionBarPanel,
				new ReloadActionBarListener(PhotoListSelecterActivity.this));

		setActionBarTitle(getIntent().getStringExtra("imagelist_name.key"));
		gridView = (GridView) findViewById(R.id.gridview);
		gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
		photoAdapter = new PhotoSelecterAdapter(
				PhotoListSelecterActivity.this, selectedImages,
				handler);
		gridView.setAdapter(photoAdapter);

		completeButton = (TextView) findViewById(R.id.btn_complete);
		// The remaining count is 3 minus the paths already selected. For example, 1 selected path
		// shows 2.
		selectCountText = (TextView) findViewById(R.id.tv_select);
		// At most 3 photos can be selected
		selectCountText.setText("剩余 "
				+ (3 - SelectedPhotos.photoPaths
						.size()) + " 张");

		photoAdapter.setSelectListener(new SelectionChangeListener(
				PhotoListSelecterActivity.this));

		gridView.setOnItemClickListener(new GridItemClickListener(
				PhotoListSelecterActivity.this));
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
