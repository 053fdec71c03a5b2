/*
 * Shows one recorded trace, read from the "locusData" intent extra, on an AMap map with a summary
 * panel above it. onCreate picks the panel by point count: one point gets a time range, a duration
 * and an address, two or more get the first point's start time and address and the last point's
 * end time and address, and none hides both panels. A point with an empty address is filled later
 * by an asynchronous reverse-geocode callback that writes into that point's TextView. The map then
 * shows a single centred marker, or a polyline with start and end markers framed to fit, and the
 * lifecycle overrides pass each event on to the MapView.
 */
package com.minofen.papa.main.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.bean.LocusDetailsBeans;
import com.minofen.papa.protocol.bean.TracePointsBean;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.widget.StatusBarUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LocusDetialsActivtiy extends ZAActivityBase implements View.OnClickListener {

	private MapView mapView;
	/**
	 * Taken from mapView only after mapView.onCreate has run in onCreate.
	 */
	private AMap amap;
	// 单点
	private LinearLayout singlePointLayout;
	/**
	 * Holds the "HH:mm-HH:mm" range of the single point.
	 */
	private TextView singleTimeView;
	private TextView singleDurationView;
	private TextView singleAddressView;
	// 多点
	private LinearLayout multiPointLayout;
	private TextView startTimeView;
	private TextView firstAddressView;
	private TextView endTimeView;
	private TextView lastAddressView;

	/**
	 * No protocol messages are handled here; every message returns false.
	 */
	@Override
	public boolean callBack(int msgID, int arg1, String arg2, Object object) {
		return false;
	}

	/**
	 * Formats the epoch milliseconds from parseTime as 24-hour "HH:mm" for both panels.
	 */
	private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");

	/**
	 * 格式化持续时间    精确到分
	 */
	private String formatDuration(Context context, String startTime, String stopTime) {
		// A timestamp that fails to parse counts as 0 in parseTime, so the difference is then
		// measured from the epoch.
		long durationTime = parseTime(stopTime) - parseTime(startTime);
		// Under one hour only whole minutes are shown: 2,730,000 ms (45 min 30 s) / 60,000 = 45,
		// giving "45" plus the minute string. Under one minute the result is "0" plus the minute
		// string.
		if (durationTime / (60 * 60 * 1000) == 0) {
			//小于 1小时
			if (durationTime / (60 * 1000) == 0) {
				return durationTime / (60 * 1000) + context.getString(R.string.data_minute);
			} else {
				return durationTime / (60 * 1000) + context.getString(R.string.data_minute);
			}
		} else {
			// From one hour up, the minutes are what is left after the whole hours. 5,400,000 ms
			// gives 1 hour and 5,400,000 % 3,600,000 / 60,000 = 30 minutes. 7,200,000 ms leaves 0
			// minutes, so only "2" plus the hour string is shown. Seconds are always dropped.
			if ((durationTime % (60 * 60 * 1000) / (60 * 1000)) == 0) {
				return (durationTime / (60 * 60 * 1000)) + context.getString(R.string.data_hour);
			} else {
				return (durationTime / (60 * 60 * 1000)) + context.getString(R.string.data_hour) + (durationTime % (60 * 60 * 1000) / (60 * 1000)) + context.getString(R.string.data_minute);
			}
		}
	}

	/**
	 * Parses "yyyy-MM-dd HH:mm:ss" in the device's default time zone into epoch milliseconds. On a
	 * ParseException it prints the trace and returns 0. A new formatter is built on each call.
	 */
	private long parseTime(String timeStamp) {
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		long ms = 0;
		try {
			ms = dateFormat.parse(timeStamp).getTime();
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return ms;
	}

	public Bitmap createMarkerBitmap(int bitmapHelp) {
		// Renders a layout resource into a bitmap for a map marker. Measuring with UNSPECIFIED
		// lets the view take its natural size, and measure and layout must come before
		// buildDrawingCache so the cache has that size.
		View view = View.inflate(this, bitmapHelp, null);
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
		view.buildDrawingCache();
		Bitmap bitmap = view.getDrawingCache();

		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The status bar gets a white background, and its icons are darkened by one of three
		// paths: the vendor helper when MzSystemUtils matches the brand, a tint below API 23, or
		// the light-status-bar flag from API 23 up.
		StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
		if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
			AppHelper.setMeizuStatusBarDark(getWindow(), true);
		} else if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.M) {
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setTintColor(Color.parseColor("#808080"));
		}else {
			//设置状态栏中的字体为暗色
			Window window = getWindow();
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
		}

		setContentView(R.layout.activity_locus_detials);
		showActionBar(false);
		// The "locusData" extra must be present, since its list is read below without a check.
		LocusDetailsBeans locusDataBean = (LocusDetailsBeans) getIntent().getSerializableExtra("locusData");
		String title = getIntent().getStringExtra("title");
		TextView titlev = (TextView) findViewById(R.id.tv_action_bar);
		// An absent or empty "title" extra falls back to the default detail title.
		if (TextUtils.isEmpty(title)) {
			titlev.setText(R.string.detail_information);
		} else {
			titlev.setText(title);
		}
		findViewById(R.id.btn_back).setOnClickListener(this);
		singlePointLayout = (LinearLayout) findViewById(R.id.ll_single_point);
		multiPointLayout = (LinearLayout) findViewById(R.id.ll_multi_point);
		singleAddressView = (TextView) findViewById(R.id.single_address);
		singleTimeView = (TextView) findViewById(R.id.time);
		singleDurationView = (TextView) findViewById(R.id.single_duration);
		endTimeView = (TextView) findViewById(R.id.end_time);
		lastAddressView = (TextView) findViewById(R.id.last_address);
		startTimeView = (TextView) findViewById(R.id.start_time);
		firstAddressView = (TextView) findViewById(R.id.first_address);

		// The same point count picks the summary panel here and the map drawing further down.
		int pointRecordSize = locusDataBean.getList().size();

		if (pointRecordSize == 1) {
			singlePointLayout.setVisibility(View.VISIBLE);
			multiPointLayout.setVisibility(View.GONE);
			TracePointsBean pointRecord = locusDataBean.getList().get(0);

			// An empty stored address starts an asynchronous reverse geocode, and the address view
			// stays blank until the callback runs. The coordinates and accuracy are stored as
			// strings and parsed into the query, with accuracy used as the search radius.
			if (TextUtils.isEmpty(pointRecord.getAddress())) {
				GeocodeSearch geocodeSearch = new GeocodeSearch(BaseApplication.getInstance());
				geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

					@Override
					public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
						// The result code i is not checked: a null anywhere along the result chain
						// selects the unknown-location text, and otherwise the formatted address
						// is shown.
						if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
							String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
							singleAddressView.setText(addressName);
						} else {
							singleAddressView.setText(R.string.unkown_location);
						}

					}

					@Override
					public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

					}

				});
				// Double.valueOf and Float.valueOf throw NumberFormatException if the stored text
				// is not numeric.
				LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(pointRecord.getLocation().getLatitude()), Double.valueOf(pointRecord.getLocation().getLongitude()));
				RegeocodeQuery query = new RegeocodeQuery(latLonPoint, Float.valueOf(pointRecord.getAccuracy()), "autonavi");
				geocodeSearch.getFromLocationAsyn(query);
			} else {
				singleAddressView.setText(pointRecord.getAddress());
			}

			// Example: start 08:05:00 and end 09:35:00 on the same day give "08:05-09:35" here and
			// a duration of 1 hour 30 minutes below.
			String singleTime = timeFormat.format(parseTime(pointRecord.getStartTime())) + "-" + timeFormat.format(parseTime(pointRecord.getEndTime()));
			singleTimeView.setText(singleTime);
			String duration = getString(R.string.date_duration) + formatDuration(LocusDetialsActivtiy.this, pointRecord.getStartTime(), pointRecord.getEndTime());
			singleDurationView.setText(duration);

		} else if (pointRecordSize > 1) {
			//多点
			singlePointLayout.setVisibility(View.GONE);
			multiPointLayout.setVisibility(View.VISIBLE);

			// Only the first and last points feed the panel; intermediate points appear only on
			// the map.
			TracePointsBean firstPointRecord = locusDataBean.getList().get(0);
			if (TextUtils.isEmpty(firstPointRecord.getAddress())) {
				GeocodeSearch geocodeSearch = new GeocodeSearch(BaseApplication.getInstance());
				geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

					@Override
					public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
						if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
							String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
							firstAddressView.setText(addressName);
						} else {
							firstAddressView.setText(R.string.unkown_location);
						}

					}

					@Override
					public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

					}

				});
				LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(firstPointRecord.getLocation().getLatitude()), Double.valueOf(firstPointRecord.getLocation().getLongitude()));
				RegeocodeQuery query = new RegeocodeQuery(latLonPoint, Float.valueOf(firstPointRecord.getAccuracy()), "autonavi");
				geocodeSearch.getFromLocationAsyn(query);
			} else {
				firstAddressView.setText(firstPointRecord.getAddress());
			}
			// The last point gets its own GeocodeSearch, so each callback writes to a different
			// address view.
			TracePointsBean lastPointRecord = locusDataBean.getList().get(pointRecordSize - 1);
			if (TextUtils.isEmpty(lastPointRecord.getAddress())) {
				GeocodeSearch geocodeSearch = new GeocodeSearch(BaseApplication.getInstance());
				geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

					@Override
					public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
						if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
							String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
							lastAddressView.setText(addressName);
						} else {
							lastAddressView.setText(R.string.unkown_location);
						}

					}

					@Override
					public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

					}

				});
				LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(lastPointRecord.getLocation().getLatitude()), Double.valueOf(lastPointRecord.getLocation().getLongitude()));
				RegeocodeQuery query = new RegeocodeQuery(latLonPoint, Float.valueOf(lastPointRecord.getAccuracy()), "autonavi");
				geocodeSearch.getFromLocationAsyn(query);
			} else {
				lastAddressView.setText(lastPointRecord.getAddress());
			}

			// The multi-point panel shows the last point's end time and the first point's start
			// time, with no duration.
			endTimeView.setText(timeFormat.format(parseTime(lastPointRecord.getEndTime())));

			startTimeView.setText(timeFormat.format(parseTime(firstPointRecord.getStartTime())));

		} else {
			// An empty list hides both panels, but the map setup below still runs.
			singlePointLayout.setVisibility(View.GONE);
			multiPointLayout.setVisibility(View.GONE);
		}


		mapView = (MapView) findViewById(R.id.map);
		// MapView.onCreate must receive the saved state before getMap and the other lifecycle
		// calls are made.
		mapView.onCreate(savedInstanceState);
		amap = mapView.getMap();
		// Map label language follows the app's language environment.
		if (AppHelper.isChineseEnv())
			amap.setMapLanguage("zh_cn");
		else
			amap.setMapLanguage("en");

		UiSettings uiSettings = amap.getUiSettings();
		uiSettings.setZoomControlsEnabled(false);
		uiSettings.setScaleControlsEnabled(false);
		uiSettings.setCompassEnabled(false);
		uiSettings.setMyLocationButtonEnabled(false);

		// A single point gets a flat marker centred on it (anchor 0.5, 0.5), and the camera zooms
		// to level 15 over 300 ms.
		if (locusDataBean.getList().size() == 1) {

			LatLng eachLatLng = new LatLng(Double.valueOf(locusDataBean.getList().get(0).getLocation().getLatitude()), Double.valueOf(locusDataBean.getList().get(0).getLocation().getLongitude()));
			MarkerOptions markerOptions = new MarkerOptions().position(eachLatLng).icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(R.layout.locus_selector_normal_layout)));
			Marker amarker = amap.addMarker(markerOptions);
			amarker.setFlat(true);
			amarker.setAnchor(0.5f, 0.5f);

			amap.animateCamera(CameraUpdateFactory.newLatLngZoom(eachLatLng, 15), 300, null);

		} else {

			// Every point goes into both the polyline and the bounds, but only the first and last
			// points get markers.
			LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
			List<LatLng> mLatLngs = new ArrayList<>();

			for (int i = 0; i < locusDataBean.getList().size(); i++) {
				LatLng eachLatLng = new LatLng(Double.valueOf(locusDataBean.getList().get(i).getLocation().getLatitude()), Double.valueOf(locusDataBean.getList().get(i).getLocation().getLongitude()));
				mLatLngs.add(eachLatLng);
				latLngBoundsBuilder.include(eachLatLng);

				// Start and end markers are anchored at bottom centre so the pin tip sits on the
				// point. With exactly two points, index 0 takes the start branch and index 1 the
				// end branch.
				if (i == 0) {
					MarkerOptions markerOptions = new MarkerOptions().position(eachLatLng).icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(R.layout.locus_selector_start_layout)));
					Marker amarker = amap.addMarker(markerOptions);
					amarker.setAnchor(0.5f, 1);
				} else if (i == locusDataBean.getList().size() - 1) {
					MarkerOptions markerOptions = new MarkerOptions().position(eachLatLng).icon(BitmapDescriptorFactory.fromBitmap(createMarkerBitmap(R.layout.locus_selector_end_layout)));
					Marker amarker = amap.addMarker(markerOptions);
					amarker.setAnchor(0.5f, 1);
				}

			}

			// The line is 5 dp wide, converted to pixels for the current screen density.
			PolylineOptions polylineOptions = new PolylineOptions().addAll(mLatLngs).width(DensityUtil2.dp2px(this, 5)).color(Color.parseColor("#5ea2f8"));
			amap.addPolyline(polylineOptions);

			// The camera fits all points with 50 dp of padding, animated over 300 ms.
			amap.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), DensityUtil2.dp2px(this, 50)), 300, null);

		}

		// Logs one page-view event each time the activity is created.
		Analytics.getInstance().onEvent(this, "3.8.0_轨迹列表_列表详情_pv");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Each lifecycle override here forwards the same event to the MapView.
		mapView.onDestroy();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the map state into the bundle that onCreate later passes back to mapView.onCreate.
		mapView.onSaveInstanceState(outState);
	}


	@Override
	public void onClick(View v) {
		// Only the back button is registered, and it closes the screen.
		switch (v.getId()) {
			case R.id.btn_back:
				finish();
				break;
		}
	}
}
