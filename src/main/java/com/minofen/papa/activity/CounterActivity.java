/*
 * Runs the countdown screen. It takes the remaining time from the launching intent or from
 * preferences, drives a CounterTimer, shows the user's position on an AMap view, and offers
 * buttons to ask for help, confirm safety or share location. Setup runs in a fixed order: onCreate
 * registers the location-mode and connectivity receivers, initViews binds the views, and
 * hideNoGpsView registers the share-trace receiver and picks the countdown source. Protocol
 * replies come into handleProtocolResult. onDestroy cancels the timer and unregisters all three
 * receivers.
 */
package com.minofen.papa.activity;

import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.Logger;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.ShareBean;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.service.PapaServiceManager;
import com.minofen.papa.util.AlarmSoundPlayer;
import com.minofen.papa.util.ConfirmDialog;
import com.minofen.papa.util.FileUtils;
import com.minofen.papa.util.LocationHelper;
import com.minofen.papa.util.WarningModeUtils;
import com.minofen.papa.widget.CircleImageView;

import java.io.File;
import java.io.InputStream;

/**
 * Implements LocationSource, so the map hands its location-changed listener to activate and takes
 * it back through deactivate.
 */
public class CounterActivity extends ZAActivityBase implements View.OnClickListener, LocationSource {

    /**
     * 主页面显示的组件
     */
	private RelativeLayout noNetLayout, noGpsLayout;
    TextView countdownText; // 倒计时文本框
    MapView mapView; // 地图组件
    AMap aMap; // 地图实例
    LocationSource.OnLocationChangedListener locationSource; // 定位监听

	/**
	 * 头像和气泡
	 */
	private ImageView headImage; // 头像
	TextView serviceHeadTip; // 气泡提示
    private LinearLayout shareLocationLayout; // 分享位置按钮所在容器
	private TextView needHelpText, haveSafeText, openTimeCountText; // 3个文本
    private String minutesText, secondsText; // 显示分和秒的字符串

    private ConfirmDialog noNetDialog; // 没网弹窗
    boolean isCounting = true;
    CounterTimer countDownTimer; // 倒计时任务
    private FrameLayout rootLayout;

    /**
     * 位置相关变量
     */
    private LocationHelper locationHelper;
    /**
     * Highest view count shown so far. It is seeded from preferences in onResume and only raised
     * in handleProtocolResult, so a lower server count never shrinks the label.
     */
    int friendCheckCount; // 位置被好友查看的次数
    
    /**
     * 引导页
     */
    private View guideView;
    
    /**
     * Runs shareTimeoutRunnable after a share tap. onClick removes and posts on this same handler,
     * so only one timeout is ever pending.
     */
    Handler uiHandler = new WarningHandler(this);
    
    /**
     * Created on the first share tap and may still be null, which is why the success branch of
     * action 108 checks it before stopping.
     */
    private AlarmSoundPlayer shareLocationHelper;  
	/**
	 * Played once with repeat index -1: wait 100 ms, vibrate 500 ms, pause 300 ms, vibrate 500 ms.
	 */
	private long[] vibratePattern = { 100, 500, 300, 500 }; // 报警震动数组

	Runnable cancelShareRunnable = new FriendCheckRunnable(this);
    Runnable shareTimeoutRunnable = new ShareTimeoutRunnable(this); // 分享位置超时任务
    
    LatLng currentLatLng; // 当前坐标
    Bitmap headBitmap; // 头像bitmap
	com.amap.api.maps2d.model.Marker locationMarker;
    boolean isLocationReady;
    /**
	 * 位置被查看次数的通知
	 */
	private BroadcastReceiver shareTraceReceiver = new ShareTraceReceiver(this);

	/**
	 * 当网络情况发生改变（连接断开、连接上）的通知
	 */
	private BroadcastReceiver networkReceiver = new ConnectivityReceiver2(this);

	/**
	 * 当定位（网络定位、GPS）开关改变的通知
	 */
	private BroadcastReceiver locationModeReceiver = new LocationModeReceiver(this);

	/**
	 * Both click times are reset to 0 by triggerWarning.
	 */
	long fristClickTime = 0; // 点击的第1次时间
	long secondClickTime = 0; // 点击的第2次时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);
        setNotificationBarColor(false);
        setContentView(R.layout.activity_counter);
        // Switched off while this screen registers its own location-mode and connectivity
        // receivers just below.
        setLocationReceiverEnabled(false);
        setNetReceiverEnabled(false);
		// 监听定位开关的变化
		IntentFilter filter = new IntentFilter(LocationManager.MODE_CHANGED_ACTION);
		registerReceiver(locationModeReceiver, filter);
		IntentFilter networkFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		// The connectivity action is given as a literal string. This receiver and the one above
		// are unregistered in onDestroy.
		registerReceiver(networkReceiver, networkFilter);
		locationHelper = new LocationHelper(this);
		locationHelper.setListener(new NetworkChangeListener(this));
		// initViews must come before hideNoGpsView, which sets listeners on noNetLayout and
		// noGpsLayout and uses the map and head views.
		initViews(savedInstanceState);

        hideNoGpsView();
    }
 
    private void initViews(Bundle savedInstanceState) {
		RelativeLayout titleLayout = (RelativeLayout) findViewById(R.id.rl_title);
		noNetLayout = (RelativeLayout) findViewById(R.id.rl_no_net_counting_new);
		noGpsLayout = (RelativeLayout) findViewById(R.id.rl_no_gps_counting_new);
		titleLayout.setBackgroundColor(getResources().getColor(R.color.completeinfo_step_bg_new));
		countdownText = (TextView) findViewById(R.id.tv_count_down_time);
		mapView = (MapView) findViewById(R.id.mv_map);
		// The map view must receive onCreate before getMap on the next line. Its onResume,
		// onPause, onSaveInstanceState and onDestroy calls are forwarded in the matching lifecycle
		// methods below.
		mapView.onCreate(savedInstanceState);// 此方法必须调用
		aMap = mapView.getMap();

		// 找到各个控件
		headImage = (ImageView) findViewById(R.id.iv_service_head);
		serviceHeadTip = (TextView) findViewById(R.id.tv_service_head_tip);
		shareLocationLayout = (LinearLayout) findViewById(R.id.ll_share_location);
		needHelpText = (TextView) findViewById(R.id.tv_need_help);
		haveSafeText = (TextView) findViewById(R.id.tv_have_safe);
		openTimeCountText = (TextView) findViewById(R.id.tv_open_time_count);

		// 设置3个按钮监听器
		needHelpText.setOnClickListener(this);
		haveSafeText.setOnClickListener(this);
		shareLocationLayout.setOnClickListener(this);
	}

    /**
     * Finishes setup. It wires the two banner click listeners, registers the share-trace receiver,
     * shows the guide once, and then decides whether a countdown is running.
     */
    private void hideNoGpsView() {
        noNetLayout.setOnClickListener(new NoNetClickListener(this));
        noGpsLayout.setOnClickListener(new NoGpsClickListener(this));
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.minofen.papa.share.trace.check.count");
		registerReceiver(shareTraceReceiver, filter);
        // The flag defaults to true and is written false straight after, so the guide appears only
        // on the first visit.
        if (PrefsUtil.getBoolean(this, "first_share_location", true)) {
            showGuide();
            PrefsUtil.put(this,"first_share_location",false);
        }
        Bundle bundle = getIntent().getBundleExtra("bundle");
        long totalCounterTime;
        // A bundle's "interval" value starts the timer directly. Without a bundle, the stored
        // "totalCounterTime" is used. For example, with no bundle and a stored value of 0, the
        // else branch below runs.
        if(bundle != null){
            long countEndTime = bundle.getLong("interval");
            totalCounterTime = bundle.getLong("totalCounterTime");
            startCountdown(countEndTime);
            initMap();
            loadHeadImage();
        }else{
            totalCounterTime = PrefsUtil.get(this, "totalCounterTime", 0L);
            if(totalCounterTime > 0){
                startCountdown(totalCounterTime);
                initMap();
                loadHeadImage();
            }else{
                // No positive stored time means no countdown is active. The countdown keys and the
                // help flag are reset, the application is marked stopped, and the screen hands
                // over to MainActivity and finishes.
                PrefsUtil.put(this, "countEndTime", 0L);
                PrefsUtil.put(this, "totalCounterTime", 0L);
                PrefsUtil.put(this,"isClickNeedHelp",false);
                BaseApplication.getInstance().setCounterStopped(true);
                startActivity(new Intent(this,MainActivity.class));
                finish();
            }
        }
    }

    /**
     * 初始化AMap对象
     */
    private void initMap(){
        UiSettings infoWindow = aMap.getUiSettings(); // 获取UiSettings实例
        infoWindow.setZoomControlsEnabled(false);
        infoWindow.setScaleControlsEnabled(true);
        infoWindow.setCompassEnabled(false);
        infoWindow.setMyLocationButtonEnabled(false);
        infoWindow.setLogoPosition(2);
        // Registering this activity as the source makes the map call activate with its listener
        // once my-location is enabled below.
        aMap.setLocationSource(this);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));// 设置小蓝点的图标
        myLocationStyle.strokeColor(Color.parseColor("#4788ff"));
        // An eight-digit colour string is read as ARGB. This is the stroke blue with alpha 0x22,
        // so the accuracy circle gets only a faint fill.
        myLocationStyle.radiusFillColor(Color.parseColor("#224788ff"));
        myLocationStyle.strokeWidth(1.0f);
        aMap.setMyLocationStyle(myLocationStyle);// 设置定位的样式
        aMap.setMyLocationEnabled(true);

        aMap.setOnMapTouchListener(new MapTouchListener(this));
        
        // Four keyframes over 1500 ms give three 500 ms steps: grow from 0 to 1, hold, then shrink
        // back to 0.
        final ObjectAnimator scaleOaHintDis = ObjectAnimator.ofFloat(serviceHeadTip, "scale", 0f, 1f, 1f, 0f);
        scaleOaHintDis.setDuration(1500);
        scaleOaHintDis.addListener(new AnimatorEndListener(this));

        // The animator is built once and handed to the head-image click listener.
        headImage.setOnClickListener(new ScaleClickListener(this, scaleOaHintDis));
    }

	/**
	 * 取出本地头像，本地没有则去服务器下载
	 */
	private void loadHeadImage() {
		String dir = FileUtils.getFileDir(this);
		// The cached head image lives in the app file directory as "head.png". When it is found,
		// it becomes headBitmap for createMarkerBitmap. Otherwise a download is requested, and the
		// reply arrives as action 126.
		String iconPath = dir + "head.png";
		File icon = new File(iconPath);
		if (icon.exists()) {
			Logger.debug("-----------本地找到头像了-------------");
			headBitmap = FileUtils.loadBitmap(iconPath);
		} else {
			Logger.debug("-----------本地没找到，去服务器下载-------------");
			icon.delete();
			ProtocolClient.getInstance().downloadHeadIcon(protocolManager);
		}
	}

    @Override
    protected void onResume() {
        super.onResume();
        // The callback is set here and cleared in onPause, so the service reaches this screen only
        // while it is in front.
        PapaServiceManager.getInstance(this).setCallback(new CounterServiceCallback(this));
        int openTimesCount = PrefsUtil.get(this, "friendCheckCount", 0);
        // Only a positive stored count changes the label and the field. A zero count leaves the
        // layout's default text.
        if(openTimesCount > 0){
            openTimeCountText.setText("您的位置已被好友查看过" + openTimesCount + "次");
            friendCheckCount = openTimesCount;
        }
        mapView.onResume();
    }

    @Override
    public void activate(LocationSource.OnLocationChangedListener source) {
        locationSource = source;
    }

    @Override
    public void deactivate() {
        locationSource = null;
    }

    /**
     * 进入告警页面
     */
    public void updateNoNetView() {
        WarningModeUtils.enterWarningMode(this, 11);
        countDownTimer = null;
        FileUtils.clearCache(this);
        if (PrefsUtil.getBoolean(this, "isInputNumberShow", false)) {
	        Intent intentInputNumberCount = new Intent();
			intentInputNumberCount.setAction("com.minofen.papa.closeinputnumber");
	        sendBroadcast(intentInputNumberCount);
        }
        Intent intent = new Intent(CounterActivity.this, WarningActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("mode", 11);
        bundle.putBoolean("isNeedAudioRecord", true);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        if (noNetDialog != null) {
            noNetDialog.dismiss();
        }
    }

    public void updateNoGpsView() {
        WarningModeUtils.exitWarningMode(this, 11);
    }

    /**
     * 保存头像bitmap到本地
     */
    private void saveHeadBitmap(Bitmap bitmap) {
        String dir = FileUtils.getFileDir(this);
        File file = new File(dir + "head.png");
        FileUtils.saveBitmap(bitmap, file);
    }

    /**
     * 生成带头像的marker图片
     */
    public Bitmap createMarkerBitmap(int layoutId) {
        CircleImageView headView;
        View view = View.inflate(this, layoutId, null);
        headView = (CircleImageView) view.findViewById(R.id.iv_map_head);
        if (headBitmap != null) {
            headView.setImageBitmap(headBitmap);
        }
        view.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
	    view.layout(0, 0, view.getMeasuredWidth(), view
                .getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
	    return bitmap;
    }

    /**
     * 启动倒计时的操作
     */
    public void startCountdown(long interval) {
        // The timer runs one second longer than interval and ticks every 1000 ms. For example,
        // interval 60000 gives a 61000 ms timer.
        countDownTimer = new CounterTimer(this, interval + 1000, 1000);
        countDownTimer.start();//倒计时
    }

    /**
     * 停止倒计时
     */
    public void showNoNetView() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * 根据当前剩余的毫秒数格式化成时间
     */
    private String formatCountdown(long millisUntilFinished) {
        long second = millisUntilFinished / 1000;
	    long minute = second / 60;
        second = second % 60;
	    if (minute == 0) {
		    minutesText = "00 : ";
	    } else {
		    minutesText = String.format("%02d", minute) + " : ";
	    }
	    if (second == 0) {
		    secondsText = "00";
	    } else {
		    secondsText = String.format("%02d", second);
	    }
        return minutesText + secondsText;
    }

    public void setNoNetVisible(boolean isVisible) {
        noNetLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setNoGpsVisible(boolean isVisible) {
        noGpsLayout.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * Lays the guide over android.R.id.content. rootLayout is assigned only here, so the two
     * removal paths rely on this having run first.
     */
    private void showGuide(){
        rootLayout = (FrameLayout) findViewById(android.R.id.content);
        guideView = View.inflate(this, R.layout.view_newer_guide3, null);
        guideView.findViewById(R.id.guide3_confirm).setOnClickListener(this);
        guideView.setVisibility(View.VISIBLE);
        rootLayout.addView(guideView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_need_help:
                // Sends a CRITICAL warning and shows progress. The reply is action 108, which
                // dismisses the progress in every outcome.
                WarningInfo warningInfo = new WarningInfo();
                warningInfo.setScene(PapaConstants.ProtectType.CRITICAL);
                ProtocolClient.getInstance().sendWarning(protocolManager, warningInfo);
                showProgressDialog();
            break;
            case R.id.tv_have_safe:
                // Confirming safety opens the password screen only when a network is available;
                // otherwise a toast is shown.
                if(!isNetworkAvailable()){  // 没网的时候
                    showToast(getResources().getString(R.string.no_network_connect));
                }else{
                    startActivity(new Intent(this, InputPwdActivity.class));
                }
            break;
            case R.id.ll_share_location:
                if (shareLocationHelper == null) {
					shareLocationHelper = new AlarmSoundPlayer(this);
				}
				shareLocationHelper.play();
                // Removing before posting restarts the timeout from the latest tap instead of
                // queueing a second one.
                uiHandler.removeCallbacks(shareTimeoutRunnable);
                uiHandler.postDelayed(shareTimeoutRunnable, PapaConstants.SHARE_LOCATION_TIMEOUT);
            break;
            case R.id.guide3_confirm:
                rootLayout.removeView(guideView);
            break;
        }
    }

    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    @Override
    protected void onPause() {
        super.onPause();
        /**
         * 取消监听
         */
        PapaServiceManager.getInstance(this).setCallback(null);
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);// 此方法必须调用
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        showNoNetView();
        // Cancels the timer first, then resets the display to "00 : 00". It unregisters the three
        // receivers, stops location updates, destroys the map, and drops the location listener.
        countdownText.setText(formatCountdown(0));
        unregisterReceiver(shareTraceReceiver);
        unregisterReceiver(networkReceiver);
		unregisterReceiver(locationModeReceiver);

        // 停止LocationHelper
        locationHelper.stop();
        mapView.onDestroy();
        mapView = null;
        deactivate();
    }

	@Override
	public boolean handleProtocolResult(int action, int resultStatus, String reason, Object data) {
		switch (action) {
			case 108:  // 一键告警请求
				// On success it stops the share sound, closes the guide, opens WarningActivity in
				// mode 20 with recording, and stops the timer. Setting "is_warn" true makes
				// triggerWarning skip further sends.
				if (resultStatus == 0) {
					if (shareLocationHelper != null && shareLocationHelper.isPlaying())
						shareLocationHelper.stop();
					if (guideView != null && guideView.isShown()) { // 关闭引导页面
						rootLayout.removeView(guideView);
					}
					Intent intent = new Intent(this, WarningActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("mode", 20);  // 进入告警页面
					bundle.putBoolean("isNeedAudioRecord", true);  // true录音
					intent.putExtra("bundle", bundle);
					startActivity(intent);
					showNoNetView();
					PrefsUtil.put(this, "isClickNeedHelp", true);
                    MobclickAgent.onEvent(this, "needHelp");
                    PrefsUtil.put(this, "is_warn", true);
				} else if (resultStatus == -4) {
					hideNoNetView();
					PrefsUtil.put(this, "is_warn", false);
				} else {
					showToast(reason);
                    PrefsUtil.put(this, "is_warn", false);
				}
				dismissProgressDialog();
				break;
			case 126: {  // 下载头像
				Logger.debug("------------SHARE_TRACE_DOWNLOAD_ICON----------------");
				InputStream inputStream = (InputStream) data;
				//保存头像文件
				new Thread(new HeadDownloadRunnable(this, inputStream)).start();
				break;
			}
			case 130: {  // 位置被好友查看的次数
				if (resultStatus == 0) {
					ShareBean shareBean= (ShareBean) data;

					int usedCount = shareBean.getOpentimes();
					// The count only moves up. For example, with 3 shown, a server value of 2
					// changes nothing, while 5 updates the label, the field and the stored
					// preference to 5.
					if (friendCheckCount < usedCount) {
						openTimeCountText.setText("您的位置已被好友查看过" + usedCount + "次");
						friendCheckCount = usedCount;//更新显示值
						PrefsUtil.put(this, "friendCheckCount", friendCheckCount);
					}
				}
				break;
			}
			default:
				return false;
		}
		return true;
	}

	/**
	 * Shows the no-net dialog. The first call creates it with its message; later calls reshow the
	 * same instance if it is hidden. updateNoNetView dismisses it.
	 */
	public void hideNoNetView() {
		if(noNetDialog != null){
			if(!noNetDialog.isShowing()){
				noNetDialog.show();
			}
		}else{
			noNetDialog = new ConfirmDialog(this, new NoNetDialogListener2(this));
			noNetDialog.showMessage(getResources().getString(R.string.no_net_description_counter), getResources()
					.getString(R.string.i_sure));
		}
	}

	/**
	 * 触发一键报警
	 */
	final void triggerWarning() {
    	fristClickTime = 0;
    	secondClickTime = 0;
    	// 未在告警时触发告警
    	if (!PrefsUtil.getBoolean(this, "is_warn", false)) {
	        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
	        WarningInfo info = new WarningInfo();
	        info.setScene(PapaConstants.ProtectType.CRITICAL);
	        ProtocolClient.getInstance().sendWarning(protocolManager, info);
	        vibrator.vibrate(vibratePattern, -1);  // 震动器
	        showProgressDialog();
    	}
    }
}
