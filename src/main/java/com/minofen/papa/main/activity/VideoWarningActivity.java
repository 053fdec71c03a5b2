/*
 * Runs the full-screen video alarm screen: it loops a bundled warning clip, shows a small camera
 * preview through lsMediaCapture, and pushes a live stream to the URL passed in by the launching
 * screen. onCreate calls initView and then initData, which sets up the preview. The capture
 * library then reports back through handleMessage, where the preview-finished event starts
 * streaming and the streaming-finished event arms a five-minute countdown through the internal
 * Handler. When the countdown ends, the screen opens the help screen and closes; the end-alarm
 * button instead goes through a password screen. The lifecycle methods background, resume and
 * release the encoder, and onDestroy broadcasts a "LiveStreamingStopFinished" intent carrying a
 * stop code.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.netease.LSMediaCapture.lsLogUtil;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.netease.vcloud.video.render.NeteaseView;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.image.util.ImageCompressUtil;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.util.ActionManager;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.TimeUtil;
import com.minofen.papa.util.location.LocationManager2;
import com.minofen.papa.widget.CountDownTextView;
import com.minofen.papa.widget.CustomerVideoView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频报警页面
 */
public class VideoWarningActivity extends ZAActivityBase implements View.OnClickListener, LocationManager2.LocationCallback, CountDownTextView.CountDownListener, lsMessageHandler{

    /**
     * Full-screen clip that plays behind the camera preview; it is restarted on completion, so it
     * loops.
     */
    private CustomerVideoView videoView;
    /**
     * Surface the capture library renders the camera preview into; initView puts it above the
     * video view.
     */
    private NeteaseView neteaseView;
    private CountDownTextView countDownTextView;
    private TextView endWarningButton;
    private TextView statusText;
    private RelativeLayout previewLayout;
    private View switchCameraButton;
    /**
     * Display width in pixels, read once in initView to size the preview box.
     */
    private int screenWidth;
    /**
     * Set only after startVideoPreviewEx is called; onDestroy uses it to decide whether the
     * preview has to be stopped and destroyed.
     */
    private boolean isPreviewStarted = false;
    /**
     * Capture engine created in initPreview and set back to null in onDestroy after
     * uninitLsMediaCapture.
     */
    private lsMediaCapture mediaCapture;
    /**
     * Built in initPreview; onPause, onResume and onDestroy read its stream type and record path
     * back, so initPreview must have run before them.
     */
    private lsMediaCapture.LiveStreamingPara liveStreamingPara;
    /**
     * Set when streaming starts, either in startLiveStream or on the streaming-finished event;
     * cleared on stop-finished and in onDestroy. It gates encoder pausing and resuming, the
     * error-log throttling and the teardown branch.
     */
    private boolean isLiveStreaming;
    /**
     * Reset to false in initPreview; onPause backgrounds the encoder only while it is false.
     */
    private boolean isEncodeSuspended;
    /**
     * Result of initLiveStream; onDestroy's last branch reads it when neither streaming nor
     * preview is active.
     */
    private boolean isInitSuccess;
    /**
     * Millisecond times of the last logged audio and video processing errors; they limit logging
     * to once per 10 seconds.
     */
    private double lastAudioErrorTime;
    private double lastVideoErrorTime;
    private String pushUrl;
    private boolean useFilter;
    /**
     * Set once screenshots are enabled, so a later preview-finished event does not enable them
     * again.
     */
    private boolean isScreenShotEnabled;


    /**
     * Main-thread handler for work forwarded from handleMessage: what 23 enables screenshots and
     * what 24 restarts the countdown. It also carries the delayed status-text task from initData,
     * and onDestroy clears all of it.
     */
    private Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 23:
                    onScreenShotReady();
                    break;
                case 24:
                    //开始倒计时功能
                    countDownTextView.cancel();
                    // 300000 ms is five minutes; cancelling first makes a repeated
                    // streaming-finished event restart the countdown from the full time.
                    countDownTextView.start(300000L);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Reached through handler message 23; does nothing once the engine has been released.
     */
    private void onScreenShotReady() {
        if(mediaCapture != null) {
            mediaCapture.enableScreenShot();
            isScreenShotEnabled = true;
        }
    }

    /**
     * Filled from the response to request 273 in callBack.
     */
    private AccountStatus accountStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //当前页面的状态栏特殊处理
        supportNewStatusBar(true,true);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // 保持屏幕常亮
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // screenBrightness is a 0–1 fraction, so 0.7 sets this window to 70% brightness.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = (float) 0.7;
        getWindow().setAttributes(lp);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warning_video);

        showActionBar(false);
        initView();

        // Must follow initView: initPreview renders into neteaseView and the delayed task writes
        // to statusText.
        initData();

        stopMediaBroadCast();

        // Uploads the last known location once, stamped with the current time; nothing is sent
        // when the location service has none.
        List<LocationBean> locationBeans = new ArrayList<>();
        LocationServiceManager manager = LocationServiceManager.getInstance();
        LocationBean locationBean = manager.getCurrentLocation();
        if (locationBean!=null) {
            locationBean.setTimestamp((TimeUtil.getCurrentTimestamp()));
            locationBeans.add(locationBean);
            ApiRequestSender.getInstance().uploadLocationsInServiceAlt(dataMgr, locationBeans);
        }

        // Set here and cleared in onDestroy, so the application singleton knows this screen is
        // showing.
        BaseApplication.getInstance().onGuideScreen = true;

        ActionManager.getInstance(this).performAction(1, "");
    }

    private void initPreview() {
        // The launch intent must carry a PublishParam under the extra "data"; every streaming
        // setting below comes from it.
        VideoWaitWarningActivity.PublishParam param = (VideoWaitWarningActivity.PublishParam) getIntent()
                .getSerializableExtra("data");

        pushUrl = param.pushUrl;
        useFilter = param.useFilter;

        isLiveStreaming = false;
        isEncodeSuspended = false;

        // Registering this activity as the message handler routes every library event into
        // handleMessage.
        lsMediaCapture.LsMediaCapturePara lsMediaCapturePara=new lsMediaCapture.LsMediaCapturePara();
        lsMediaCapturePara.setContext(getApplicationContext());
        lsMediaCapturePara.setMessageHandler(this);
        lsMediaCapturePara.setLogLevel(lsLogUtil.LogLevel.INFO);
        lsMediaCapturePara.setUploadLog(param.uploadLog);
        mediaCapture=new lsMediaCapture(lsMediaCapturePara);

        // These settings are only stored here; initLiveStream uses them later, when the
        // preview-finished event calls startLiveStream.
        liveStreamingPara=new lsMediaCapture.LiveStreamingPara();
        liveStreamingPara.setStreamType(param.streamType);
        liveStreamingPara.setFormatType(param.formatType);
        liveStreamingPara.setRecordPath(param.recordPath);
        liveStreamingPara.setQosOn(param.qosEnable);

        final boolean frontCamera = param.frontCamera;
        final boolean isScale16X9 = param.isScale16X9;

        // For audio-only streams no preview is started, so isPreviewStarted stays false and
        // onDestroy skips the preview teardown.
        if(param.streamType != lsMediaCapture.StreamType.AUDIO) {
            lsMediaCapture.VideoPara videoPara = new lsMediaCapture.VideoPara();
            // Fixed capture of 1280x720 at 15 fps; the bitrate is 1200 * 1024 = 1,228,800.
            videoPara.setHeight(720);
            videoPara.setWidth(1280);
            videoPara.setFps(15);
            videoPara.setBitrate(1200 * 1024);


            // Streaming is not started here; it waits for the preview-finished event (type 23) in
            // handleMessage.
            mediaCapture.startVideoPreviewEx(neteaseView, frontCamera, useFilter, videoPara);
            isPreviewStarted = true;
        }

    }

    /**
     *  开启直播
     * @return boolean
     */
    private boolean startLiveStream() {
        // Called from handleMessage only while isLiveStreaming is false. It returns
        // initLiveStream's result, and on success it starts streaming and sets isLiveStreaming
        // right away, before the library confirms, so a repeated preview-finished event does not
        // start a second stream.
        isInitSuccess = mediaCapture.initLiveStream(liveStreamingPara,pushUrl);

        boolean bRet = isInitSuccess;
        // 开始直播
        if(mediaCapture != null && isInitSuccess) {
            mediaCapture.startLiveStreaming();
            bRet = true;
            isLiveStreaming=true;
        }
        return bRet;
    }

    private void playIntroVideo(){
        // The prepared listener is set before the URI so playback begins as soon as preparation
        // ends; the completion listener from initView calls this method again, which makes the
        // clip loop.
        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                videoView.start();
            }
        });
        try {
            // Builds an android.resource URI from the package name and the numeric resource id of
            // R.raw.warn_video.
            Uri uri = Uri.parse("android.resource://" + getPackageName() + "/raw/"
                    + R.raw.warn_video);
            videoView.setVideoURI(uri);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only stops streaming; the preview and the engine are released separately in onDestroy, which
     * is its only caller.
     */
    private void stopLiveStream() {
        if(mediaCapture != null) {
            mediaCapture.stopLiveStreaming();
        }
    }

    /**
     * Called from onClick; the result comes back as event 30 on success or 38 when the requested
     * camera does not exist.
     */
    private void onSwitchCameraClick() {
        if (mediaCapture != null) {
            mediaCapture.switchCamera();
        }
    }

    /**
     * 初始化数据
     */
    private void initData() {
        playIntroVideo();
        initPreview();
        // The status text changes after 5 * 1000 = 5000 ms; onDestroy's removeCallbacksAndMessages
        // drops this task if the screen closes first.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                statusText.setText(getResources().getString(R.string.warning_recording));
            }
        }, 5 * 1000);
    }

    /**
     * 初始化View
     */
    private void initView() {
        videoView = (CustomerVideoView) findViewById(R.id.activity_warning_video_video_view);
        neteaseView = (NeteaseView) findViewById(R.id.activity_warning_video_video_preview_view);
        // Both Z-order calls place the preview surface above the full-screen video view's surface,
        // so the small preview stays visible.
        neteaseView.setZOrderOnTop(true);
        neteaseView.setZOrderMediaOverlay(true);
        countDownTextView = (CountDownTextView) findViewById(R.id.activity_warning_video_count_down_view);
        ImageView lockImageView = (ImageView) findViewById(R.id.bodyguard_lock_img);
        endWarningButton = (TextView) findViewById(R.id.activity_warning_video_video_end_warning_text_view);
        statusText = (TextView) findViewById(R.id.activity_warning_video_rec_status_text_view);
        previewLayout = (RelativeLayout) findViewById(R.id.activity_warning_video_preview_ctr_layout);
        switchCameraButton = findViewById(R.id.activity_warning_voice_llt_switch_camera);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        final WindowManager windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        final DisplayMetrics outMetrics = new DisplayMetrics();
        // 获取屏幕参数：主要是分辨率（像素）
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        screenWidth = outMetrics.widthPixels;
        //初始化预览区域的长宽
        layoutParams.width = screenWidth / 3;
        // Example: on a screen 1080 pixels wide the box is 1080 / 3 = 360 px wide and (int)(360 *
        // 1.4) = 504 px tall; the integer division happens before the multiply.
        layoutParams.height =(int) (screenWidth / 3 * 1.4);
        // Pins the box to the top-right corner, 20 dp from the top and 15 dp from the right edge.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        layoutParams.topMargin = DensityUtil2.dp2px(this,20);
        layoutParams.rightMargin=DensityUtil2.dp2px(this,15);
        previewLayout.setLayoutParams(layoutParams);

        switchCameraButton.setOnClickListener(this);
        endWarningButton.setOnClickListener(this);
        countDownTextView.setCountDownListener(this);

        videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                playIntroVideo();
            }
        });
        // Returning true marks the error as handled, so VideoView shows no error dialog of its own
        // and the completion listener, which would restart the clip, is not called.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                showToast("播放失败");
                return true;
            }
        });
    }

    /**
     * 发送媒体播放回调广播
     */
    private void stopMediaBroadCast() {
        // Sends a broadcast with the action "com.minofen.papa.mediaplayerCallback"; onCreate sends
        // it once, after the preview has been set up.
        Intent stopBroadCast = new Intent();
        stopBroadCast.setAction("com.minofen.papa.mediaplayerCallback");
        sendBroadcast(stopBroadCast);
    }

    public void showErrorToast() {
        // Most error events in handleMessage share this one generic toast.
        showToast(getResources().getString(R.string.warning_video_connect_failed));
    }


    @Override
    public boolean callBack(int requestId, int code, String message, Object data) {
        switch (requestId) {
            case 273:
                // A non-zero code or null data leaves the stored state unchanged.
                if(code == 0 && null != data){
                    accountStatus = (AccountStatus)data;
                    PreferenceUtil.putString(VideoWarningActivity.this, "user_realname",accountStatus.getRealname());
                    PreferenceUtil.putString(VideoWarningActivity.this, "user_idCardNo",accountStatus.getIdCardNo());
                    PreferenceUtil.putString(VideoWarningActivity.this, "user_certificationStatus",accountStatus.getCertificationStatus());

                    // Only the exact string "0" triggers the reset; because equals is called on
                    // the literal, a null lock is simply skipped.
                    if ("0".equals(accountStatus.getLock())) {
                        PreferenceUtil.putBoolean(VideoWarningActivity.this, "is_warn", false);
                        PreferenceUtil.putString(VideoWarningActivity.this, "warningId", "");
                        PreferenceUtil.putInt(VideoWarningActivity.this, "friendCheckCount", 0);
                        PreferenceUtil.putLong(VideoWarningActivity.this, "countEndTime", 0L);
                        PreferenceUtil.putLong(VideoWarningActivity.this, "totalCounterTime", 0L);
                        LogUtil.log("---------------清除行动 取消预警界面状态检查清除-------------------");
                        PreferenceUtil.putBoolean(VideoWarningActivity.this, "isClickNeedHelp", false);
                        BaseApplication.getInstance().stopUpload();
                        Intent startMainToBuyPlan = new Intent(this, MainActivity300.class);
                        startActivity(startMainToBuyPlan);
                    }
                }

                break;
            case 274:
                break;
            default:
                return false;
        }
        return true;
    }


    /**
     * 保存截图并通知媒体库
     */
    public void getScreenShotByteBuffer(Bitmap bitmap) {

        // Always the same file name, so each screenshot overwrites the previous one at that path.
        String filePath = AppHelper.getCameraFilePath("videoPicture.jpg");
        FileOutputStream outputStream = null;
        File file = null;
        String fileName = null;

        try {

            file = new File(filePath);
            fileName = file.toString();

            outputStream = new FileOutputStream(String.format(filePath));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        } catch (Exception e) {
            // A failed write is only printed; the method still goes on to insert the bitmap and
            // ask for a media scan.
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }


        // Inserts the bitmap into the media store on its own, apart from the file written above,
        // then asks the media scanner to index that file.
        MediaStore.Images.Media.insertImage(getContentResolver(), bitmap, fileName, null);
        Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(file);
        scannerIntent.setData(uri);
        sendBroadcast(scannerIntent);
    }

    @Override
    public void handleMessage(int msgType, Object msgObj) {
        switch(msgType){
            case 22:
                showErrorToast();
                LogUtil.log("MSG_CAMERA_PREVIEW_SIZE_NOT_SUPPORT_ERROR", "camera采集分辨率不支持");
                break;
            //开始预览完成后的消息反馈
            case 23:
                LogUtil.log("MSG_START_PREVIEW_FINISHED", "camera采集预览完成");

                // Streaming starts only once the preview is running; the check stops a repeated
                // preview-finished event from initializing the stream twice.
                if(!isLiveStreaming ) {
                    startLiveStream();
                }
                if(!isScreenShotEnabled) {
                    android.os.Message message = android.os.Message.obtain(handler, 23);
                    message.obj = msgObj;
                    handler.sendMessage(message);
                }
                break;

            // 开始直播完成后的消息反馈
            case 24:
                LogUtil.log("MSG_START_LIVESTREAMING_FINISHED", "开始直播完成");
                // Set again even though startLiveStream already set it; message 24 then restarts
                // the five-minute countdown, which ends in onFinish.
                isLiveStreaming = true;
                android.os.Message msg = android.os.Message.obtain(handler, 24);
                msg.obj = msgObj;
                handler.sendMessage(msg);
                break;
            case 25:
                LogUtil.log("MSG_STOP_LIVESTREAMING_FINISHED", "停止直播完成");
                isLiveStreaming = false;
                // The one stop intent is reused, and its extra is overwritten each time: 1 here
                // after a normal stop, and 2 in onDestroy after stopping an active stream.
                stopBroadcastIntent.putExtra("LiveStreamingStopFinished",1);
                sendBroadcast(stopBroadcastIntent);
                break;
            case 26:
                LogUtil.log("MSG_STOP_VIDEO_CAPTURE_FINISHED", "MSG_STOP_VIDEO_CAPTURE_FINISHED");
                break;
            case 28:
                LogUtil.log("MSG_STOP_AUDIO_CAPTURE_FINISHED", "MSG_STOP_AUDIO_CAPTURE_FINISHED");
                break;

            case 7:
                showErrorToast();
                LogUtil.log("MSG_START_PREVIEW_ERROR", "无法打开相机，可能没有相关的权限或者自定义分辨率不支持");
                break;
            case 3:
                showErrorToast();
                LogUtil.log("MSG_START_LIVESTREAMING_ERROR", "开始直播出错");
                break;
            case 4:
                showErrorToast();
                if (isLiveStreaming) {
                    LogUtil.log("MSG_STOP_LIVESTREAMING_ERROR", "开始直播出错");
                }
                break;
            case 8:
                showErrorToast();
                LogUtil.log("MSG_RTMP_URL_ERROR", "断网消息");
                break;

            case 30:
                LogUtil.log("MSG_SWITCH_CAMERA_FINISHED", "切换摄像头完成");
                break;

            case 38:
                showErrorToast();
                LogUtil.log("MSG_SET_CAMERA_ID_ERROR", "设置camera出错（对于只有一个摄像头的设备，如果调用了不存在的摄像头，会反馈这个错误消息");
                break;
            case 5:
                showErrorToast();
                if(isLiveStreaming) {
                    // Example: with errors at 0 s, 4 s and 11 s only the ones at 0 s and 11 s are
                    // logged; the first error always logs because the stored time starts at 0, and
                    // the toast above shows every time.
                    double currentTime = System.currentTimeMillis();
                    if (currentTime - lastAudioErrorTime >= 10 * 1000) {
                        LogUtil.log("MSG_AUDIO_PROCESS_ERROR", "音频处理出错");
                        lastAudioErrorTime = System.currentTimeMillis();
                    }
                }
                break;
            case 6:
                showErrorToast();
                if(isLiveStreaming) {
                    double currentTime = System.currentTimeMillis();
                    if (currentTime - lastVideoErrorTime >= 10 * 1000) {
                        LogUtil.log("MSG_AUDIO_PROCESS_ERROR", "视频处理出错");
                        lastVideoErrorTime = System.currentTimeMillis();
                    }
                }
                break;
            // 截图的消息反馈
            case 37:
                LogUtil.log("MSG_SCREENSHOT_FINISHED", "视频截图完成后的消息反馈");
                // For this event msgObj is cast to the captured Bitmap, which is saved to the
                // gallery.
                getScreenShotByteBuffer((Bitmap)msgObj);
                break;

            case 31:
                LogUtil.log("MSG_SEND_STATICS_LOG_FINISHED", "发送统计信息完成");
                break;
            case 35:
                LogUtil.log("MSG_GET_STATICS_INFO", "获取统计信息的反馈消息");
                break;
            case 40:
                LogUtil.log("MSG_MIX_AUDIO_FINISHED", "伴音一首MP3歌曲结束后的反馈");
                break;



            case 14:
                showErrorToast();
                LogUtil.log("MSG_AUDIO_PARAMETER_NOT_SUPPORT_BY_HARDWARE_ERROR", "音频参数不支持");
                break;
            case 13:
                showErrorToast();
                LogUtil.log("MSG_AUDIO_SAMPLE_RATE_NOT_SUPPORT_ERROR", "音频采集参数不支持");
                break;



            case 17:
                LogUtil.log("MSG_QOS_TO_STOP_LIVESTREAMING", "网络QoS极差，视频码率档次降到最低");
                break;


            case 36:
                showErrorToast();
                LogUtil.log("MSG_BAD_NETWORK_DETECT", "如果连续一段时间（10s）实际推流数据为0，会反馈这个错误消息");
                break;


            case 39:
                showErrorToast();
                LogUtil.log("MSG_SET_GRAFFITI_ERROR", "设置涂鸦出错消息反馈");
                break;
            case 0:
            case 1:
            case 2:
                showErrorToast();
                LogUtil.log("MSG_INIT_LIVESTREAMING_OUTFILE_ERROR", "初始化直播出错");
                break;
            case 32:
                LogUtil.log("MSG_SERVER_COMMAND_STOP_LIVESTREAMING", "服务器下发停止直播的消息反馈");
                break;
            case 10:
                showErrorToast();
                LogUtil.log("MSG_SEND_STATICS_LOG_ERROR", "发送统计信息出错");
                break;
            case 11:
                showErrorToast();
                LogUtil.log("MSG_SEND_HEARTBEAT_LOG_ERROR", "发送心跳信息出错");
                break;
            case 34:
                LogUtil.log("MSG_CAMERA_NOT_SUPPORT_FLASH", "不支持闪光灯");
                break;
            case 15:
                showErrorToast();
                LogUtil.log("MSG_NEW_AUDIORECORD_INSTANCE_ERROR", "音频实例初始化出错");
                break;
            case 16:
                showErrorToast();
                LogUtil.log("MSG_AUDIO_START_RECORDING_ERROR", "音频采集出错");
                break;
            case 12:
                showErrorToast();
                LogUtil.log("MSG_START_PREVIEW_ERROR", "音频采集出错，获取不到麦克风的使用权限");
                break;
            case 9:
                showErrorToast();
                LogUtil.log("MSG_URL_NOT_AUTH", "直播URL非法，URL格式不符合视频云要求");
                break;
            case 41:
                showErrorToast();
                LogUtil.log("MSG_URL_FORMAT_NOT_RIGHT", "推流url格式不正确");
                break;
            case 42:
                showErrorToast();
                LogUtil.log("MSG_URL_IS_EMPTY", "推流url为空");
                break;
            case 18:
                showErrorToast();
                LogUtil.log("MSG_HW_VIDEO_PACKET_ERROR", "视频硬件编码出错反馈消息");
                break;
            case 21:
                showErrorToast();
                LogUtil.log("MSG_WATERMARK_PARA_ERROR", "视频水印参数设置出错");
                break;
            case 19:
                showErrorToast();
                LogUtil.log("MSG_WATERMARK_INIT_ERROR", "视频水印操作初始化出错");
                break;
            case 20:
                showErrorToast();
                LogUtil.log("MSG_WATERMARK_PIC_OUT_OF_VIDEO_ERROR", "视频水印图像超出原始视频出错");
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_warning_voice_llt_switch_camera:
                onSwitchCameraClick();
                break;
            case R.id.activity_warning_video_video_end_warning_text_view:
                // Disabled so repeated taps do not open several password screens; onResume enables
                // it again on return.
                endWarningButton.setClickable(false);
                Analytics.getInstance().onEvent(this, "3.4.0_视频报警_结束报警");
                // Ending the alarm requires going through InputPwdActivity.
                startActivity(new Intent(this, InputPwdActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onDestroy() {
        Log.i("VideoWarningActivity", "activity onDestroy");
        countDownTextView.cancel();

        if (null != handler) {
            // Drops the pending status-text task and any queued 23 or 24 messages so none of them
            // touch views after destruction.
            handler.removeCallbacksAndMessages(null);
        }

        if(mediaCapture != null && isLiveStreaming) {
            stopLiveStream();
            if(isPreviewStarted) {
                mediaCapture.stopVideoPreview();
                mediaCapture.destroyVideoPreview();
            }
            mediaCapture.uninitLsMediaCapture(false);
            mediaCapture=null;
            stopBroadcastIntent.putExtra("LiveStreamingStopFinished",2);
            sendBroadcast(stopBroadcastIntent);
        }
        else if(mediaCapture != null && isPreviewStarted) {
            mediaCapture.stopVideoPreview();
            mediaCapture.destroyVideoPreview();
            mediaCapture.uninitLsMediaCapture(true);
            mediaCapture=null;
            stopBroadcastIntent.putExtra("LiveStreamingStopFinished",1);
            sendBroadcast(stopBroadcastIntent);
        }
        else if(!isInitSuccess){
            stopBroadcastIntent.putExtra("LiveStreamingStopFinished",1);
            sendBroadcast(stopBroadcastIntent);
            mediaCapture.uninitLsMediaCapture(true);
        }

        if (isLiveStreaming) {
            isLiveStreaming = false;
        }

        BaseApplication.getInstance().onGuideScreen = false;

        // Removes the recording left at the record path taken from the launch parameters.
        ImageCompressUtil.cleanUpFile(this,liveStreamingPara.getRecordPath());

        super.onDestroy();
    }

    /**
     * One intent reused for every stop broadcast; field initializers run at construction, so it
     * exists before any event or onDestroy uses it.
     */
    private Intent stopBroadcastIntent = new Intent("LiveStreamingStopFinished");

    @Override
    public void onFinish() {
        Intent helpIntent = new Intent(this, VideoHelpActivity.class);
        startActivity(helpIntent);
        countDownTextView.setText("00:00");
        finish();
    }

    @Override
    public void onTick(long leftTime, String leftTimeText) {
    }

    @Override
    public void onPaPaLocationChanged(int errorCode, AMapLocation aMapLocation, Location location) {
    }

    @Override
    public void onPaPaLocationFailed(int errorCode) {

    }

    @Override
    protected void onPause() {
        Log.i("VideoWarningActivity", "Activity onPause");
        if(mediaCapture != null && !isEncodeSuspended && isLiveStreaming ) {
            if(liveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {
                mediaCapture.backgroundVideoEncode();
            }
            else {
                mediaCapture.backgroundAudioEncode();
            }
        }
        super.onPause();
    }

    /**
     * Makes the first onResume, right after onCreate, skip the warning check, so the check runs
     * only when the user comes back, for example from the password screen.
     */
    private boolean isFirstResume = true;
    @Override
    protected void onResume() {
        Log.i("VideoWarningActivity", "Activity onResume");
        super.onResume();
        endWarningButton.setClickable(true);
        if(!isFirstResume){
            if (!TextUtils.isEmpty(PreferenceUtil.getString(VideoWarningActivity.this, "token"))) {
                // Sent only when a login token is stored; the response arrives in callBack.
                ApiRequestSender.getInstance().checkWarningAlt(dataMgr);
            }
        }else{
            isFirstResume = false;
        }
        // Mirrors onPause and resumes the encoder that matches the stream type, but only while
        // streaming.
        if(mediaCapture != null && isLiveStreaming) {
            if(liveStreamingPara.getStreamType() != lsMediaCapture.StreamType.AUDIO) {
                mediaCapture.resumeVideoEncode();
            }
            else {
                mediaCapture.resumeAudioEncode();
            }
        }

    }

}
