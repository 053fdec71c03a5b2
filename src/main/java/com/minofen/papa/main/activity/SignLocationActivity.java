/*
 * Screen for a location sign-in with an address, photos and a description, with a character
 * counter out of 80. Photos come from the camera or from the PaPaAlbumActivity picker; each batch
 * is compressed, shown in the grid and uploaded at once. The upload result (type 384) triggers
 * signInNew with the returned image ids and the chosen place, and that result (383) is shown as a
 * toast. Every child screen is started with request code 100, and onActivityResult tells the
 * answers apart by result code.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.group.safearea.activity.SearchPoiActivity;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.image.util.CacheDirs;
import com.minofen.papa.common.image.util.ImageCompressUtil;
import com.minofen.papa.group.safearea.bean.Poi;
import com.minofen.papa.main.adapter.PhotoGridAdapter;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.SignUploadImageBean;
import com.minofen.papa.util.CDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SignLocationActivity extends ZAActivityBase implements View.OnClickListener,
	TextWatcher, PhotoGridAdapter.PhotoAdapterListener {
	
	private TextView addressView;
	private GridView photoGrid;
	
	private PhotoGridAdapter photoAdapter;
	/**
	 * selectedPhotos holds every photo shown in the grid and backs the adapter, while uploadPaths
	 * holds only the current upload batch and is cleared before each new one.
	 */
	private ArrayList<String> selectedPhotos;
	private ArrayList<String> uploadPaths;
	
	private CDialog photoDialog;
	/**
	 * Set when the camera starts and read when its result returns, since the camera writes its
	 * picture to this path.
	 */
	private String cameraFilePath;
	private EditText descriptionEdit;
	private TextView countText;
	/**
	 * The place picked from the search screen. It is null when none was chosen or an address was
	 * typed, and then the coordinates are sent empty.
	 */
	private Poi poi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showActionBar(false);
		
		setContentView(R.layout.activity_sign_location);
		
		selectedPhotos = new ArrayList<String>();
		uploadPaths = new ArrayList<String>();
		// The adapter shares the selectedPhotos list, so changes to the list appear after
		// notifyDataSetChanged.
		photoAdapter = new PhotoGridAdapter(this, selectedPhotos, this);
		addressView = (TextView)findViewById(R.id.tv_address);
		photoGrid = (GridView)findViewById(R.id.gd_photogrid);
		descriptionEdit = (EditText)findViewById(R.id.et_description);
		TextView countTextForTitle = (TextView)findViewById(R.id.tv_description_number);
		countText = (TextView) findViewById(R.id.tv_description_count);
		
		descriptionEdit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			}
		});
		
		findViewById(R.id.tv_actionbar_left).setOnClickListener(this);
		findViewById(R.id.tv_send).setOnClickListener(this);
		addressView.setOnClickListener(this);
		photoGrid.setAdapter(photoAdapter);
		
		descriptionEdit.addTextChangedListener(this);
	}
	
	/**
	 * Joins the uploaded image ids with commas and no trailing comma: ids 12, 15 and 20 give
	 * "12,15,20", and no images give an empty string.
	 */
	private String getPhotosId(SignUploadImageBean b) {
		StringBuilder photoIdBuilder = new StringBuilder();
		for (int i = 0; i < b.getImages().size(); i++) {
			SignUploadImageBean.ImageData imageData =  b.getImages().get(i);
			if (i == 0) {
				photoIdBuilder.append(imageData.getId());
			} else {
				photoIdBuilder.append(",");
				photoIdBuilder.append(imageData.getId());
			}
		}
		return photoIdBuilder.toString();
	}

	@Override
	public void onClick(View v) {
		
		
		if (v.getId() == R.id.tv_address) {
			startActivityForResult(new Intent(this, SearchPoiActivity.class), 100);
		} else if (v.getId() == R.id.tv_send) {
			// Send only checks the network; the sign-in request itself goes out from callBack
			// after an upload succeeds.
			if (!isNetworkEnable()) {
				showToast(getResources().getString(2131756158));
			
			} 
		} else if (v.getId() == R.id.tv_actionbar_left) {
			finish();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Result codes split the answers to request 100: 1001 is a chosen place, 1002 album
		// photos, 1003 a typed address, and -1 (RESULT_OK) the camera.
		if (requestCode == 100 && resultCode == 1001) {
			poi = data.getParcelableExtra("pio");
			addressView.setText(poi.getName());
		} else if (requestCode == 100 && resultCode == 1002) { // 从相册选图
			showProgressDialog();
			// 选择图片
			List<String> paths = data.getStringArrayListExtra("images");
			// Each path is compressed, and the compressed path is both queued for upload and added
			// to the grid.
			Iterator<String> itrPaths = paths.iterator();
			String compressPath = null;
			uploadPaths.clear();

			while (itrPaths.hasNext()) {
				String photoPath = itrPaths.next();
				compressPath = ImageCompressUtil.compressImage(photoPath);
				uploadPaths.add(compressPath);
				selectedPhotos.add(compressPath);
			}
			photoAdapter.notifyDataSetChanged();
			uplaodImage(uploadPaths);

		} else if (requestCode == 100 && resultCode == 1003) {
			String address = data.getStringExtra("address");
			// A typed address has no place on the map.
			poi = null;
			addressView.setText(address);
		} else if (requestCode == 100 && resultCode == -1) { // 拍照
			showProgressDialog();
			// The camera answer carries no picture data; the picture is read from the
			// cameraFilePath set in startCameraPicCut.
			String compressPath = ImageCompressUtil.compressImage(cameraFilePath);
			uploadPaths.clear();
			uploadPaths.add(compressPath);
			selectedPhotos.add(compressPath);
			photoAdapter.notifyDataSetChanged();
			uplaodImage(uploadPaths);
		}
	}

	@Override
	public boolean callBack(int type, int retCode, String msg, Object info) {
		
		switch (type) {
			case 383: // 签到结果
				disMissProgressDialog();
				showToast(msg);
				return true;
			case 384: // 图片上传结果
				// After a successful upload, signInNew is sent with the uploaded ids and the
				// progress dialog stays up until its result arrives as 383; a failed upload closes
				// the dialog.
				if (retCode == 0) {
					if (info instanceof SignUploadImageBean) {
						SignUploadImageBean b = (SignUploadImageBean)info;
						// The chosen place, or the typed address without coordinates, and the
						// typed description.
						String address = addressView.getText().toString();
						// Without a poi, longitude and latitude are empty and the typed text is
						// sent as both the place name and the detail address.
						ApiRequestSender.getInstance().signInNew(dataMgr, getPhotosId(b),
								poi == null ? "" : String.valueOf(poi.getLongitude()),
								poi == null ? "" : String.valueOf(poi.getLatitude()),
								address, poi == null ? address : poi.getAddress(),
								descriptionEdit.getText().toString());
					}
				} else {
					disMissProgressDialog();
				}
				showToast(msg);
								
				return true;
		}
		return false;
	}
	
	 @Override
	    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
	        PermissionUtil.onRequestPermissionsResult(SignLocationActivity.this, requestCode, permissions, grantResults);
	    }
	
	public void startCameraPicCut() {
		photoDialog.dismissDialog();
		// 调用系统相机
		Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
		// Named by the current time in milliseconds, so each capture gets a new file in the cache
		// directory.
		cameraFilePath = CacheDirs.dir + System.currentTimeMillis() + ".jpg";

		Uri outUri = Uri.fromFile(new File(cameraFilePath));

		cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, outUri);
		startActivityForResult(cameraIntent, 100);
	}

	public void startImageCapture() {
		photoDialog.dismissDialog();
		// The picker may add photos only up to nine in total: with 3 already chosen, it is given
		// num 6.
		Intent photoIntent = new Intent(this, PaPaAlbumActivity.class);

		// 限制可选图片的最大个数
		photoIntent.putExtra("num", 9 - selectedPhotos.size());
		startActivityForResult(photoIntent, 100);

	}

	private void uplaodImage(List<String> uploadPaths) {
		ApiRequestSender.getInstance().uploadSignImages(dataMgr, uploadPaths);
	}

	@Override
	public void add() {
		// The action sheet is built once and then reused. From API 23 on, the options only request
		// the camera (1043) or storage (1044) permission, and onRequestPermissionsResult hands
		// that result to PermissionUtil.
		if (photoDialog != null) {
			photoDialog.resumeDialog();
		} else {
			photoDialog = new CDialog(this, new CDialog.ActionSheetListener() {

				@Override
				public void onSecondOption() {
					// 判断版本，6.0以上添加运行时权限判断
                    if (Build.VERSION.SDK_INT < 23) {
                        startImageCapture();
                    } else {
                        PermissionUtil.needPermission(
                                SignLocationActivity.this, 1044, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }
					
				}

				@Override
				public void onFirstOption() {
					// 判断版本，6.0以上添加运行时权限判断
                    if (Build.VERSION.SDK_INT < 23) {
                        startCameraPicCut();
                    } else {
                        PermissionUtil.needPermission(
                                SignLocationActivity.this, 1043, Manifest.permission.CAMERA);
                    }
				}

				@Override
				public void onCancel3() {
					photoDialog.dismissDialog();
				}

			});
			photoDialog.showActionSheet();
		}
	}

	@Override
	public void delete(String filePath) {
		// Removes the photo from the grid only; uploads already sent are not affected.
		selectedPhotos.remove(filePath);
		photoAdapter.notifyDataSetChanged();
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		
	}

	@Override
	public void afterTextChanged(Editable s) {
		int currentLen = s.length();
		// The counter stops at 80/80 and turns red at 80 characters or more; 25 characters show
		// 25/80 in gray.
		if (currentLen >= 80) {
			countText.setText("80/80");
            countText.setTextColor(Color.RED);
		} else {
			countText.setText(currentLen + "/80");
			countText.setTextColor(Color.parseColor("#999999"));
		}
	}
}
