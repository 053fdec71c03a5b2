/*
 * Runs the timed-protection screen. The user picks a number of minutes and taps start, and the
 * fragment asks the data manager to create a warning. Only when onServiceCallback reports success
 * does it start the CounterTimer, swap the set-time layout for the counting layout with its map,
 * load the head image and store the warning id, end time and total time in preferences.
 * enterCounterMode rebuilds the same counting view from a known start and end instead. The help,
 * safe and share buttons either send requests whose results return through onServiceCallback or
 * open other activities, while a shared Handler schedules refreshTask.
 */
package com.minofen.papa.fragment;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.R;
import com.minofen.papa.activity.IndexActivity;
import com.minofen.papa.common.image.util.CacheDirs;
import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.WarningActivity;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.datamanager.DataEventListener;
import com.minofen.papa.datamanager.DataManagerFactory;
import com.minofen.papa.datamanager.IServiceDataMgr;
import com.minofen.papa.protocol.bean.ShareBean;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.util.ActionManager;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.ImageFileUtils;
import com.minofen.papa.util.LocationShareHelper;
import com.minofen.papa.db.WarningDbHelper;
import com.minofen.papa.service.TrackService;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.MyGallery;

import java.io.File;
import java.io.InputStream;
import java.util.Calendar;

/**
 * Registered as a DataEventListener in onCreate and removed in onDestroy, so each server result
 * for this screen arrives in onServiceCallback while the fragment exists.
 */
public class CounterFragment extends Fragment implements View.OnClickListener, DataEventListener {

	private TextView timeText, timeUnitText, beginCountDownText, needHelpText,
			haveSafeText, locationShareText;
	TextView openTimeCountText;
	private RelativeLayout setTimeLayout, noNetLayout, noGpsLayout,
			countTimeLayout, noNetCountingLayout, noGpsCountingLayout;
	RelativeLayout completeLayout;
	TextView countDownTimeText, headTipText;
	private ImageView headImage;
	/**
	 * Countdown length chosen with setMinutes; createWarning receives it as seconds (minutes *
	 * 60), and startCountDown turns it into milliseconds.
	 */
	private int minutes;
	/**
	 * Highest view count shown so far; an OPEN_TIME_COUNT result changes the text only when its
	 * count is larger, so a smaller stale count never replaces a newer one.
	 */
	int openCount;
	boolean headReady;
	MapView mapView;
	BaiduMap baiduMap;
	Marker marker;
	LatLng position;
	IndexActivity activity;
	CDialog netDialog, gpsDialog;
	/**
	 * A null value means no countdown, which is what isTimerStopped reports; startCountDown and
	 * startCountDownRange set it, and cancelTimer and openWarningActivity clear it.
	 */
	CounterTimer countDownTimer;

	private FrameLayout rootFrame;
	private View guideView;

	/**
	 * Every place that reposts refreshTask removes pending copies first, so at most one copy is
	 * queued at a time.
	 */
	Handler handler = new CounterHandler(this);
	IServiceDataMgr dataMgr;
	Bitmap headBitmap;

	Runnable stopTask = new StopCounterTask(this);
	Runnable refreshTask = new RefreshCounterTask(this);

	private String minutesText, secondsText;

	private LocationShareHelper locationShareHelper;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// activity is already set here because onAttach runs before onCreate in the fragment
		// lifecycle.
		dataMgr = DataManagerFactory.getDataManager(activity);
		dataMgr.addListener(this);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.fragment_main_counter, container,
				false);

		noNetLayout = (RelativeLayout) view.findViewById(R.id.rl_no_net);
		completeLayout = (RelativeLayout) view
				.findViewById(R.id.rl_complete_view);
		noGpsLayout = (RelativeLayout) view.findViewById(R.id.rl_no_gps);
		noNetCountingLayout = (RelativeLayout) view
				.findViewById(R.id.rl_no_net_counting);
		noGpsCountingLayout = (RelativeLayout) view
				.findViewById(R.id.rl_no_gps_counting);
		setTimeLayout = (RelativeLayout) view.findViewById(R.id.rl_set_time);
		timeText = (TextView) view.findViewById(R.id.tv_time);
		// A monospace face keeps each digit the same width, so the time text does not shift as it
		// changes.
		timeText.setTypeface(Typeface.MONOSPACE);
		timeUnitText = (TextView) view.findViewById(R.id.tv_time_unit);
		timeUnitText.setTypeface(Typeface.MONOSPACE);
		beginCountDownText = (TextView) view
				.findViewById(R.id.tv_begin_count_down);
		beginCountDownText.setOnClickListener(this);
		countTimeLayout = (RelativeLayout) view
				.findViewById(R.id.rl_count_time);
		countDownTimeText = (TextView) view
				.findViewById(R.id.tv_count_down_time);
		mapView = (MapView) view.findViewById(R.id.mv_map);
		baiduMap = mapView.getMap();
		headImage = (ImageView) view.findViewById(R.id.iv_service_head);
		headTipText = (TextView) view.findViewById(R.id.tv_service_head_tip);
		locationShareText = (TextView) view
				.findViewById(R.id.tv_location_share);
		needHelpText = (TextView) view.findViewById(R.id.tv_need_help);
		haveSafeText = (TextView) view.findViewById(R.id.tv_have_safe);
		openTimeCountText = (TextView) view.findViewById(R.id.tv_open_time_count);

		needHelpText.setOnClickListener(this);
		haveSafeText.setOnClickListener(this);
		locationShareText.setOnClickListener(this);

		noNetLayout.setOnClickListener(new NoNetClickListener(this));
		noGpsLayout.setOnClickListener(new NoGpsClickListener(this));
		noNetCountingLayout
				.setOnClickListener(new NoNetClickListener(this));
		noGpsCountingLayout
				.setOnClickListener(new NoGpsClickListener(this));
		completeLayout.setOnClickListener(new CompleteClickListener(this));

		setupViews();

		return view;
	}

	private void setupViews() {

		mapView.showZoomControls(false);
		baiduMap.getUiSettings().setCompassEnabled(true);
		mapView.removeViewAt(1);

		baiduMap.setMyLocationEnabled(true);


		// The keyframes 0, 1, 1, 0 over 1500 ms make the tip grow in, hold, then shrink away;
		// HeadClickListener receives the animator to play it.
		ObjectAnimator anim1 = ObjectAnimator.ofFloat(headTipText, "scale", new float[]{0f, 1f, 1f, 0f});
		anim1.setDuration(1500);
		anim1.addListener(new MarkerAnimatorListener(this));
		headImage.setOnClickListener(new HeadClickListener(this, anim1));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.minofen.papa.share.trace.check.count");
		// The receiver is unregistered in onDestroy, so the two calls must stay paired.
		activity.registerReceiver(shareCheckReceiver, mFilter);
	}

	private BroadcastReceiver shareCheckReceiver = new ShareCheckReceiver(this);

	/**
	 * Uses the cached head.png when it exists; otherwise it requests a download whose stream comes
	 * back as SHARE_TRACE_DOWNLOAD_ICON. headReady is set in both cases, so it means loading was
	 * attempted, not that headBitmap is non-null.
	 */
	private void loadHead() {

		String path = ImageFileUtils.getImageDir(activity) + "head.png";
		File file = new File(path);
		if (file.exists()) {
			LogUtil.log("-----------本地找到头像了-------------");
			headBitmap = ImageFileUtils.decodeFile(path);
		} else {
			LogUtil.log("-----------本地没找到，去服务器下载-------------");
			file.delete();
			dataMgr.downloadShareTraceIcon();
		}
		headReady = true;
		baiduMap.getUiSettings().setCompassEnabled(true);
		// Location updates go to this fragment's callback until resetCounter sets the callback to
		// null.
		TrackService.getInstance(activity).setCallback(new LocationCallback(this));
		TrackService.getInstance(activity).start();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (IndexActivity) activity;
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("CounterFragment");
		// Re-enables the complete-profile panel every time the fragment returns to the foreground.
		completeLayout.setEnabled(true);
		if (mapView != null) {
			mapView.onResume();
		}

	}

	public boolean isTimerStopped() {
		return countDownTimer == null;
	}

	public void setMinutes(String value) {
		// Integer.parseInt throws NumberFormatException when value is not a whole number, and
		// minutes keeps its old value in that case.
		minutes = Integer.parseInt(value);
		timeText.setText(value);
	}

	public void setNoNetVisible(boolean visible) {
		// The idle and counting variants are switched together, so the correct state shows
		// whichever layout is visible.
		noNetLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		noNetCountingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	public void setNoGpsVisible(boolean visible) {
		noGpsLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		noGpsCountingLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	private TextView scheduleText;

	public void setCompleteVisible(boolean visible) {
		completeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		completeLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
		if (visible) {
			scheduleText = (TextView) completeLayout
					.findViewById(R.id.schedule);
			String s = String.valueOf(PreferenceUtil.getInt(getActivity(), "schedule"));
			// The stored schedule is a percent, so a value of 60 shows as "60%".
			scheduleText.setText(s + "%");
		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_begin_count_down:

			// the profile must be complete before a countdown can start
			if (PreferenceUtil.getInt(getActivity(), "schedule") != 100) {
				activity.showCompleteInfoDialog();
				return;
			}

			// Taps that arrive while the gallery is still scrolling are ignored.
			if (MyGallery.isScrolling()) {
				return;
			}
			beginCountDownText.setClickable(false);
			if (!activity.isGpsEnable()) {
				gpsDialog = new CDialog(activity, new GpsDialogListener(
						this));
				gpsDialog.showFourTextDialog(getResources().getString(R.string.kindly_reminder), getResources().getString(R.string.need_gps), getString(R.string.cancel), getString(R.string.confirm));

			} else {
				activity.showProgressDialog();
				// Sends the length in seconds, so 15 minutes becomes 900. The countdown does not
				// start here; it starts only when TIMER_CREATE_WARNING comes back with ecode 0.
				dataMgr.createWarning(PapaConstants.ProtectType.TIMER, minutes * 60);
				openTimeCountText.setText("分享位置给好友，您会更安全");
				handler.removeCallbacks(refreshTask);
			}
			beginCountDownText.setClickable(true);

			break;
		
		case R.id.tv_location_share:
			if (locationShareHelper == null) {
				locationShareHelper = new LocationShareHelper(activity);
			}
			locationShareHelper.share();
			handler.removeCallbacks(refreshTask);
			// Sharing restarts the refresh cycle after PapaConstants.REFRESH_DELAY instead of
			// leaving an earlier schedule in place.
			handler.postDelayed(refreshTask, PapaConstants.REFRESH_DELAY);
			break;
		case R.id.tv_need_help:

			WarningInfo info1 = new WarningInfo();
			info1.setScene(PapaConstants.ProtectType.CRITICAL);
			// The result comes back as NEED_HELP, and that branch dismisses the progress dialog
			// shown next.
			dataMgr.sendHelp(info1);
			activity.showProgressDialog();

			break;

		case R.id.tv_have_safe:

			if (!activity.isNetworkEnable()) {
				activity.showToast(getResources().getString(R.string.no_network_connect));
				return;
			}

			Intent tsafeIntent = new Intent(activity, InputPwdActivity.class);
			activity.startActivity(tsafeIntent);
			break;
		// This id comes from the guide overlay, because showGuide registers this fragment as that
		// button's listener.
		case R.id.guide3_confirm:

			rootFrame.removeView(guideView);

		default:
			break;
		}

	}

	/**
	 * Undoes enterCounterMode: it stops the timer, shows "00 : 00", brings back the set-time
	 * layout and footer, clears map overlays, detaches the location callback and stops refreshes.
	 */
	public void resetCounter() {
		cancelTimer();
		countDownTimeText.setText(formatTime(0));
		countTimeLayout.setVisibility(View.GONE);
		setTimeLayout.setVisibility(View.VISIBLE);
		activity.setFooterVisible(true);
		baiduMap.clear();
		TrackService.getInstance(activity).setCallback(null);
		handler.removeCallbacks(refreshTask);
	}

	public void openWarningActivity() {
		// countDownTimer is set to null without being cancelled, so isTimerStopped reports true
		// afterwards.
		ActionManager.getInstance(activity).performAction(2, "");
		countDownTimer = null;
		CacheDirs.create(activity);
		// The input-number screen is told to close by broadcast only when the stored flag says it
		// is showing.
		if(PreferenceUtil.getBoolean(activity,"isInputNumberShow", false)){
			Intent intent = new Intent();
			intent.setAction("com.minofen.papa.closeinputnumber");
			activity.sendBroadcast(intent);
		}
		Intent intent = new Intent(activity, WarningActivity.class);
		Bundle bundle = new Bundle();
		bundle.putInt("mode", 11);
		bundle.putBoolean("isNeedAudioRecord", true);
		intent.putExtra("bundle", bundle);
		activity.startActivity(intent);
		if (netDialog != null) {
			netDialog.dismissDialog();
		}
	}

	public void cancelWarningMode() {
		ActionManager.getInstance(activity).stop();
	}

	/**
	 * Unlike the TIMER_CREATE_WARNING path, this path creates no warning and writes no
	 * preferences; it only rebuilds the counting state from the given bounds.
	 */
	public void enterCounterMode(long countStartTime, long countEndTime) {
		LogUtil.log("------------enterCounterMode------------");
		startCountDownRange(countStartTime, countEndTime);
		countTimeLayout.setVisibility(View.VISIBLE);
		setTimeLayout.setVisibility(View.GONE);
		activity.setFooterVisible(false);
		activity.onCounterStart();

		loadHead();

		handler.removeCallbacks(refreshTask);
		// A delay of 0 runs the first refresh on the next pass of the main looper, not inside this
		// call.
		handler.postDelayed(refreshTask, 0);
	}

	@Override
	public boolean onServiceCallback(IServiceDataMgr.EventID eid, int ecode, String edesc, Object evalue) {
		switch (eid) {

		case TIMER_CREATE_WARNING:
			// Success needs both ecode 0 and a non-null WarningInfo; an ecode of 151 goes to
			// onWarningExists, and any other code shows its description.
			if (ecode == 0) {
				WarningInfo warningInfo = (WarningInfo) evalue;
				if (warningInfo != null) {
					startCountDown(minutes);
					countTimeLayout.setVisibility(View.VISIBLE);
					setTimeLayout.setVisibility(View.GONE);
					// first_share_location defaults to true and is set to false right after the
					// guide is shown, so the guide appears at most once per install.
					if (countTimeLayout.isShown() && PreferenceUtil.getBoolean(getActivity(), "first_share_location", true)) {
						showGuide();
						PreferenceUtil.put(getActivity(),"first_share_location", Boolean.valueOf(false));
					}
					activity.setFooterVisible(false);
					activity.onCounterStart();

					loadHead();

					PreferenceUtil.put(activity, "warningId", warningInfo.getId());
					// The end time is now plus the length in milliseconds; for 10 minutes that is
					// now + 600000.
					PreferenceUtil.put(activity, "countEndTime", Calendar.getInstance().getTimeInMillis()+ minutes * 60 * 1000);
					PreferenceUtil.put(activity, "totalCounterTime", Long.valueOf(minutes * 60 * 1000));
					LogUtil.log("---------------写入countEndTime-------------------"
							+ PreferenceUtil.get(activity,"countEndTime", 0L));
					LogUtil.log("---------------写入totalCounterTime-------------------"
							+ PreferenceUtil.get(activity,"totalCounterTime", 0L));
					
					activity.onWarningCreated();
					activity.setIdleState(false);
					MobclickAgent.onEvent(activity, "timerCreateWarning",
							String.valueOf(minutes));
					WarningDbHelper.getInstance(activity).clear();

				}
			} else if (ecode == 151) {
				activity.onWarningExists();
			} else {
				activity.showToast(edesc);
			}

			// The progress dialog from onClick is dismissed for every outcome, including the
			// no-value and error cases.
			activity.disMissProgressDialog();

			break;
		case NEED_HELP:
			if (ecode == 0) {

				// The share popup and the guide overlay are removed so they do not stay over the
				// screen while the warning activity opens.
				if (locationShareHelper != null && locationShareHelper.isShowing()) {
					locationShareHelper.dismiss();
				}
				
				if (guideView != null && guideView.isShown()) {
					rootFrame.removeView(guideView);
				}
				
				Intent intent = new Intent(activity, WarningActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("mode", 20);
				bundle.putBoolean("isNeedAudioRecord", true);
				intent.putExtra("bundle", bundle);
				activity.startActivity(intent);
				// Help replaces the countdown, so the timer stops once the warning activity has
				// been started.
				cancelTimer();
				PreferenceUtil.put(activity, "isClickNeedHelp", Boolean.valueOf(true));
				MobclickAgent.onEvent(activity, "needHelp");

				// is_warn is true only on success; each failure branch sets it back to false.
				PreferenceUtil.put(activity, "is_warn", Boolean.valueOf(true));

			} else if (ecode == -4)
			{
				showNoNetDialog();
				PreferenceUtil.put(activity, "is_warn", Boolean.valueOf(false));
			} else {
				activity.showToast(edesc);
				PreferenceUtil.put(activity, "is_warn", Boolean.valueOf(false));
			}
			activity.disMissProgressDialog();
			break;

			case SHARE_TRACE_DOWNLOAD_ICON:
				LogUtil.log("------------SHARE_TRACE_DOWNLOAD_ICON----------------");
				final InputStream is = (InputStream) evalue;
				// The stream is read on a new thread through TraceDownloadTask, not on the main
				// thread that delivers this callback.
				new Thread(new TraceDownloadTask(this, is)).start();

				break;
			// With ecode 0, the text changes only when the server count goes up.
			case OPEN_TIME_COUNT:
				if(ecode == 0){
					ShareBean shareBean = (ShareBean)evalue;
					int opentimes = shareBean.getOpentimes();
					if(openCount < opentimes){
						openTimeCountText.setText("您的位置已被好友查看过"+opentimes+"次");
						openCount = opentimes;
					}
				}
				
			default:
				break;

		}

		// Returns false for every event, whatever its result.
		return false;
	}

	/**
	 * Writes to the same head.png path that loadHead checks, so the next loadHead uses the cached
	 * file.
	 */
	void saveHeadBitmap(Bitmap b) {
		File f = new File(ImageFileUtils.getImageDir(activity) + "head.png");
		ImageFileUtils.saveBitmap(b, f);
	}

	/**
	 * Inflates the layout off screen, measures it with UNSPECIFIED so it takes its natural size,
	 * lays it out at the origin and returns its drawing cache. The head image is set only when
	 * headBitmap has been loaded.
	 */
	public Bitmap createShareBitmap(int layout) {
		View view = View.inflate(activity, layout, null);
		CircleImageView headImage = (CircleImageView) view.findViewById(R.id.iv_map_head);
		if (headBitmap != null) {
			headImage.setImageBitmap(headBitmap);
		}
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		return view.getDrawingCache();
	}

	public void showNoNetDialog() {
		// One dialog is reused, so repeated network failures never stack several dialogs.
		if (netDialog != null) {
			if (!netDialog.isDialogShowing()) {
				netDialog.showSingleButtonDialog(getResources().getString(R.string.no_net_description_counter));
			}
		} else {
			netDialog = new CDialog(activity, new NoNetDialogListener(this));
			netDialog.showSingleButtonDialog(getResources().getString(R.string.no_net_description_counter));
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("CounterFragment");
		if (mapView != null) {
			mapView.onPause();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		dataMgr.removeListener(this);
		activity.unregisterReceiver(shareCheckReceiver);
		handler.removeCallbacks(refreshTask);
		cancelTimer();
		if (mapView != null) {
			mapView.onDestroy();
		}
	}
	
	
	public void startCountDown(int minutes){
		// One second is added to the length, so 5 minutes gives 301000 ms, with a tick every 1000
		// ms.
		countDownTimer = new CounterTimer(this, minutes * 60 * 1000 + 1000, 1000);
		countDownTimer.start();
	}
	
	public void startCountDownRange(long start, long end){
		countDownTimer = new CounterTimer(this, start, end,1000);
		countDownTimer.start();
	}

	public void cancelTimer() {
		if (countDownTimer != null) {
			countDownTimer.cancel();
			countDownTimer = null;
		}
	}

	/**
	 * Also stores the two parts in minutesText and secondsText. For example, 125000 gives s=125,
	 * m=2 and 5 seconds, which is "02 : 05". Minutes are not capped, so 6000000 gives "100 : 00".
	 */
	String formatTime(long l) {
		long s = l / 1000;
		long m = s / 60;
		long secondLong = s % 60;

		minutesText = (m == 0) ? "00 : " : String.format("%02d", m) + " : ";
		secondsText = (secondLong == 0) ? "00" : String.format("%02d",
				secondLong);
		return minutesText + secondsText;
	}

	private void showGuide() {
		// The overlay is added on top of the activity's content root; it is removed by its confirm
		// button or by a successful NEED_HELP.
		rootFrame = (FrameLayout) getActivity().findViewById(
				android.R.id.content);
		guideView = View
				.inflate(getActivity(), R.layout.view_newer_guide3, null);
		guideView.findViewById(R.id.guide3_confirm).setOnClickListener(this);
		guideView.setVisibility(View.VISIBLE);
		rootFrame.addView(guideView);
	}

	public void refreshUi() {
		// With the profile incomplete, the menu is hidden and the complete panel shows the current
		// percent. Once it is complete, the menu returns only when no warningId is stored and the
		// counter is neither paused nor running.
		if (!isScheduleComplete()) {
			activity.getMenuContainer().setVisibility(View.GONE);

			if (completeLayout != null && completeLayout.isShown()) {
				String s = String.valueOf(PreferenceUtil.getInt(
						getActivity(), "schedule"));
				scheduleText.setText(s + "%");
			} else {
				setCompleteVisible(true);
			}

		} else {
			if (TextUtils.isEmpty(PreferenceUtil.getString(activity,
					"warningId"))
					&& !activity.isCounterPaused()
					&& !activity.isCounterRunning()) {

				activity.getMenuContainer()
						.setVisibility(View.VISIBLE);
			}
			setCompleteVisible(false);
		}
	}

	public boolean isScheduleComplete() {
		// The profile counts as complete only at exactly 100, the same test onClick uses before a
		// countdown can start.
		return PreferenceUtil.get(getActivity(),
				"schedule", Integer.valueOf(0)).intValue() == 100;
	}

}
