/*
 * Runs a QR scanning screen: the camera preview, or an image picked from the gallery, is decoded,
 * the user id after "u=" is sent to the server, and the reply shows a friend dialog or a toast.
 * The camera opens through initCamera once both onResume and the preview surface are ready, and
 * initCamera creates the CaptureActivityHandler. handleDecode takes decoded results, while gallery
 * images are decoded on a worker thread and reach cheakFriendById through mHandler. callBack
 * handles the server replies, and the dialog's listener methods send a request, open a chat or
 * restart scanning by sending restart_preview to the handler field, which onPause clears. The
 * screen also draws the user's own QR code with their avatar and can share it to QQ or WeChat or
 * save it to the album as a rendered card.
 */
package com.minofen.papa.zxing.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.ChecksumException;
import com.google.zxing.DecodeHintType;
import com.google.zxing.FormatException;
import com.google.zxing.NotFoundException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.tencent.tauth.Tencent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.dialog.FriendDealWithDialog;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.AddFriendLinkBean;
import com.minofen.papa.protocol.bean.CheakFriendBean;
import com.minofen.papa.qrcode.encoder.QRCodeEncoder;
import com.minofen.papa.qrcode.source.CameraManager;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.zxing.decoding.BitmapLuminanceSource;
import com.minofen.papa.zxing.decoding.CaptureActivityHandler;
import com.minofen.papa.zxing.decoding.InactivityTimer;
import com.minofen.papa.zxing.view.ViewfinderView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.Hashtable;
import java.util.Vector;

public class CaptureActivity extends ZAActivityBase implements SurfaceHolder.Callback, FriendDealWithDialog.FriendDealListener,View.OnClickListener {

	/**
	 * Set in surfaceCreated and cleared in surfaceDestroyed; onResume reads it to choose between
	 * opening the camera now or waiting for the surface callback.
	 */
	private boolean hasSurface;
	/**
	 * Recomputed on each onResume from the ringer mode; false keeps initBeepSound from building a
	 * player and playBeepSoundAndVibrate from starting it.
	 */
	private boolean playBeep;
	private boolean vibrate;
	private InactivityTimer inactivityTimer;
	/**
	 * Created by initCamera only after the camera driver opens, and set to null in onPause, so
	 * every use in this class checks it for null first.
	 */
	private CaptureActivityHandler handler;
	private ViewfinderView viewfinderView;
	private String characterSet;
	private Vector<BarcodeFormat> decodeFormats;
	private MediaPlayer mediaPlayer;
	/**
	 * Rewinds the player when the beep ends so the next start plays it from the beginning again.
	 */
	private final MediaPlayer.OnCompletionListener beepListener = new MediaPlayer.OnCompletionListener() {
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};
	// 震动时长
	private static final long VIBRATE_DURATION = 200L;
	// 提示音音量
	private static final float BEEP_VOLUME = 0.10f;
	/**
	 * Path of the picked image, written on the main thread in onActivityResult and read by the
	 * worker thread started there.
	 */
	private String photoPath;
	private Bitmap scanBitmap;
	private TextView tvPermission;
	/**
	 * Taken from the launching intent; an empty string selects the home-screen analytics events in
	 * onClick, while any other value, null included, selects the other set.
	 */
	private String type;
	private ShareHelper2 shareAgent;
	private Bitmap shareBitmap;

	private ImageView ivQRClose;
	private String userName;

	/**
	 * Created on the main thread, so handleMessage runs there even when the message is sent from
	 * the image-decoding thread in onActivityResult.
	 */
	private Handler mHandler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			String s = (String) msg.obj;
			// Everything after the first "u=" becomes the id, e.g. "a=1&u=42" gives "42"; without
			// "u=", indexOf gives -1 and substring(1) keeps the text minus its first character.
			int index = s.indexOf("u=");
			String userId = s.substring(index+2);
            cheakFriendById(userId);
		}
	};
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_capture_main);
		// 初始化 CameraManager
		CameraManager.init(getApplication());
		viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
		tvPermission = (TextView) findViewById(R.id.tv_permission);
		ivCode =  (ImageView) findViewById(R.id.iv_code);
		ivQRClose = (ImageView) findViewById(R.id.iv_qr_close);
		hasSurface = false;
		inactivityTimer = new InactivityTimer(this);

		showActionBar(false);
        // The bean's URL is the content encoded into the user's own QR code by loadImageUrl;
        // without a non-empty URL no code is generated and mBitmap stays null.
        addFriendLinkBean = (AddFriendLinkBean) getIntent().getSerializableExtra("addFriendLinkBean");
		type = getIntent().getStringExtra("type");
		String userId = PreferenceUtil.getString(this,"user_id","");
		userName = PreferenceUtil.getString(this,"user_name","");
		String imageName = PreferenceUtil.getString(this,"image_name","");
		if (addFriendLinkBean != null && !TextUtils.isEmpty(addFriendLinkBean.getUrl())){
			// 100 dp converted to pixels is used as both width and height of the generated code.
			loadImageUrl(addFriendLinkBean.getUrl(),userId,imageName,DensityUtil2.dp2px(this,100));
		}

		ivQRClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		// On API 23 and up the camera permission is requested at once; the outcome is shown by
		// grantCameraPermissionSuccess or grantCameraPersmissionFail.
		if (Build.VERSION.SDK_INT >= 23) {
			PermissionUtil.needPermission(CaptureActivity.this, REQUEST_CODE_GRANT_CAMERA_PERMISSION, Manifest.permission.CAMERA);
		}
		initTextView();

		findViewById(R.id.ll_title_share_qr_qq).setOnClickListener(this);
		findViewById(R.id.ll_title_share_qr_wx).setOnClickListener(this);
		findViewById(R.id.ll_title_share_qr_file).setOnClickListener(this);
		findViewById(R.id.alb_qr).setOnClickListener(this);
		ivCode.setOnClickListener(this);
	}

	private void initTextView() {
		// Places the permission hint over the middle of the scan frame. Example: a frame from
		// (60,200) to (660,800) is 600×600, so the text gets 400×120, left margin 60+100=160 and
		// top margin 200+240=440, a band centred in both directions. With a null frame nothing is
		// placed and no click listener is set.
		Rect frame = CameraManager.getInstance().getFramingRect();
		if (frame != null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			int width = frame.right - frame.left;
			int height = frame.bottom - frame.top;
			params.width = width * 2 / 3;
			params.height = height / 5;
			params.leftMargin = frame.left + width / 6;
			params.topMargin = frame.top + height * 2 / 5;
			tvPermission.setLayoutParams(params);
			// Tapping the hint asks for the camera permission again.
			tvPermission.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					if (Build.VERSION.SDK_INT >= 23) {
						PermissionUtil.needPermission(CaptureActivity.this, REQUEST_CODE_GRANT_CAMERA_PERMISSION, Manifest.permission.CAMERA);
					}
				}
			});
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
		SurfaceHolder surfaceHolder = surfaceView.getHolder();
		if (hasSurface) {
			// Activity 是从 onPause()方法过来，调用 initCamera()方法初始化Camera
			initCamera(surfaceHolder);
		} else {
			// Activity 不是从onPause()过来，添加回调
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		}
		// These nulls are what initCamera passes to CaptureActivityHandler whenever it has to
		// create a new handler.
		decodeFormats = null;
		characterSet = null;

		playBeep = true;
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		// Silent and vibrate ringer modes turn off the beep for this resume; vibration stays on
		// either way.
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			playBeep = false;
		}

		// 初始化预览播放器
		initBeepSound();
		vibrate = true;

		// Recomputed on every resume, so a permission granted from system settings is picked up
		// when the user comes back.
		if (Build.VERSION.SDK_INT > 23) {
			if (PermissionUtil.hasPermission(this, Manifest.permission.CAMERA)) {
				viewfinderView.setPermissionGranted(true);
				viewfinderView.invalidate();
				tvPermission.setVisibility(View.GONE);
			} else {
				viewfinderView.setPermissionGranted(false);
				viewfinderView.invalidate();
				tvPermission.setVisibility(View.VISIBLE);
			}
		}
	}

    /**
     * Request code for the live-scan camera permission; 1027 further down is a separate code for
     * the album button, so its success handler can open the picker instead.
     */
    private static final int REQUEST_CODE_GRANT_CAMERA_PERMISSION = 1022;

	@PermissionSuccess(requestCode = REQUEST_CODE_GRANT_CAMERA_PERMISSION)
	private void grantCameraPermissionSuccess() {
		// The viewfinder redraws in its granted state and the hint text is hidden.
		viewfinderView.setPermissionGranted(true);
		viewfinderView.invalidate();
		tvPermission.setVisibility(View.GONE);
	}

	@PermissionFail(requestCode = REQUEST_CODE_GRANT_CAMERA_PERMISSION)
	private void grantCameraPersmissionFail() {
		viewfinderView.setPermissionGranted(false);
		viewfinderView.invalidate();
		tvPermission.setVisibility(View.VISIBLE);
	}

	/**
	 * Request code for saving to the album; on success the share card is rendered again before it
	 * is saved.
	 */
	private static final int REQUEST_CODE_GRANT_WRITE_PERMISSION = 1028;
	@PermissionSuccess(requestCode = REQUEST_CODE_GRANT_WRITE_PERMISSION)
	private void grantWritePermissionSuccess() {
		shareBitmap = createShareBitmap();
		if (null != shareBitmap){
			getScreenShotByteBuffer(shareBitmap);
		} else {
			showToast(getResources().getString(R.string.qrcode_create_error));
		}
	}

	@PermissionFail(requestCode = REQUEST_CODE_GRANT_WRITE_PERMISSION)
	private void grantWritePersmissionFail() {
		showToast(getResources().getString(R.string.navigate_store_no_permission_error));
	}

	@RequiresApi(api = Build.VERSION_CODES.KITKAT)
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 2 equals REQUEST_PHOTO_CAPTRUE (0x02) used by startImageCapture; a null result
		// intent is ignored.
		if (requestCode == 2 && data != null) {
			String[] proj = {MediaStore.Images.Media.DATA};
			Cursor cursor = getContentResolver().query(data.getData(), proj, null, null, null);
			// Only the first row is read; when its DATA column is null, AppHelper resolves a path
			// from the URI instead.
			if (cursor.moveToFirst()) {
				int idx = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				photoPath = cursor.getString(idx);
				if (photoPath == null) {
					photoPath = AppHelper.getRealPathFromUri(getApplicationContext(),  data.getData());
				}
			}

			cursor.close();
			// File decoding runs on a new thread; results return to the UI either through
			// runOnUiThread or through mHandler.
			new Thread(new Runnable() {
				@Override
				public void run() {
					Result result = scanningImage(photoPath);
					if (result == null) {
						// The toast is shown on the main thread, and this worker thread ends.
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showToast(getResources().getString(R.string.qrcode_dismiss_error));
							}
						});
					} else {
						// Gallery text goes through recode before the id is taken, while camera
						// results in handleDecode use getText directly.
						String result2 = recode(result.toString());
						Message message = new Message();
						message.obj = result2;
						mHandler.sendMessage(message);
					}
				}
			}).start();
		} else if (requestCode == 10103 || requestCode == 10104) {
			// shareAgent may be null here if no share button was pressed in this instance, so one
			// is created just to supply the listener passed to Tencent.onActivityResultData for
			// codes 10103 and 10104.
			if (shareAgent == null) {
				shareAgent = new ShareHelper2(CaptureActivity.this);
			}
			Tencent.onActivityResultData(requestCode, resultCode, data, shareAgent.getUiListener());
		}
	}

	/**
	 * 识别本地图片中的二维码
	 */
	protected Result scanningImage(String path) {
		// An empty path, a file that can't be decoded as a picture, or any ZXing not-found,
		// checksum or format failure, yields null. The caller then shows the "no QR code" toast.
		if (TextUtils.isEmpty(path)) {
			return null;
		}
		Hashtable<DecodeHintType, String> hints = new Hashtable<DecodeHintType, String>();
		hints.put(DecodeHintType.CHARACTER_SET, "utf-8"); // 设置二维码内容的编码

		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true; // 先获取原大小
		// With inJustDecodeBounds set only the size is read into options and null is returned, so
		// the second decode is the one that fills scanBitmap.
		scanBitmap = BitmapFactory.decodeFile(path, options);
		options.inJustDecodeBounds = false; // 获取新的大小
		// Scales down to roughly 200 px high: a 1000 px tall image gives 5, keeping every 5th
		// pixel; images under 200 px, or a size that could not be read, give 0 or less and fall
		// back to 1.
		int sampleSize = (int) (options.outHeight / (float) 200);
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		options.inSampleSize = sampleSize;
		scanBitmap = BitmapFactory.decodeFile(path, options);
		if (scanBitmap == null) {
			return null;
		}
		BitmapLuminanceSource source = new BitmapLuminanceSource(scanBitmap);
		// HybridBinarizer turns the luminance into black and white; QRCodeReader then looks only
		// for a QR code, with the hint asking for UTF-8 text.
		BinaryBitmap bitmap1 = new BinaryBitmap(new HybridBinarizer(source));
		QRCodeReader reader = new QRCodeReader();
		try {
			return reader.decode(bitmap1, hints);
		} catch (NotFoundException e) {
			e.printStackTrace();
		} catch (ChecksumException e) {
			e.printStackTrace();
		} catch (FormatException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Stops the decode loop and drops the handler so initCamera builds a new one on resume,
		// then releases the camera.
		if (handler != null) {
			handler.quitSynchronously();
			handler = null;
		}
		CameraManager.getInstance().closeDriver();
	}

	@Override
	protected void onDestroy() {
		// Stops the inactivity timer created in onCreate.
		inactivityTimer.shutdown();
		mHandler.removeCallbacks(null);
		super.onDestroy();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// Every runtime-permission result is handed to PermissionUtil together with this activity,
		// which holds the annotated success and fail handlers for each request code.
		PermissionUtil.onRequestPermissionsResult(CaptureActivity.this, requestCode,
				permissions, grantResults);
	}

	/**
	 * 当二维码被扫描到之后的具体操作逻辑
	 */
	public void handleDecode(Result result, Bitmap barcode) {
		// Each decoded result resets the inactivity timer and triggers the beep and vibration
		// before the text is examined.
		inactivityTimer.onActivity();
		playBeepSoundAndVibrate();
		String result2 = result.getText();
		if (TextUtils.isEmpty(result2)) {
			showToast(getResources().getString(R.string.qr_code_no_content_notice));
			if (handler != null) {
				// Scanning resumes 5000 ms later through the restart_preview message.
				handler.sendEmptyMessageDelayed(R.id.restart_preview, 5000);
			}
		} else {
			Analytics.getInstance().onEvent(this,"3.3.0_加好友_二维码_扫描成功");
            // Same id extraction as mHandler: the text after the first "u=".
            int index = result2.indexOf("u=");
            String userId = result2.substring(index+2);
            cheakFriendById(userId);
		}
	}

    private void cheakFriendById(String userId){
	    // When offline or with an empty id, the lookup is skipped: a toast tells why and scanning
	    // resumes after 5 s.
	    if (isNetworkEnable()){
            if (!TextUtils.isEmpty(userId)){
                // Returning here leaves the preview stopped; restarting it depends on the reply
                // that arrives in callBack.
                ApiRequestSender.getInstance().queryInviterRelationAlt(dataMgr,userId);
                return;
            }
            showToast(getResources().getString(R.string.qrcode_error));
        } else {
            showToast(getResources().getString(R.string.network_offline));
        }
        if (handler != null) {
            handler.sendEmptyMessageDelayed(R.id.restart_preview, 5000);
        }
    }

    @Override
	public boolean callBack(int iapi, int status, String data, Object obj) {
		// Server replies arrive here keyed by iapi; 253 and 252 are handled and return true, any
		// other value returns false.
		switch (iapi) {
			case 253:
				// For 253 the success toast needs status 0 and a non-null obj; every status then
				// restarts the preview at once and closes the progress dialog, such as the one
				// addTa opens.
				if (status == 0) {
					if (obj!=null){
						Analytics.getInstance().onEventWithAttribute(this,"3.3.0_加好友_好友来源", "方式", "扫描二维码");
						showToast(R.string.invitation_send_succeed);
					}
				} else if (status == 104 || status == 105) {
					showToast(data );
				} else {
					showToast(data);
				}
				if (handler!=null){
					handler.sendEmptyMessage(R.id.restart_preview);
				}
				disMissProgressDialog();
				return true;
			case 252:
			    // With status 0 and code 1 or 2, a dialog is shown. Its onClose restarts the
			    // preview; any other answer restarts it after 5 s.
			    if (status == 0){
                    if (obj instanceof CheakFriendBean){
                        CheakFriendBean cheakFriendBean = (CheakFriendBean) obj;
                        if ("2".equals(cheakFriendBean.getCode())){
                            // newInstance gets 2 for code "2" and 1 for code "1", with "2" as the
                            // last argument in both; this activity becomes the listener for addTa,
                            // protectTa, inviteTa and onClose.
                            FriendDealWithDialog deal = FriendDealWithDialog.newInstance(2, cheakFriendBean, "2");
                            deal.setFriendDealListener(CaptureActivity.this);
                            deal.show(getSupportFragmentManager(), "FriendDealWithDialog");
                        } else if ("1".equals(cheakFriendBean.getCode())){
                            FriendDealWithDialog deal = FriendDealWithDialog.newInstance(1, cheakFriendBean, "2");
                            deal.setFriendDealListener(CaptureActivity.this);
                            deal.show(getSupportFragmentManager(), "FriendDealWithDialog");
                        }else if ("3".equals(cheakFriendBean.getCode())){
                            showToast(getResources().getString(R.string.qrcode_error));
                            if (handler!=null){
                                handler.sendEmptyMessageDelayed(R.id.restart_preview, 5000);
                            }
                        }
                    }
                }else if (status == 405){
                    // Status 405 gets its own message; other non-zero statuses show the server
                    // text, and both wait 5000 ms before scanning resumes.
                    showToast(getResources().getString(R.string.qrcode_error_code));
                    if (handler!=null){
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, 5000);
                    }
                }else{

                    showToast(data );
                    if (handler!=null){
                        handler.sendEmptyMessageDelayed(R.id.restart_preview, 5000);
                    }
                }
				return true;
			default:
				return false;
		}

	}

	/**
	 * Text made only of ISO-8859-1 characters has its bytes read again as GB2312; text with any
	 * other character is returned unchanged. Plain ASCII such as "u=42" comes out the same either
	 * way, and an UnsupportedEncodingException returns the empty string.
	 */
	private String recode(String str) {
		String formart = "";
		try {
			boolean ISO = Charset.forName("ISO-8859-1").newEncoder()
					.canEncode(str);
			if (ISO) {
				formart = new String(str.getBytes("ISO-8859-1"), "GB2312");
				LogUtil.log("1234      ISO8859-1", formart);
			} else {
				formart = str;
				LogUtil.log("1234      stringExtra", str);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return formart;
	}

	/**
	 * 刷新取景框
	 */
	public void drawViewfinder() {
		// Forwards the redraw request to the viewfinder view.
		viewfinderView.drawViewfinder();
	}

	/**
	 * 初始化 Camera
	 */
	private void initCamera(SurfaceHolder surfaceHolder) {
		// If opening the driver throws, no CaptureActivityHandler is created, so no decoding runs
		// and the null checks on handler skip every preview restart.
		try {
			CameraManager.getInstance().openDriver(surfaceHolder);
		} catch (IOException ioe) {
			return;
		} catch (RuntimeException e) {
			return;
		}
		if (handler == null) {
			handler = new CaptureActivityHandler(CaptureActivity.this,
					decodeFormats, characterSet);
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		// Opens the camera once per new surface; onResume covers the case where the surface
		// already exists.
		if (!hasSurface) {
			hasSurface = true;
			initCamera(holder);
		}
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Cleared so the next onResume registers the callback and waits for a new surface instead
		// of opening the camera at once.
		hasSurface = false;
	}

	public ViewfinderView getViewfinderView() {
		return viewfinderView;
	}

	public Handler getHandler() {
		return handler;
	}

	/**
	 * 初始化声音播放
	 */
	private void initBeepSound() {
		// Built once per activity while the ringer allows sound; later resumes reuse the prepared
		// player.
		if (playBeep && mediaPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			mediaPlayer.setOnCompletionListener(beepListener);
			// 初始化 播放声音的 AssetFileDescriptor 对象
			AssetFileDescriptor file = getResources().openRawResourceFd(
					R.raw.beep);
			try {
				// 设置播放声音的 数据源、流偏移量、字节长度，与前面打开的 AssetFileDescriptor 对相关
				mediaPlayer.setDataSource(file.getFileDescriptor(),
						file.getStartOffset(), file.getLength());
				file.close();
				mediaPlayer.setVolume(BEEP_VOLUME, BEEP_VOLUME);
				// 准备播放器
				mediaPlayer.prepare();
			} catch (IOException e) {
				// A failed load leaves the player null, which playBeepSoundAndVibrate treats as no
				// sound.
				mediaPlayer = null;
			}
		}
	}

	/**
	 * 扫描结果之后调用此方法，播放声音提示
	 */
	private void playBeepSoundAndVibrate() {
		if (playBeep && mediaPlayer != null) {
			mediaPlayer.start();
		}
		if (vibrate) {
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			// Vibrates for VIBRATE_DURATION, 200 ms, whatever the ringer mode.
			vibrator.vibrate(VIBRATE_DURATION);
		}
	}

	@Override
	public void addTa(String userId, String source) {
		// The progress dialog shown here is dismissed in the 253 branch of callBack.
		showProgressDialog();
		ApiRequestSender.getInstance().generateGroupByFriendSource2(dataMgr,userId);
	}

	@Override
	public void protectTa(String userId) {
		//进入聊天界面
		Intent chatActivity = new Intent(this, MainActivity300.class);
		// These extras tell MainActivity300 to open the friend chat for this id; this screen then
		// finishes.
		chatActivity.putExtra("main_type","main_friend_chat");
		chatActivity.putExtra("main_chat_id",userId);
		startActivity(chatActivity);
		finish();
	}

	@Override
	public void inviteTa(String userId, String source) {

	}

	@Override
	public void onClose() {
		// Called when the friend dialog closes; scanning restarts at once rather than after the 5
		// s delay used for errors.
		if (handler != null){
			handler.sendEmptyMessage(R.id.restart_preview);
		}
	}

	private static final int REQUEST_CODE_GRANT_CAMERA_PERMISSION1 = 1027;

	@Override
	public void onClick(View view) {
		int sdk = Build.VERSION.SDK_INT;
		switch (view.getId()) {
			case R.id.iv_code:
				Analytics.getInstance().onEvent(this,"V3.8.0_加好友_二维码_图片点击");
				new CDialog(this).showImageDialog(ivCode);
				break;
			case R.id.alb_qr:
				if (sdk >= 23) {
					// On API 23 and up the picker opens only from
					// grantCameraAlbumPermissionSuccess after the camera permission is granted
					// under code 1027.
					PermissionUtil.needPermission(CaptureActivity.this, REQUEST_CODE_GRANT_CAMERA_PERMISSION1, Manifest.permission.CAMERA);
				} else {
					startImageCapture();
				}
				break;
			case R.id.ll_title_share_qr_qq:
				// A new card and helper are made on every tap; the analytics event, the preference
				// value 3 and the share run only when the app is installed and the card is not
				// null.
				shareBitmap = createShareBitmap();
				shareAgent = new ShareHelper2(this);
				if (shareAgent.isQQInstalled()) {
					if (shareBitmap != null) {
				    	if ("".equals(type)) {
							Analytics.getInstance().onEvent(this,"首页_扫一扫_QQ好友");
						} else {
							Analytics.getInstance().onEvent(this,"我的_扫一扫_QQ好友");
						}
						PreferenceUtil.put(this,"papa_share_type_qq", 3);
						shareAgent.shareToQQ(shareBitmap);

					}
				} else {
					showToast(getResources().getString(R.string.notice_openqq));
				}
				break;
			case R.id.ll_title_share_qr_wx:
				shareBitmap = createShareBitmap();
				shareAgent = new ShareHelper2(this);
				if (shareAgent.isWeChatInstalled()) {
					if (shareBitmap != null) {
						if ("".equals(type)) {
							Analytics.getInstance().onEvent(this,"首页_扫一扫_微信好友");
						} else {
							Analytics.getInstance().onEvent(this,"我的_扫一扫_微信好友");
						}
						PreferenceUtil.put(this,"papa_share_type_wechat", 3);
						shareAgent.shareToWeChat(shareBitmap);
					}
				} else {
					showToast(getResources().getString(R.string.notice_openwx));
				}
				break;
			case R.id.ll_title_share_qr_file:
				shareBitmap = createShareBitmap();
				if (null != shareBitmap){
					if ("".equals(type)) {
						Analytics.getInstance().onEvent(this,"首页_扫一扫_保存到相册");
					} else {
						Analytics.getInstance().onEvent(this,"我的_扫一扫_保存到相册");
					}
					// On API 23 and up saving waits for the write permission, and
					// grantWritePermissionSuccess renders the card again and saves it; below 23 it
					// saves straight away.
					if (sdk >= 23){
						PermissionUtil.needPermission(this, REQUEST_CODE_GRANT_WRITE_PERMISSION, Manifest.permission.WRITE_EXTERNAL_STORAGE);
					} else {
						getScreenShotByteBuffer(shareBitmap);
					}
				} else {
					showToast(getResources().getString(R.string.qrcode_create_error));
				}
				break;
		}
	}

	@PermissionSuccess(requestCode = REQUEST_CODE_GRANT_CAMERA_PERMISSION1)
	private void grantCameraAlbumPermissionSuccess() {
		startImageCapture();
	}

	@PermissionFail(requestCode = REQUEST_CODE_GRANT_CAMERA_PERMISSION1)
	private void grantCameraAlbumPersmissionFail() {
		showToast(getResources().getString(R.string.navigate_store_no_permission_error));
	}

	/**
	 * Value 2, matching the requestCode test in onActivityResult.
	 */
	private static final int REQUEST_PHOTO_CAPTRUE = 0x02;
	private AddFriendLinkBean addFriendLinkBean;
	private ImageView ivCode;
	/**
	 * QR image made by loadImageUrl; it is shown in ivCode and drawn into the share card, which is
	 * rendered without it while it is still null.
	 */
	private Bitmap mBitmap;

	private void startImageCapture() {
		// Wraps the gallery image picker in a chooser; the pick returns to onActivityResult with
		// code 2.
		Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.setType("image/*");
		Intent wrapperIntent = Intent.createChooser(intent, "选择二维码图片");
		startActivityForResult(wrapperIntent, REQUEST_PHOTO_CAPTRUE);
	}

	private Bitmap createShareBitmap(){
		// Inflated without a parent, so the card never appears on screen: layoutView sizes it and
		// loadBitmapFromView draws it into a bitmap.
		View view = (View) LayoutInflater.from(this).inflate(R.layout.share_papa_recommend, null, false);
		ImageView mImageView = (ImageView) view.findViewById(R.id.iv_share_icon);
		TextView tvName = (TextView) view.findViewById(R.id.tv_share_name);

		mImageView.setImageBitmap(mBitmap);
		tvName.setText(userName);

		// 375×500 dp converted to pixels, e.g. 1125×1500 px at a density of 3.
		int width = DensityUtil2.dp2px(this,375);
		int height = DensityUtil2.dp2px(this,500);
		layoutView(view,width,height);
		return loadBitmapFromView(view);
	}

	private void layoutView(View view, int width, int height) {
		// Exact measure specs force the view and its children to the requested size; the final
		// layout uses the measured size so getWidth and getHeight are set for loadBitmapFromView.
		view.layout(0, 0, width, height);
		int measuredWidth = View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY);
		int measuredHeight = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
		view.measure(measuredWidth, measuredHeight);
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
	}

	private Bitmap loadBitmapFromView(View view) {
		int w = view.getWidth();
		int h = view.getHeight();
		// ARGB_8888 bitmap of the laid-out size, filled white first so transparent parts of the
		// layout come out white rather than clear.
		Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bmp);
		c.drawColor(Color.WHITE);
		view.layout(0, 0, w, h);
		view.draw(c);
		return bmp;
	}

	//加载头像并生成带头像的二维码，头像加载失败时使用默认图标
	private void loadImageUrl(final String url, String uid, String iconname, final int size) {
		// The avatar URL is built from the stored user id and image name; the avatar is not kept
		// in the disk cache, and share_icon is the error placeholder.
		BitmapTypeRequest<String> glideUrlGlideRequest = Glide.with(this).load(UrlUtils.getAvatarUrl(uid, iconname)).asBitmap();
		glideUrlGlideRequest.dontAnimate();
		glideUrlGlideRequest.diskCacheStrategy(DiskCacheStrategy.NONE);
		glideUrlGlideRequest.error(R.mipmap.share_icon);
		glideUrlGlideRequest.into(new SimpleTarget<Bitmap>() {
			@Override
			public void onLoadFailed(Exception e, Drawable drawable) {
				// On failure the default icon replaces the avatar; both paths encode the same url
				// at size×size and set ivCode only when encoding returns a bitmap.
				mBitmap = QRCodeEncoder.encodeQrCode(url, size, size, BitmapFactory.decodeResource(getResources(), R.mipmap.share_icon));
				if (null != mBitmap) {
					ivCode.setImageBitmap(mBitmap);
				}
				disMissProgressDialog();
			}

			@Override
			public void onResourceReady(Bitmap drawable, com.bumptech.glide.request.animation.GlideAnimation<? super Bitmap> transition) {
				mBitmap = QRCodeEncoder.encodeQrCode(url, size, size, drawable);
				if (null != mBitmap) {
					ivCode.setImageBitmap(mBitmap);
				}
				disMissProgressDialog();
			}
		});
	}

	/**
	 * 保存二维码图片到相册
	 */
	public void getScreenShotByteBuffer(Bitmap shareBitmap) {
		FileOutputStream fileOutputStream = null;
		try {
			File file1 = null;
			// Uses one fixed name, so each save overwrites the previous file; the card is written
			// as PNG, also inserted into MediaStore, and a scan broadcast points the gallery at
			// the file.
			String path = AppHelper.getCameraFilePath("shareQR.jpg");
			try {
				file1 = new File(path);
				String str = file1.toString();
				fileOutputStream = new FileOutputStream(String.format(path));

				shareBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);// 压缩Bitmap
				MediaStore.Images.Media.insertImage(getContentResolver(), shareBitmap, str, null);
				Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
				Uri uri = Uri.fromFile(file1);
				intent.setData(uri);
				sendBroadcast(intent);// 通知图库更新，使保存的图片可在相册中找到
				showToast(getResources().getString(R.string.qrcode_create_success));

			} catch (Exception e) {
				e.printStackTrace();
				showToast(getResources().getString(R.string.qrcode_create_error));
			}
		} finally {
			// The stream is closed in finally whether writing succeeded or not; a failure to close
			// is only logged.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
}
