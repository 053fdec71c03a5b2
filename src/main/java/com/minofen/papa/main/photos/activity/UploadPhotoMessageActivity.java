/*
 * Builds a message with up to three photos for the record whose id is stored under "warningId",
 * uploading photos as they are taken and then submitting the text with the photos' server ids.
 * Photos live in SelectedPhotos.photoPaths, a static list shared with the picker screens and
 * PhotoGridAdapter. Each 157 reply stores each server id under the file's base name and sets
 * IsUploadMessage. On complete, buildImageNames reads those ids back for the submit request, whose
 * reply is 161. Preference flags and the handler coordinate these asynchronous steps, and the
 * draft text is saved on pause and restored in initViews.
 */
package com.minofen.papa.main.photos.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.photos.PhotoCacheCleaner;
import com.minofen.papa.main.photos.adapter.PhotoClickListener;
import com.minofen.papa.main.photos.adapter.PhotoGridAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Photos;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.PhotoStore;
import com.minofen.papa.util.SelectedPhotos;
import com.minofen.papa.widget.NoScrollGridView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UploadPhotoMessageActivity extends ZAActivityBase implements
		View.OnClickListener, PhotoClickListener {

	private NoScrollGridView photoGrid;
	PhotoGridAdapter photoAdapter;
	CDialog cameraHelper;
	/**
	 * Holds base names the server has confirmed, so uploadUnsentPhotos skips those files. Entries
	 * are added only by callBack case 157 and never removed.
	 */
	private ArrayList<Object> uploadedNames = new ArrayList<Object>();
	/**
	 * onDestroy removes every pending message and runnable from this handler.
	 */
	Handler handler = new UploadHandler(this);
	EditText messageEdit;
	TextView wordCountText;
	TextView completeText;
	private ImageView closeIcon;
	/**
	 * Holds the capture target between takePhoto and onActivityResult. It is empty until the first
	 * takePhoto.
	 */
	private String currentPhotoPath = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setSwipeBackEnabled(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_upload_photo_message);
		showActionBar(false);
		initViews();
		// The adapter uses SelectedPhotos.photoPaths directly, so adds and removes made elsewhere
		// show up after a notify.
		photoAdapter = new PhotoGridAdapter(this, this, SelectedPhotos.photoPaths);
		photoGrid.setAdapter(photoAdapter);
		photoGrid.setOnItemClickListener(new PhotoItemClickListener(this));
	}

	private void initViews() {
		PhotoCacheCleaner.init(PhotoStore.pathString, this);
		closeIcon = (ImageView) this.findViewById(R.id.iv_close);
		photoGrid = (NoScrollGridView) findViewById(R.id.noScrollgridview);
		messageEdit = (EditText) findViewById(R.id.et_leavingmessage);

		messageEdit.setText(PreferenceUtil.getString(this,
				"sp_leavingMessage.key", ""));

		wordCountText = (TextView) findViewById(R.id.tv_leavingmessage_num);
		// For example, a restored draft of 35 characters shows 200 - 35 = 165.
		wordCountText
				.setText("最多还能输入"
						+ (200 - messageEdit
								.getText().length()) + "字");

		completeText = (TextView) findViewById(R.id.tv_complete);

		messageEdit.addTextChangedListener(messageWatcher);
		completeText.setOnClickListener(this);
		closeIcon.setOnClickListener(this);

		updateCompleteColor();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Forces a redraw on each resume, since other screens may have changed the shared path
		// list.
		photoAdapter.notifyDataSetInvalidated();
	}

	@Override
	protected void onRestart() {
		updateCompleteColor();
		// Runs when returning from another activity such as the camera or picker. It refreshes the
		// complete colour and posts a DelayedSubmitRunnable for 1000 ms later.
		handler.postDelayed(new DelayedSubmitRunnable(this), 1000);
		super.onRestart();
	}

	final void openPhotoList() {
		cameraHelper.dismissDialog();
		startActivity(new Intent(UploadPhotoMessageActivity.this,
				PhotoListActivity.class));
	}

	public void takePhoto() {
		cameraHelper.dismissDialog();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The file name is the current millis plus ".jpg", e.g. millis 123 gives pathString +
		// "123.jpg". That base name later serves as the PreferenceUtil key for the photo's server id.
		currentPhotoPath = PhotoStore.pathString + String.valueOf(System.currentTimeMillis() + ".jpg");

		intent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(currentPhotoPath)));
		// Request code 0 is the one case 0 in onActivityResult handles.
		startActivityForResult(intent, 0);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (requestCode) {

		case 0:
			// A capture is kept only while fewer than 3 paths are selected and the camera returned
			// RESULT_OK. sp_isUploadImage.key lets uploadUnsentPhotos send files; IsUploadMessage is
			// cleared so complete waits for this photo's id.
			if (SelectedPhotos.photoPaths.size() < 3) {
				if (resultCode == RESULT_OK) {
					SelectedPhotos.photoPaths.add(currentPhotoPath);
					PreferenceUtil.put(this, "IsUploadMessage", false);
					new Thread(new PhotoUploadRunnable(this)).start();

					PreferenceUtil.put(this, "sp_isUploadImage.key",
							true);
				}
			}
			break;
		default:
			break;
		}

	}

	@Override
	public boolean callBack(int apiId, int status, String errorMsg,
			Object data) {
		boolean processed = false;
		// The dialog is dismissed first for every apiId, including ones this method does not
		// handle.
		disMissProgressDialog();
		switch (apiId) {
		case 161:
			// On success the cache is cleared and IsOnclik reset, a toast is shown, and the screen
			// closes. On failure the screen stays open with the error.
			if (status == 0) {
				PhotoCacheCleaner.clear();
				PreferenceUtil.put(UploadPhotoMessageActivity.this,
						"IsOnclik", false);
				Toast.makeText(this, "拍照留言信息上传成功", Toast.LENGTH_LONG).show();
				finish();
			} else {
				showToast(errorMsg);
			}
			processed = true;
			break;
		// 157 is the request id uploadUnsentPhotos passes to uploadWarningImage.
		case 157:

			if (status == 0) {
				Photos dataList = (Photos) data;

				// Remember the server id of every uploaded image by its file name
				for (int i = 0; i < dataList.getImages().size(); i++) {
					PreferenceUtil.put(this, dataList.getImages().get(i)
							.getImagename(), dataList.getImages().get(i)
							.getId());
					uploadedNames.add(dataList.getImages().get(i)
							.getImagename());
				}

				PreferenceUtil.put(this, "IsUploadMessage",
						true);
				Message message = new Message();
				message.what = 2;
				handler.sendMessage(message);
			} else {
				// On failure IsUploadMessage stays false, so complete only shows the dialog and
				// sends no submit.
				LogUtil.info("fail" + errorMsg);
			}
			processed = true;
			break;
		default:
			break;
		}
		return processed;
	}

	private TextWatcher messageWatcher = new LeavingMessageWatcher(this);

	@Override
	public void click(View v) {
		// Removing the last photo clears everything through removeAll and PhotoStore.clean.
		// Otherwise the view's tag is parsed as the position, and a position past the list end is
		// ignored.
		if (SelectedPhotos.photoPaths.size() == 1) {
			PhotoCacheCleaner.removeAll(this);
			PhotoStore.clean();
		} else {
			int position = Integer.parseInt(v.getTag().toString());
			if (position >= SelectedPhotos.photoPaths.size()) {
				return;
			}
			PhotoCacheCleaner.removePhoto(position, this);
		}
		updateCompleteColor();
		photoAdapter.notifyDataSetChanged();
	}

	void updateCompleteColor() {
		// The complete text turns white when there is any text or at least one photo, and uses
		// upload_image_complete otherwise.
		if (!TextUtils.isEmpty(messageEdit.getText())
				|| SelectedPhotos.photoPaths.size() > 0) {
			completeText.setTextColor(getResources().getColor(
					R.color.color_white));
		} else {
			completeText.setTextColor(getResources().getColor(
					R.color.upload_image_complete));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_close:
			PhotoCacheCleaner.clear();
			finish();
			overridePendingTransition(R.anim.translate_from_up,
					R.anim.translate_to_up);
			break;
		case R.id.tv_complete:
			// Nothing happens when both the text and the photo list are empty.
			if (TextUtils.isEmpty(messageEdit.getText())
					&& SelectedPhotos.photoPaths.size() == 0) {

			} else {
				showProgressDialog();
				// IsOnclik marks that complete was pressed. The 161 success path resets it.
				PreferenceUtil.put(this, "IsOnclik", true);

				// This value is only logged. The request below builds the names again.
				String value = buildImageNames();

				// When isRestarUpload is true, no request is sent here. When IsUploadMessage is
				// false, meaning a photo id is still pending, the dialog stays up without a
				// request.
				if (!PreferenceUtil.getBoolean(this,
						"isRestarUpload", false)) {
					if (TextUtils.isEmpty(messageEdit.getText())
							&& SelectedPhotos.photoPaths.size() <= 0) {
						disMissProgressDialog();
					} else {
						LogUtil.debugWithTag("testuser", "testuser------" + value);
						if (PreferenceUtil.getBoolean(this,
								"IsUploadMessage", false)) {
							ApiRequestSender.getInstance().submitWarningMessage(
									dataMgr,
									PreferenceUtil.getString(this, "warningId"),
									messageEdit.getText().toString(),
									buildImageNames());
						} else {
							showProgressDialog();
						}
					}
				}
			}
			break;

		default:
			break;
		}

	}

	// Joins the stored server ids of the selected photos with commas
	final String buildImageNames() {

		// Each path's text after the last "/" is the preference key for its server id. For
		// example, ids 11 and 12 for ".../a.jpg" and ".../b.jpg" give "11,12", and an empty list
		// gives "".
		StringBuilder imageNames = new StringBuilder();
		if (!TextUtils.isEmpty(imageNames)) {
			imageNames = null;
		}

		for (int i = 0; i < SelectedPhotos.photoPaths
				.size(); i++) {
			if (i == 0) {
				imageNames.append(PreferenceUtil.getString(
						this,
						SelectedPhotos.photoPaths.get(i)
								.substring(SelectedPhotos.photoPaths.get(i).lastIndexOf("/") + 1,
										SelectedPhotos.photoPaths.get(i).length())));
			} else {
				imageNames.append(","
						+ PreferenceUtil.getString(
								this,
								SelectedPhotos.photoPaths.get(i)
										.substring(SelectedPhotos.photoPaths.get(i).lastIndexOf("/") + 1,
												SelectedPhotos.photoPaths.get(i).length())));
			}
		}
		return imageNames.toString();
	}

	// Uploads the photos in the photo folder that the server has not confirmed yet
	final void uploadUnsentPhotos() {
		// Collects absolute paths of files in PhotoStore.pathString whose base names are not in
		// uploadedNames. They are sent only if any remain and sp_isUploadImage.key is true.
		final List<String> leftImages = new ArrayList<String>();
		String path = PhotoStore.pathString;
		File file = new File(path);
		File[] array = file.listFiles();
		int count = file.listFiles().length;
		if (count != 0) {
			for (int i = 0; i < array.length; i++) {
				String name = array[i].getAbsolutePath().substring(
						array[i].getAbsolutePath().lastIndexOf("/") + 1,
						array[i].getAbsolutePath().length());
				if (!uploadedNames.contains(name)) {
					leftImages.add(array[i].getAbsolutePath());
				}
			}
		}

		if (leftImages.size() != 0
				&& PreferenceUtil.getBoolean(this,
						"sp_isUploadImage.key", false)) {
			ApiRequestSender.getInstance().uploadWarningImage(dataMgr, 157,
					PreferenceUtil.getString(this, "warningId"), leftImages);
		}

	}

	@Override
	protected void onPause() {
		// Saves the draft, which initViews restores.
		PreferenceUtil.put(this, "sp_leavingMessage.key", messageEdit
				.getText().toString());
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		PhotoCacheCleaner.clear();
		PreferenceUtil.put(this, "sp_isUploadImage.key", false);
		// Base names are saved per index. For example two photos write sp_imagePosition.key0,
		// sp_imagePosition.key1 and imageLength 2.
		for (int i = 0; i < SelectedPhotos.photoPaths.size(); i++) {
			PreferenceUtil.put(
					this,
					"sp_imagePosition.key"
							+ i,
					SelectedPhotos.photoPaths.get(i)
							.substring(SelectedPhotos.photoPaths.get(i).lastIndexOf("/") + 1,
									SelectedPhotos.photoPaths.get(i).length()));
		}
		PreferenceUtil.put(this, "imageLength",
				SelectedPhotos.photoPaths.size());

		super.onDestroy();
		// This runs after super.onDestroy, so nothing queued on the handler fires on the destroyed
		// activity.
		handler.removeCallbacksAndMessages(null);
	}

	@Override
	public void onBackPressed() {
		finish();
		super.onBackPressed();
	}
}
