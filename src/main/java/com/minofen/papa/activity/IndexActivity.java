/*
 * Runs the home screen: a countdown fragment and an alarm fragment share one container, with a
 * sliding left menu, a gallery of modes, first-run guide overlays and a permission dialog.
 * onCreate wires the views, shows the counter tab, fills the gallery and registers two system
 * broadcast receivers and a screen monitor. onResume then rebuilds any warning state, either from
 * login data carried in the intent or from stored preferences, and asks the server for the current
 * warning status. Server replies arrive in onServiceCallback, which syncs contacts, opens the
 * warning screen or closes its helper screens, finishes logout and hands the downloaded head icon
 * to a background thread. Preference keys such as warningId, countEndTime and totalCounterTime
 * carry this state across process restarts, and the flags warningActive and counterResumed stop a
 * server reply from reopening a warning that is already shown locally.
 */
package com.minofen.papa.activity;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.media.MediaRecorder;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nineoldandroids.view.ViewHelper;
import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.adapter.ModeAdapter;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.datamanager.IServiceDataMgr.EventID;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.login.activity.UpdateSafepwdActivity;
import com.minofen.papa.main.activity.WarningActivity;
import com.minofen.papa.myinfo.activity.CheckContactActivity;
import com.minofen.papa.myinfo.activity.UpdateUserInfoActivity;
import com.minofen.papa.fragment.AlarmFragment;
import com.minofen.papa.fragment.CounterFragment;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.util.ImageFileUtils;
import com.minofen.papa.util.LocationShareHelper;
import com.minofen.papa.util.ScreenMonitor;
import com.minofen.papa.util.ScreenStateListener;
import com.minofen.papa.util.ShareAgent;
import com.minofen.papa.util.ShareDialogHelper;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.DragLayout;
import com.minofen.papa.widget.DragListener;
import com.minofen.papa.widget.MyGallery;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

public class IndexActivity extends ZAActivityBase implements View.OnClickListener, ScreenStateListener,
		DragListener {

	/**
	 * skipResume is set false by loginCheckUserStatus so that the same onResume skips checkState
	 * once and sets it back to true. firstResume makes the first normal resume run the full
	 * checkState, while later resumes only re-query the server.
	 */
	private boolean firstResume = true, skipResume = true;

	private DragLayout dragLayout;
	FrameLayout menuContainer;
	private FrameLayout guideContainer;
	private LinearLayout footerLayout;
	private RelativeLayout userInfoLayout, safePasswordItem, emergencyContactItem, shareFriendItem, feedbackItem, userGuideItem;
	private TextView userNameView, userNumberView, versionView, logoutView;
	TextView circleNotifyMenu, circleNotifyContact;
	private ImageView menuIcon;
	private MyGallery modeGallery;

	/**
	 * Runs delayed UI work on the main thread, such as hiding the notify dots, showing the guide
	 * helper and the StopRecordTask that ends the test recording.
	 */
	Handler handler = new IndexHandler(this);

	private View guideView1, guideView2;
	CircleImageView headImage;
	ModeAdapter modeAdapter;
	List<String> modeList;
	private Resources resources;

	CounterFragment counterFragment;
	AlarmFragment alarmFragment;

	private FragmentManager fragmentManager;
	private boolean menuOpen;
	/**
	 * switchTab compares its argument with this name: a match shows alarmFragment, and any other
	 * name, such as "30", shows counterFragment.
	 */
	String urgentTab;
	Bitmap headBitmap;

	// 提醒弹窗
	CDialog timeoutDialog, logoutDialog;
	// 权限提示弹窗
	private AlertDialog authorityDialog;
	private AlertDialog.Builder dialogBuilder;

	/**
	 * completeButton is enabled only inside the recording-button branch of onClick, so it turns on
	 * only when the GPS button was pressed before the recording button.
	 */
	boolean gpsAgreed, radioAgreed;// 是否同意了权限

	Button gpsButton,// 设置GPS按钮
			completeButton;// 完成按钮
	private Button radioButton; // 设置录音按钮

	MediaRecorder mediaRecorder;
	private String recordFileName, recordDir;
	private File recordFile;

	/**
	 * Set when checkState restores a running countdown, so that the same call does not also open
	 * the warning screen. It is cleared after each successful server status check.
	 */
	private boolean counterResumed; // 记录counter是否可以回复。

	/**
	 * True while a warning is handled on this device. On a lock of "1" it stops the server reply
	 * from starting a second WarningActivity, and on a lock of "0" it triggers the close
	 * broadcasts.
	 */
	private boolean warningActive;
	private String currentTab;

	/**
	 * Time of the last back press that showed the quit toast. A second press within 2000 ms of it
	 * exits.
	 */
	long lastBackPressTime;
	private ScreenMonitor screenMonitor;
	private LocationShareHelper guideHelper;
	private IndexActivity activityContext;
	/**
	 * While either flag is true, setMenuEnabled(true) re-enables dragging but keeps the menu
	 * button hidden.
	 */
	boolean counterRunning, counterPaused;
	private ContactDao dbHelper;
	/**
	 * Names the test recordings with a timestamp that uses only dashes and underscores as
	 * separators, so the file name contains no colons or spaces.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat(
			"yyyy-MM-dd_HH-mm-ss");

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		LogUtil.d("-----------IndexActivity---------------onCreate-----------");
		setTitleBarVisible(false);
		super.onCreate(savedInstanceState);
		setBackButtonVisible(false);
		setContentView(R.layout.activity_index);
		resources = getResources();
		activityContext = this;
		dbHelper = ContactDao.getInstance(activityContext);

		showActionBar(false);

		// 是否同意过权限
		if (PreferenceUtil.getBoolean(this, "first_use_authority", false)) {
			LocationServiceManager.getInstance().startLocation();
		}

		// 通知推送
		PushManager.startWork(getApplicationContext(),
				0,
				AppHelper.getMetaData(this, "api_key"));
		// initView must run first because initData uses modeGallery, which initView looks up.
		initView();
		initData();
		// The monitor reports screen on, screen off and user present to this activity's
		// ScreenStateListener methods.
		screenMonitor = new ScreenMonitor(this);
		screenMonitor.register(this);
	}

	/**
	 * 界面设置
	 */
	private void initView() {
		LogUtil.d("-----------IndexActivity---------------initView-----------");
		dragLayout = (DragLayout) findViewById(R.id.left_menu);
		dragLayout.setDragListener(this);
		menuContainer = (FrameLayout) findViewById(R.id.ll_index_menu);
		menuContainer.setOnClickListener(this);
		circleNotifyMenu = (TextView) findViewById(R.id.circle_notify_menu);
		menuIcon = (ImageView) findViewById(R.id.index_menu);
		footerLayout = (LinearLayout) findViewById(R.id.ll_index_footer);
		modeGallery = (MyGallery) findViewById(R.id.g_mode_list);

		userInfoLayout = (RelativeLayout) findViewById(R.id.user_info_login);
		userInfoLayout.setOnClickListener(this);
		headImage = (CircleImageView) findViewById(R.id.civ_menu_head);
		userNameView = (TextView) findViewById(R.id.menu_user_name);
		userNumberView = (TextView) findViewById(R.id.menu_user_number);
		safePasswordItem = (RelativeLayout) findViewById(R.id.menu_set_safe_password);
		safePasswordItem.setOnClickListener(this);
		emergencyContactItem = (RelativeLayout) findViewById(R.id.menu_set_emergency_contact);
		emergencyContactItem.setOnClickListener(this);
		circleNotifyContact = (TextView) findViewById(R.id.circle_notify_contact);
		shareFriendItem = (RelativeLayout) findViewById(R.id.menu_share_friend);
		shareFriendItem.setOnClickListener(this);
		feedbackItem = (RelativeLayout) findViewById(R.id.menu_feedback);
		feedbackItem.setOnClickListener(this);
		userGuideItem = (RelativeLayout) findViewById(R.id.menu_user_guide);
		userGuideItem.setOnClickListener(this);
		versionView = (TextView) findViewById(R.id.tv_version);
		versionView.setText("怕怕 v" + DensityUtil.getClientVersion(this));
		logoutView = (TextView) findViewById(R.id.logout);
		logoutView.setOnClickListener(this);
		// 获取fragment管理器
		fragmentManager = getSupportFragmentManager();
		// 默认显示counterFragment
		urgentTab = "应急";
		// Both fragments are created and added on this first call. "30" does not equal urgentTab,
		// so the counter fragment is the one shown.
		switchTab("30");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		LogUtil.d("-----------IndexActivity---------------initData-----------");
		// The entries are compared as text with durations in minutes, in loginCheckUserStatus and
		// checkState, so each entry must be a minute count written the same way.
		modeList = Arrays.asList(getResources().getStringArray(
				R.array.modeList));
		modeAdapter = new ModeAdapter(this, modeList);
		modeGallery.setAdapter(modeAdapter);
		modeGallery.setItemSelectedListener(new ModeSelectedListener(this));
		modeGallery.setSelection(2);

		// Both receivers are unregistered in onDestroy, so registering them anywhere else as well
		// would leave the calls unbalanced.
		IntentFilter intentFilter = new IntentFilter(
				LocationManager.MODE_CHANGED_ACTION);
		registerReceiver(locationReceiver, intentFilter);

		IntentFilter filter = new IntentFilter(
				ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(connectivityReceiver, filter);
	}

	/**
	 * 绑定fragment OnAttach之后才会被调用
	 */
	@Override
	public void onAttachFragment(Fragment fragment) {
		LogUtil.d("-----------IndexActivity---------------onAttachFragment-----------");
		super.onAttachFragment(fragment);
		// Keeps references to fragments that the fragment manager attaches, including restored
		// ones. switchTab then finds these fields non-null and does not add a second instance of
		// either fragment.
		if (counterFragment == null && fragment instanceof CounterFragment) {
			counterFragment = (CounterFragment) fragment;
		} else if (alarmFragment == null && fragment instanceof AlarmFragment) {
			alarmFragment = (AlarmFragment) fragment;
		}
	}

	/**
	 * 判断用户的状态。
	 */
	private void loginCheckUserStatus(UserInfo userInfo) {
		LogUtil.d("-----------IndexActivity---------------loginCheckUserStatus-----------");
		// 1：该用户尚处于危机状态,0：该用户也已解除危机状态
		if (userInfo.getLock() == 1) {
			PreferenceUtil.put(this, "warningId", userInfo.getWarningId());
			// 判断是否处于计时防护状态
			if (PapaConstants.ProtectType.TIMER.getValue() == userInfo
					.getScene()) {
				// Both values are in seconds. For example, a duration of 1800 becomes "30", which
				// selects the gallery entry "30" if there is one.
				long remain = userInfo.getRemain();
				long duration = userInfo.getDuration();
				// 遍历gallery
				String duratime = String.valueOf(duration / 60);
				for (int j = 0; j < modeList.size(); j++) {
					if (modeList.get(j).equals(duratime)) {
						modeGallery.setSelection(j);
						break;
					}
				}
				// With a remain of 600, the end time is stored 600000 ms from now, and the counter
				// resumes with 600000 of its 1800000 ms total.
				if (remain > 0) {
					long count_end = Calendar.getInstance().getTimeInMillis()
							+ remain * 1000;
					PreferenceUtil.put(this, "countEndTime", count_end);
					PreferenceUtil.put(this, "totalCounterTime", duration * 1000);
					String whattodo = userInfo.getWhattodo();
					if(whattodo==null){
						whattodo="";
					}
					PreferenceUtil.put(this, "whatToDo", whattodo);
					// 重启防护
					counterFragment.enterCounterMode(remain * 1000, duration * 1000);
					setMenuEnabled(false);
				} else {
					// 也是启动报警的代码
					Intent i = new Intent(this, WarningActivity.class);
					Bundle bundle = new Bundle();
					bundle.putInt("mode", 10);
					i.putExtra("bundle", bundle);
					startActivity(i);
					// 计算假的初始时间
					long startTime = Calendar.getInstance().getTimeInMillis()
							- duration * 1000;
					PreferenceUtil.put(this, "countEndTime", startTime);
					PreferenceUtil.put(this, "totalCounterTime", 0L);
					// 开启定位服务
					openLocationService();
				}
			} else {
				// Any scene other than the timer goes straight to the warning screen, and the
				// location upload starts.
				Intent i = new Intent(this, WarningActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 10);
				i.putExtra("bundle", bundle);
				startActivity(i);

				// 手动模式也要开启超时定位。
				openLocationService();
			}
			// 服务中不应该存在引导页。
			PreferenceUtil.put(activityContext, "isFirstGuide", false);
			PreferenceUtil.put(this, "first_use_authority", true);
		} else {
			// The guide is shown only while isFirstGuide is unset or true. The gallery is set to
			// the first entry so that the guide starts from it.
			if (PreferenceUtil.getBoolean(activityContext, "isFirstGuide", true)) {
				// 滚轮默认值
				modeGallery.setSelection(0);
				initGuide();
			}
			// 清理无用的数据
			PreferenceUtil.put(this, "warningId", "");
			PreferenceUtil.put(this, "countEndTime", 0L);
			PreferenceUtil.put(this, "totalCounterTime", 0L);
			PreferenceUtil.put(this, "countEndTime", 0L);
			PreferenceUtil.put(this, "whatToDo",
					PapaConstants.DEFAULT_WHAT_TO_DO);
		}
		// Tells the onResume that called this method to skip checkState, since the login data has
		// already set the state.
		skipResume = false;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		LogUtil.d("-----------IndexActivity---------------onNewIntent-----------");
		super.onNewIntent(intent);
		// Replaces the stored intent so that onResume reads the bundle of the latest launch.
		setIntent(intent);
	}

	@Override
	protected void onResume() {
		LogUtil.d("-----------IndexActivity---------------onResume-----------");
		if (!PreferenceUtil.getBoolean(activityContext, "need_notify", false)) {
			circleNotifyMenu.setVisibility(View.GONE);
			circleNotifyContact.setVisibility(View.GONE);
		} else {
			circleNotifyMenu.setVisibility(View.VISIBLE);
			circleNotifyContact.setVisibility(View.VISIBLE);
		}
		// 对显示的信息进行更新（可能有更改）
		try {
			// Masks the middle of the number: "12345678901" becomes "123****8901". A value shorter
			// than seven characters throws, and the catch leaves both text views unchanged.
			String menu_user_number = PreferenceUtil.getString(this, "menu_user_number");
			menu_user_number = menu_user_number.substring(0, 3)
					+ "****"
					+ menu_user_number.substring(7, menu_user_number.length());
			userNameView.setText(PreferenceUtil.getString(this, "menu_user_name"));
			userNumberView.setText(menu_user_number);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Another screen set this application flag. The counter and menu are reset and uploads
		// stop, and the flag is cleared so that this runs only once.
		if (BaseApplication.getInstance().isNeedCancelWarning()) {
			LogUtil.d("-----------IndexActivity---------------onResume------isNeedCancelWarning-----");
			cleanWarning();
			closeLocationService();
			BaseApplication.getInstance().setNeedCancelWarning(false);
		}

		// The login bundle is handled once, and the empty replacement intent stops later resumes
		// from running it again. The cached head image is deleted first so that the downloaded
		// copy replaces it.
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (null != bundle
				&& bundle.getBoolean("isLoginCheckStatus", false)) {
			loginCheckUserStatus((UserInfo) bundle.getSerializable("userInfo"));
			// 先删除本地的缓存图片。
			String pathName = ImageFileUtils.getImageDir(this) + "head.png";
			File outputImagePath = new File(pathName);
			if (outputImagePath.exists()) { // 删除过期的文件
				outputImagePath.delete();
			}
			//重新从服务端缓存图片
			serviceDataMgr.downloadMenuIcon();
			setIntent(new Intent());
		}
		// When skipResume is false, this resume came right after loginCheckUserStatus, so the
		// stored-state check is skipped and the normal flags are restored.
		if (skipResume) {
			if (firstResume) {
				checkState();
				firstResume = false;
			} else if (counterFragment.isTimerStopped() && alarmFragment.getProgressBar().getShowMode() != 20) {
				// 第二次以后的回调。
				checkWarning();
			}
		} else {
			skipResume = true;
			firstResume = false;
		}
		// The fragments are refreshed only after the guide is done, because the guide's confirm
		// step does its own refresh.
		if (!PreferenceUtil.getBoolean(this, "isFirstGuide", true)) {
			counterFragment.refreshUi();
			alarmFragment.refreshView();
		}
		super.onResume();
		alarmFragment.getProgressBar().setEnabled(true);
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	/**
	 * 判断当前状态
	 */
	private void checkState() {
		LogUtil.d("-----------IndexActivity---------------checkState-----------");
		// 判断当前状态，如果有危机状态就调转到危机页面
		String warningId = PreferenceUtil.getString(this, "warningId");
		// 危机状态计时结束点记录
		Long countEndTime = PreferenceUtil.get(this, "countEndTime", 0L);
		// 总计时间记录
		Long totalCounterTime = PreferenceUtil.get(this, "totalCounterTime", 0L);
		// 当前时间点 - 计时结束时间点
		Long minutesAway = Calendar.getInstance().getTimeInMillis()
				- countEndTime;
		boolean isClickNeedHelp = PreferenceUtil.getBoolean(this, "isClickNeedHelp", false);
		// Times here are in milliseconds, and minutesAway is negative while the countdown end is
		// still ahead. For example, an end five minutes ahead gives -300000, and the counter
		// resumes with 300000 ms left.
		if (!TextUtils.isEmpty(warningId) && minutesAway < 0 ) {
			// totalCounterTime is in milliseconds, so dividing by 60000 gives minutes to match the
			// gallery: 1800000 becomes "30".
			String duratime = String.valueOf(totalCounterTime / 60000);
			// 遍历gallery
			for (int j = 0; j < modeList.size(); j++) {
				if (modeList.get(j).equals(duratime)) {
					modeGallery.setSelection(j);
					break;
				}
			}
			// If help was already requested, no countdown is restored, and the block below opens
			// the warning screen instead.
			if (!isClickNeedHelp) {
				// 杀掉进程后再上来自动处于自动求助维护倒计时模式
				counterFragment.enterCounterMode(Math.abs(minutesAway), totalCounterTime);
				setMenuEnabled(false);
				counterResumed = true;
				warningActive = true;
			}
		}
		// Covers a stored warning whose countdown has ended or was skipped. In both cases the
		// warning screen opens and location upload starts.
		if (!TextUtils.isEmpty(warningId) && !counterResumed) {
			// 在后台被杀掉了。
			// 判断是求助后的危机状态，还是自动求助的危机状态。
			Intent i = new Intent(this, WarningActivity.class);
			Bundle bundle = new Bundle();
			bundle.putInt("mode", 10);
			i.putExtra("bundle", bundle);
			startActivity(i);
			warningActive = true;
			openLocationService();
		}
		checkWarning();
	}
	
	/**
	 * 检查是否有危急状态
	 */
	private void checkWarning() {
		LogUtil.d("-----------IndexActivity---------------checkWarning-----------");
		// Without a stored token the server is not asked. A reply arrives in onServiceCallback as
		// INDEX_CHECK_WARNING.
		String token = PreferenceUtil.get(this, "token", "");
		// 每次显示的时候刷新一次判断用户状态
		if (!TextUtils.isEmpty(token)) {
			serviceDataMgr.checkWarningStatus();
		}
	}

	public void cleanWarning() {
		LogUtil.d("-----------IndexActivity---------------cleanWarning-----------");
		// Null checks let this run from onDestroy and onResume even when a fragment is not
		// attached.
		if (counterFragment != null) {
			counterFragment.resetCounter();
		}
		if (alarmFragment != null) {
			alarmFragment.showUrgentState();
		}
		setMenuEnabled(true);
	}

	public void closeLeftMenu() {
		dragLayout.close();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_index_menu:
			// menuOpen is kept in step by onMenuOpened and onMenuClosed, so this toggles the
			// drawer.
			if (menuOpen) {
				dragLayout.close();
			} else {
				dragLayout.open();
			}
			break;
		case R.id.guide1_confirm:
			modeGallery.setSelection(2);
			guideView1.setVisibility(View.GONE);
			guideView2.setVisibility(View.VISIBLE);
			break;
		case R.id.guide2_confirm:
			// Removes both overlays from the content root and marks the guide as done. The
			// permission dialog then appears on first use only, since its flag is set right after
			// it is shown.
			guideContainer.removeView(guideView1);
			guideContainer.removeView(guideView2);
			counterFragment.refreshUi();
			alarmFragment.refreshView();

			PreferenceUtil.put(activityContext, "isFirstGuide", false);
			// 判断有没有请求过权限
			if (!PreferenceUtil.getBoolean(this, "first_use_authority", false)) {
				showAuthorityDialog();
				PreferenceUtil.put(this, "first_use_authority", true);
			}
			break;
		/**
		 * 个人信息
		 */
		case R.id.user_info_login:
			// 个人信息完成度识别码
			int schedule_code = (Integer) PreferenceUtil
					.get(this, "schedule", 0);
			// Only a stored schedule of 100 opens the profile screen. Request code 9527 makes
			// onActivityResult reload the head image when that screen returns.
			if (schedule_code == 100) {
				// 个人信息已经完整,可以进入个人信息界面
				startActivityForResult(new Intent(this,
						UpdateUserInfoActivity.class), 9527 );
			} else {
				// 弹出框，提示完成个人信息
				showCompleteInfoDialog();
			}
			break;
		/**
		 * 个人设置
		 */
		case R.id.menu_set_safe_password:
			int schedule_code1 = (Integer) PreferenceUtil.get(this,
					"schedule", 0);
			if (schedule_code1 == 100) {
				startActivity(new Intent(this, UpdateSafepwdActivity.class));
			} else {
				showCompleteInfoDialog();
			}
			break;

		/**
		 * 紧急联系人
		 */
		case R.id.menu_set_emergency_contact:
			int schedule_code2 = (Integer) PreferenceUtil.get(this,
					"schedule", 0);
			if (schedule_code2 == 100) {
				startActivity(new Intent(this, CheckContactActivity.class));
				// The dots are hidden 500 ms later, after the contact screen has been started.
				PreferenceUtil.put(activityContext, "need_notify", false);
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						circleNotifyMenu.setVisibility(View.GONE);
						circleNotifyContact.setVisibility(View.GONE);
					}
				}, 500);
			} else {
				showCompleteInfoDialog();
			}
			break;

		/**
		 * 分享给好友
		 */
		case R.id.menu_share_friend:
			// The share dialog waits 180 ms so that the drawer has started closing before the
			// dialog appears.
			closeLeftMenu();
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						// 分享给好友
						new ShareDialogHelper(IndexActivity.this).showAppShareDialog(null);
					}
				}, 180);
			break;

		/**
		 * 意见反馈
		 */
		case R.id.menu_feedback:
			Intent intent = new Intent(this, FeedBackActivity.class);
			startActivity(intent);
			break;
		/**
		 * 用户指南
		 */
		case R.id.menu_user_guide:
			Intent intent2 = new Intent(this, UserGuideActivity.class);
			startActivity(intent2);
			break;

		/**
		 * 关闭权限开启提示框。
		 */
		case R.id.close_authority_dialog:
			authorityDialog.dismiss();
			break;
		/**
		 * 开启GPS
		 */
		case R.id.agree_gps_authority:
			gpsAgreed = true;
			MobclickAgent.onEvent(this, "agreeGpsAuthority");
			// Location starts as soon as GPS is agreed, and the guide helper dialog follows 300 ms
			// later.
			LocationServiceManager.getInstance().startLocation();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					showGuideDialog();
				}
			}, 300);
			break;
		/**
		 * 同意开启录音权限
		 */
		case R.id.agree_radio_authority:
			radioAgreed = true;
			MobclickAgent.onEvent(this, "agreeRadioAuthority");
			// 将录音权限写进配置文件中
			PreferenceUtil.put(this, "radio_isagree", true);
			// 试录一段声音
			startRecording();
			radioButton.setBackgroundResource(R.drawable.shape_solid_blue_authority);
			radioButton.setText("已设置");
			radioButton.setEnabled(false);
			radioButton.setTextColor(getResources().getColor(
					R.color.color_white));
			if (gpsAgreed && radioAgreed) {
				completeButton.setEnabled(true);
				completeButton.setTextColor(getResources().getColor(
						R.color.color_white));
			}
			break;
		/**
		 * 权限设置完成
		 */
		case R.id.complete_authority:
			authorityDialog.dismiss();
			break;
		// 注销
		case R.id.logout:
			// The confirmation's listener handles the choice; a successful logout reply later
			// arrives as LOGOUT.
			logoutDialog = new CDialog(this,
					new LogoutDialogListener(this));
			logoutDialog.showFourTextDialog("提示", "确定要退出当前账号？", getString(R.string.cancel), getString(R.string.confirm));
			break;
		default:
			break;
		}
	}

	/**
	 * 更换标签页
	 * 
	 * @param tabName
	 */
	void switchTab(String tabName) {
		LogUtil.d("-----------IndexActivity---------------switchTab-----------"
				+ tabName);
		currentTab = tabName;
		// 开始事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		if (counterFragment == null) {
			// 定义
			counterFragment = new CounterFragment();
			transaction.add(R.id.fragment_container, counterFragment,
					"CounterFragment");
		}
		if (alarmFragment == null) {
			// 定义
			alarmFragment = new AlarmFragment();
			transaction.add(R.id.fragment_container, alarmFragment,
					"AlarmFragment");
		}
		// 判断切换
		if (urgentTab.equals(tabName)) {
			transaction.hide(counterFragment);
			transaction.show(alarmFragment);
		} else {
			transaction.hide(alarmFragment);
			transaction.show(counterFragment);
		}
		// 提交事务
		transaction.commitAllowingStateLoss();
	}

	private void initGuide() {
		// The overlays go on the window content root, so they cover the whole screen, fragments
		// and menu included.
		guideContainer = (FrameLayout) findViewById(android.R.id.content);
		guideView1 = View.inflate(activityContext,
				R.layout.view_newer_guide1, null);
		guideView1.findViewById(R.id.guide1_confirm).setOnClickListener(this);
		guideView2 = View.inflate(activityContext,
				R.layout.view_newer_guide2, null);
		guideView2.findViewById(R.id.guide2_confirm).setOnClickListener(this);
		guideContainer.addView(guideView1);
		guideContainer.addView(guideView2);
	}

	/**
	 * 设置侧边栏状态监听
	 */
	@Override
	public void onMenuOpened() {
		menuOpen = true;
		// 尝试从本地加载用户的头像
		String pathName = ImageFileUtils.getImageDir(this) + "head.png";
		File file = new File(pathName);
		if (file.exists()) {
			headBitmap = ImageFileUtils.decodeFile(pathName);
			headImage.setImageBitmap(headBitmap);
		} else {
			// 头像不存在，从服务器上获取头像
			serviceDataMgr.downloadMenuIcon();
		}
	}

	@Override
	public void onMenuClosed() {
		menuOpen = false;
		menuIcon.startAnimation(AnimationUtils.loadAnimation(this,
				R.anim.shake));
	}

	@Override
	public void onMenuSlide(float transition) {
		// The menu icon fades as the drawer slides, so a transition of 0.25 gives an alpha of
		// 0.75.
		ViewHelper.setAlpha(menuIcon, 1 - transition);
	}

	/**
	 * 设置底部栏是否可见
	 * 
	 * @param visible
	 *            -是否可见
	 */
	public void setFooterVisible(boolean visible) {
		footerLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	/**
	 * 设置侧边栏是否可以滑动
	 * 
	 * @param enabled
	 *            -是否启用左侧菜单
	 */
	public void setMenuEnabled(boolean enabled) {
		// Disabling always hides the menu button, while enabling shows it again only when no
		// countdown is running or paused.
		if (enabled) {
			dragLayout.setDragEnable(true);
			if (!counterRunning && !counterPaused) {
				menuContainer.setVisibility(View.VISIBLE);
			}
		} else {
			dragLayout.setDragEnable(false);
			menuContainer.setVisibility(View.GONE);
		}
	}
	
	final void showGuideDialog() {
		if(guideHelper==null) {
			guideHelper = new LocationShareHelper(this);
		}
		guideHelper.show();
	}

	/**
	 * 显示提示添加紧急联系人的对话框
	 */
	public void showNoContactDialog() {
		// Reuses the logoutDialog field, so a dialog that is already showing is dismissed before
		// the new one replaces it.
		if (logoutDialog != null && logoutDialog.isDialogShowing()) {
			logoutDialog.dismissDialog();
		}
		logoutDialog = new CDialog(this,
				new NoContactDialogListener(this));
		logoutDialog.showFourTextDialog("温馨提示", "主人，您还没有有效的联系人哦，设置完成后就可以开始防护啦~",
				"取消", "去设置");
	}

	public void openLocationService() {
		LogUtil.d("-----------IndexActivity---------------openLocationService-----------");
		BaseApplication.getInstance().startUpload();
	}

	public void closeLocationService() {
		LogUtil.d("-----------IndexActivity---------------closeLocationService-----------");
		BaseApplication.getInstance().stopUpload();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// These two request codes are passed to the share SDK's result handler, together with the
		// listener from ShareAgent.
		if (requestCode == 10103
				|| requestCode == 10104) {
			com.tencent.tauth.Tencent.onActivityResultData(requestCode, resultCode, data,
					ShareAgent.create(this).getQqListener());
		}
		// The profile screen may have changed the head image, so it is reloaded from the cached
		// file if one exists.
		if( requestCode == 9527 ){
			String pathName = ImageFileUtils.getImageDir(this) + "head.png";
			File file = new File(pathName);
			if (file.exists()) {
				headBitmap = ImageFileUtils.decodeFile(pathName);
				headImage.setImageBitmap(headBitmap);
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public boolean onServiceCallback(final EventID eventId, final int responseCode,
			final String responseMsg, final Object responseData) {
		switch (eventId) {
		/**
		 * 检查是否有危急状态
		 */
		case INDEX_CHECK_WARNING:
			LogUtil.d("-----------IndexActivity-----------callBack-----------INDEX_CHECK_WARNING-----------");
			// Only a success code is processed, but the progress dialog is dismissed in every
			// case. The invalid contacts go to the local database, and a contact count of 0 shows
			// the notify dots.
			if (responseCode == 0) {
				AccountStatus status = (AccountStatus) responseData;
				// 同步无效联系人
				List<String> lists = status.getInvalidcontacts();
				LogUtil.info("==========invalidcontacts:" + lists.size());
				dbHelper.saveInvalidContacts(lists);
				PreferenceUtil.put(this, "contact_count",
						status.getContactCounts());
				if (status.getContactCounts() == 0) {
					circleNotifyMenu.setVisibility(View.VISIBLE);
					circleNotifyContact.setVisibility(View.VISIBLE);
				}
				// 解锁lock,1：该用户尚处于危机状态,0：该用户也已解除危机状态
				if ("1".equals(status.getLock())) {
					// A warning that is already handled locally is not opened again. Otherwise its
					// id is stored and the warning screen and upload start.
					if (!warningActive) {
						PreferenceUtil.put(this, "warningId",
								status.getWarningId());
						Intent i = new Intent(this,
								WarningActivity.class);
						Bundle bundle = new Bundle();
						bundle.putInt("mode", 10);
						i.putExtra("bundle", bundle);
						this.startActivity(i);
						openLocationService();
					}
				} else if ("0".equals(status.getLock())) {
					// The server has cleared the warning. Broadcasts close the number-input and
					// cancel-warning screens if their preference flags say they are open.
					if (warningActive) {
						// 关闭可能已经打开的activity
						if (PreferenceUtil.getBoolean(
								this, "isInputNumberShow", false)) {
							Intent intent = new Intent();
							intent.setAction("com.minofen.papa.closeinputnumber");
							this.sendBroadcast(intent);
						}
						if (PreferenceUtil.getBoolean(this,
								"isCancelWarningShow", false)) {
							Intent intent = new Intent();
							intent.setAction("com.minofen.papa.closecancelwarning");
							this.sendBroadcast(intent);
						}
					}
				}
				// Both flags are reset after every successful reply, so the next status check
				// again decides from the server's lock alone.
				counterResumed = false;
				warningActive = false;
			}
			disMissProgressDialog();
			break;
		/**
		 * 注销
		 */
		case LOGOUT:
			if (responseCode == 0) {
				// Clears the session and cached profile keys, then opens the login screen, closes
				// the drawer and deletes the cached head image.
				PreferenceUtil.put(this, "token", "");
				PreferenceUtil.put(this, "menu_user_name", "");
				PreferenceUtil.put(this, "safe_password", "");
				PreferenceUtil.put(this, "menu_user_number", "");
				// 联系人个数
				PreferenceUtil.put(this, "contact_count", 0);
				// 用户验证凭证
				PreferenceUtil.put(this, "token", "");
				// 用户的危机事件id
				PreferenceUtil.put(this, "warningId", "");
				// 危机状态计时结束点记录
				PreferenceUtil.put(this, "countEndTime", 0L);
				// 总计时间记录
				PreferenceUtil.put(this, "totalCounterTime", 0L);
				// 暂离回去时候传入的参数
				PreferenceUtil.put(this, "whatToDo", 0);
				// 点击需要帮助的按钮标识
				PreferenceUtil.put(this, "isClickNeedHelp", false);
				PreferenceUtil.put(this, "schedule", 100);
				// 是否需要显示未设置联系人
				PreferenceUtil.put(this, "need_notify", false);
				PreferenceUtil.put(this, "contact_id", "");
				PreferenceUtil.put(this, "cache_username", "");
				PreferenceUtil.put(this, "cache_contact_name", "");
				PreferenceUtil.put(this, "cache_contact_number", "");
				PreferenceUtil.put(this, "cache_both_name", "");
				PreferenceUtil.put(this, "cache_contact_relation", "");
				// 注销成功
				showToast("退出成功");
				startActivity(new Intent(this, LoginActivity.class));
				// 关闭左侧列表
				dragLayout.close();
				// 先删除本地的缓存图片。
				String pathName = ImageFileUtils.getImageDir(this) + "head.png";
				File outputImagePath = new File(pathName);
				if (outputImagePath.exists()) { // 删除过期的文件
					outputImagePath.delete();
				}
				dbHelper.init();
			} else {
				showToast(responseMsg);
			}
			disMissProgressDialog();
			break;
		case MENU_DOWNLOAD_ICON:
			final InputStream is = (InputStream) responseData;
			// The icon stream is handed to a background thread, which keeps the I/O off the
			// callback's thread.
			Thread thread = new Thread(new HeadIconSaveTask(this, is));
			thread.start();
			break;
		default:
			break;
		}
		return false;
	}

	boolean saveHeadBitmap(Bitmap bitmap) {
		// Writes to the same head.png path that onMenuOpened and onActivityResult read.
		String pathName = ImageFileUtils.getImageDir(this) + "head.png";
		File outputImagePath = new File(pathName);
		return ImageFileUtils.saveBitmap(bitmap, outputImagePath);
	}

	@Override
	protected void onDestroy() {
		LogUtil.d("-----------IndexActivity---------------onDestroy-----------");
		// The counter and menu are reset, and the two receivers from initData are unregistered
		// before the screen monitor stops.
		cleanWarning();

		unregisterReceiver(connectivityReceiver);
		unregisterReceiver(locationReceiver);

		screenMonitor.unregister();
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		// Checked in order: the open drawer closes, the guide helper is dismissed, and a running
		// countdown swallows the press. Presses 1500 ms apart exit the app; presses 2500 ms apart
		// show the toast again and restart the window.
		if (menuOpen) {
			dragLayout.close();
		} else if (guideHelper != null && guideHelper.isShowing()){
			guideHelper.dismiss();
		} else if (counterFragment != null && !counterFragment.isTimerStopped()) {
			// 防护中不响应点击事件。
		} else {
			long time = System.currentTimeMillis();
			if (time - lastBackPressTime > 2000) {
				lastBackPressTime = time;
				Toast.makeText(this, R.string.app_quit, Toast.LENGTH_SHORT)
						.show();
			} else {
				// 退出应用
				BaseApplication.getInstance().finishAllActivities();
			}
		}
	}

	@Override
	public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
		return false;
	}

	/** Shows the dots that ask for an emergency contact while there is none. */
	public void updateContactState() {
		int visibility = PreferenceUtil.getInt(this, "contact_count", 0) == 0 ? View.VISIBLE : View.GONE;
		circleNotifyMenu.setVisibility(visibility);
		circleNotifyContact.setVisibility(visibility);
	}

	/** A timed protection counts down: the menu is locked until it ends. */
	public void onCounterStart() {
		setIdleState(false);
	}

	public void setIdleState(boolean idle) {
		// An idle value of false marks the counter as running and locks the menu; true unlocks it.
		counterRunning = !idle;
		setMenuEnabled(idle);
	}

	/** The timed protection's warning is on the server: the location goes up with it. */
	public void onWarningCreated() {
		warningActive = true;
		openLocationService();
	}

	/** The server already has a running warning: the screen takes its state. */
	public void onWarningExists() {
		checkWarning();
	}

	public FrameLayout getMenuContainer() {
		return menuContainer;
	}
	
	public boolean isCounterRunning() {
		return counterRunning;
	}

	public boolean isCounterPaused() {
		return counterPaused;
	}

	/**
	 * 显示提醒填写个人信息
	 */
	public void showCompleteInfoDialog() {
		// Calling this while the dialog is showing dismisses the dialog rather than showing it
		// again.
		if (dragLayout.isShown()) {
			dragLayout.close();
		}
		if (timeoutDialog != null && timeoutDialog.isDialogShowing()) {
			timeoutDialog.dismissDialog();
		} else {
			timeoutDialog = new CDialog(this,
					new CompleteInfoDialogListener(this));
			timeoutDialog.showFourTextDialog("温馨提示",
					"亲，检测到您还未完善个人资料，正常使用前去完善一下吧~", "不用了", "好的");
		}
	}

	public void showAuthorityDialog() {
		// A new dialog is built on each call, and its buttons call onClick, which handles the
		// close, GPS, recording and complete buttons.
		dialogBuilder = new AlertDialog.Builder(this);
		authorityDialog = dialogBuilder.create();
		View view = View.inflate(this, R.layout.view_request_authority, null);
		authorityDialog.setView(view);
		// 设置按其他地方不会消失。
		authorityDialog.setCanceledOnTouchOutside(false);
		CDialog.setDialogWidth(authorityDialog, this, 25);

		TextView tipText = (TextView) view
				.findViewById(R.id.special_text_warm);
		// 针对OPPO和华为的手机的特别说明，显示时设置为可见。
		String OSName = "oppo";
		// For two specific manufacturers, an extra tip tells the user which system option to tick;
		// other devices leave the tip as the layout defines it.
		String PhoneUtil = DensityUtil.getManufacturer().toLowerCase();
		if (OSName.equals(PhoneUtil)) {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("请一定要勾选“不再提醒”哦");
		} else if ("huawei".equals(PhoneUtil)) {
			tipText.setVisibility(View.VISIBLE);
			tipText.setText("请一定要勾选“记住我的选择”哦");
		}

		// 点击关闭OK
		view.findViewById(R.id.close_authority_dialog).setOnClickListener(this);
		// 完成按钮
		completeButton = (Button) view
				.findViewById(R.id.complete_authority);
		completeButton.setOnClickListener(this);
		// 提示文字
		TextView specialTextwarm = (TextView) view
				.findViewById(R.id.special_text_warm);
		// gps按钮
		gpsButton = (Button) view
				.findViewById(R.id.agree_gps_authority);
		gpsButton.setOnClickListener(this);
		// 录音按钮
		radioButton = (Button) view
				.findViewById(R.id.agree_radio_authority);
		radioButton.setOnClickListener(this);
		authorityDialog.show();
	}

	/**
	 * 开始录制
	 */
	private void startRecording() {
		// Records from the microphone to a timestamped MPEG-4 file with AAC audio in the record
		// directory. Any failure during setup is printed, and then StopRecordTask is never posted.
		mediaRecorder = new MediaRecorder();
		mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
		mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
		// 设置文件存储路径
		try {
			recordFileName = timeFormat.format(Calendar.getInstance().getTime())
					+ ".mp4";
			recordDir = ImageFileUtils.getRecordDir(this);
			recordFile = new File(recordDir, recordFileName);
			mediaRecorder.setOutputFile(recordFile.getAbsolutePath());
			mediaRecorder.prepare();
			mediaRecorder.start();
            // 开始倒数
            handler.postDelayed(new StopRecordTask(this), 3000);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	private long lastScreenOnTime = 0, lastScreenOffTime = 0;
	/**
	 * The first value is a delay, so the pattern waits 100 ms, vibrates 500 ms, pauses 300 ms and
	 * vibrates 500 ms, without repeating.
	 */
	private long[] vibratePattern = new long[] { 100, 500, 300, 500 };

	@Override
	public void onScreenOn() {
		LogUtil.info("========onScreenOn:" + System.currentTimeMillis());
		// Only while a warning id is stored: two screen-on events within 3000 ms, such as one at 0
		// ms and another at 2000 ms, trigger help. Screen-off events are counted separately.
		if (!TextUtils.isEmpty(PreferenceUtil.get(this, "warningId", ""))) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastScreenOnTime > 3000) {
				lastScreenOnTime = currentTime;
			} else {
				onWarningTriggered();
			}
		}
	}

	@Override
	public void onScreenOff() {
		LogUtil.info("========onScreenOff:" + System.currentTimeMillis());
		if (!TextUtils.isEmpty(PreferenceUtil.get(this, "warningId", ""))) {
			long currentTime = System.currentTimeMillis();
			if (currentTime - lastScreenOffTime > 3000) {
				lastScreenOffTime = currentTime;
			} else {
				onWarningTriggered();
			}
		}
	}

	@Override
	public void onUserPresent() {
		LogUtil.info("========onUserPresent:" + System.currentTimeMillis());
	}

	private void onWarningTriggered() {
		// Both timestamps are reset, so a further trigger needs a new pair of quick events.
		lastScreenOnTime = 0;
		lastScreenOffTime = 0;
		Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		// Help is sent with the critical scene only while is_warn is false, and the device
		// vibrates and shows a progress dialog.
		if (!PreferenceUtil.getBoolean(this, "is_warn", false)) {
			WarningInfo wi = new WarningInfo();
			wi.setScene(PapaConstants.ProtectType.CRITICAL);
			serviceDataMgr.sendHelp(wi);
			vibrator.vibrate(vibratePattern, -1);
			showProgressDialog();
		}
	}

	/**
	 * These fields are set when the activity is constructed, before onCreate, so they already
	 * exist when initData registers them.
	 */
	private BroadcastReceiver connectivityReceiver = new NetworkChangeReceiver(this);
	private BroadcastReceiver locationReceiver = new LocationModeReceiver(this);
}
