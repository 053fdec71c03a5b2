/*
 * Lets the user place a circular area on an AMap map and save it. Edit mode sends it to the
 * server; create mode hands it to a detail screen. onCreate sets up the map, the views and the
 * intent data, then starts locating. The location fix, the picked address and camera moves each
 * update the shared centerLatLng, address and circle, while the radio group sets radius and
 * redraws the circle. The ok button copies these fields into safeArea, and in edit mode the server
 * reply comes back through callBack.
 */
package com.minofen.papa.group.safearea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.group.safearea.bean.Poi;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.SafeArea;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.util.location.LocationManager2;

/**
 * 创建安全区域
 */
public class CreateSafeAreaActivity extends ZAActivityBase implements View.OnClickListener,
		LocationManager2.LocationCallback, RadioGroup.OnCheckedChangeListener,
		AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
/**
 * Created and started at the end of onCreate; stopped and cleared in onDestroy.
 */
private LocationManager2 locationManager;
private MapView mapView;
private EditText safeAreaNameEdit;
private TextView addressView;
private RadioGroup radiusGroup; // 安全区域半径控件
/**
 * Taken from mapView in onCreate before initData runs, because initMap and every drawing call use
 * it.
 */
private AMap aMap;
/**
 * In create mode a new object holding only the area type; in edit mode the object passed in, whose
 * fields prefill the form and are overwritten on save.
 */
private SafeArea safeArea;
/**
 * Metres; the radio group sets it to 300, 600, 1000, 1500 or 3200, and edit mode loads it from the
 * saved area.
 */
private int radius; // 半径
/**
 * One circle is kept: radio changes remove and re-add it, while camera moves and picked addresses
 * only move its center.
 */
private Circle circle; // 地图画圆
private TextView titleView;
/**
 * Center that gets saved; null until a location fix, a picked address or saved coordinates give it
 * a value, and the ok button refuses to save while it is null.
 */
private LatLng centerLatLng;
private Group group;
private GeocodeSearch geocodeSearch;
/**
 * Saved through String.valueOf, so a missing altitude is stored as the text "null".
 */
private String altitude;  // 海拔
/**
 * Read from the "main_safe_area" extra; any other value leaves the screen in neither mode.
 */
private String type;// 1: 创建, 2: 编辑
private String address;

@Override
public boolean callBack(int action, int errorCode, String message, Object data) {
	// Only action 167, the reply to editSafeArea, is handled; any other action returns false.
	if (action == 167) {
		if (errorCode == 0) {
			showToast(getResources().getString(R.string.info_update_success));
			// On success it opens the area list, on error it shows the server message, and the
			// progress dialog is dismissed in both cases.
			startActivity(new Intent(this, SafeAreaListActivity.class));
		} else {
			showToast(message);
		}
		disMissProgressDialog();
		return true;
	}
	return false;
}

/**
 * 搜索地址信息
 *
 * @param latLng 中心点经纬度信息
 */
private void regeocode(LatLng latLng) {
	LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
	// 5f is the search radius in metres around the point, and "autonavi" marks the point as AMap
	// coordinates.
	RegeocodeQuery regeocodeQuery = new RegeocodeQuery(latLonPoint, 5f, "autonavi");
	// Asynchronous; the address arrives later in onRegeocodeSearched.
	geocodeSearch.getFromLocationAsyn(regeocodeQuery);
}

private void initData() {
	geocodeSearch = new GeocodeSearch(this);
	geocodeSearch.setOnGeocodeSearchListener(this);
	initMap();
	type = getIntent().getStringExtra("main_safe_area");
	if ("1".equals(type)) {
		safeArea = new SafeArea();
		group = (Group) getIntent().getSerializableExtra("safeAreaMember");
		String safeAreaType = getIntent().getStringExtra("safeAreaType");
		safeArea.setSafeAreaType(safeAreaType);
	} else if ("2".equals(type)) {
		safeArea = (SafeArea) getIntent().getSerializableExtra("safeArea");
		titleView.setText(getResources().getString(R.string.edit_hot_spots));
		safeAreaNameEdit.setText(safeArea.getSafeAreaName());
		// Coordinates are stored as strings and parsed only when both are present; otherwise
		// centerLatLng stays null.
		if (!TextUtils.isEmpty(safeArea.getCenterPointLatitude()) && !TextUtils.isEmpty(safeArea.getCenterPointLongtitude())) {
			centerLatLng = new LatLng(Double.parseDouble(safeArea.getCenterPointLatitude()),
					Double.parseDouble(safeArea.getCenterPointLongtitude()));
		}
		address = safeArea.getCenterPointAddress();
		addressView.setText(address);
		radius = safeArea.getSafeAreaRadius();
		altitude = safeArea.getCenterPointAltitude();
		// Checking a button fires onCheckedChanged, which zooms and draws the circle; for example,
		// 1000 checks create_one_kilometre and zooms to 14. A radius outside the five values
		// checks nothing and draws no circle.
		switch (radius) {
			case 1500:
				radiusGroup.check(R.id.create_five_kilometre);
				break;
			case 3200:
				radiusGroup.check(R.id.create_three_kilometre);
				break;
			case 1000:
				radiusGroup.check(R.id.create_one_kilometre);
				break;
			case 600:
				radiusGroup.check(R.id.create_two_kilometre);
				break;
			case 300:
				// RadioGroup.check on the button that is already checked fires no change event, so
				// the 300 m circle is drawn here directly.
				if (radiusGroup.getCheckedRadioButtonId() == R.id.create_half_kilometre) {
					if (circle != null) {
						circle.remove();
					}
					radius = 300;
					aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 16.0F), 1000, null);
					circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.parseColor("#4788ff"))
							.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
				} else {
					radiusGroup.check(R.id.create_half_kilometre);
				}
				break;
		}
	}
}

private void initMap() {
	UiSettings settings = aMap.getUiSettings();
	settings.setZoomControlsEnabled(false);   // 是否显示地图放大缩小功能
	settings.setScaleControlsEnabled(true);   // 是否显示比例尺
	settings.setCompassEnabled(false);        // 是否显示指南针
	settings.setLogoPosition(2); // 地图logo显示
	settings.setMyLocationButtonEnabled(false);
	// Camera moves drive onCameraChange, which reverse-geocodes and recenters the circle.
	aMap.setOnCameraChangeListener(this);
}

private void initView() {
	titleView = (TextView) findViewById(R.id.tv_TitleBar_title);
	safeAreaNameEdit = (EditText) findViewById(R.id.create_safe_area_name);
	addressView = (TextView) findViewById(R.id.create_address);
	radiusGroup = (RadioGroup) findViewById(R.id.create_kilometre_group);
	radiusGroup.setOnCheckedChangeListener(this);
	findViewById(R.id.im_back_button).setOnClickListener(this);
	findViewById(R.id.btn_ok).setOnClickListener(this);
	findViewById(R.id.face_map_loc_button).setOnClickListener(this);
	addressView.setOnClickListener(this);
}

@Override
protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	super.onActivityResult(requestCode, resultCode, data);
	// Request 22 is the SearchPoiActivity launch; the result is read only with code 1001, and its
	// data must carry a Poi under "pio".
	if (requestCode == 22 && resultCode == 1001) {
		Poi mPio = data.getParcelableExtra("pio");
		address = mPio.getAddress();
		addressView.setText(address);
		centerLatLng = new LatLng(mPio.getLatitude(), mPio.getLongitude());
		// Before any circle exists, one is drawn with the current radius; later picks only move
		// it.
		if (circle == null) {
			circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
		} else {
			circle.setCenter(centerLatLng);
		}
	}
}

@Override
public void onCameraChange(CameraPosition cameraPosition) {
	// Each camera move sends a reverse-geocode request and moves the circle; centerLatLng follows
	// the circle, so save uses the center that is shown.
	regeocode(cameraPosition.target);
	// With no circle yet, camera moves change the address text but not centerLatLng.
	if (circle != null) {
		circle.setCenter(cameraPosition.target);
		centerLatLng = cameraPosition.target;
	}
}

@Override
public void onCameraChangeFinish(CameraPosition cameraPosition) {

}

@Override
public void onCheckedChanged(RadioGroup group, int checkedId) {
	// The old circle is removed first so that only one circle is ever shown.
	if (circle != null) {
		circle.remove();
	}
	// Zoom grows as the radius shrinks: 3200 m uses 12, 1500 uses 13, 1000 uses 14, 600 uses 15
	// and 300 uses 16, so each circle fits on screen.
	switch (checkedId) {
		case R.id.create_five_kilometre:
			radius = 1500;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 13.0F), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
			break;
		case R.id.create_three_kilometre:
			radius = 3200;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 12.0F), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
			break;
		case R.id.create_one_kilometre:
			radius = 1000;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 14.0F), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
			break;
		case R.id.create_two_kilometre:
			radius = 600;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 15.0F), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
			break;
		case R.id.create_half_kilometre:
			radius = 300;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 16.0F), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
			break;
	}
}

@Override
public void onClick(View v) {
	switch (v.getId()) {
		case R.id.face_map_loc_button:
			if (centerLatLng != null) {
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 15.0F), 1000, null);
			}
			break;
		case R.id.im_back_button:
			Analytics.getInstance().onEvent(this, "创建安全区域取消按钮点击");
			finish();
			break;
		case R.id.btn_ok:
			// The trimmed name must pass StringUtils.isValidName before anything is saved.
			if (!StringUtils.isValidName(safeAreaNameEdit.getText().toString().trim())) {
				showToast(R.string.check_name_empty);
				return;
			}
			if (centerLatLng == null) {
				showToast(R.string.not_location);
				return;
			}
			// initData sets safeArea in both modes; a new one is made here only when type matched
			// neither mode.
			if (safeArea == null) {
				safeArea = new SafeArea();
			}
			safeArea.setSafeAreaName(safeAreaNameEdit.getText().toString());
			safeArea.setCenterPointLatitude(String.valueOf(centerLatLng.latitude));
			safeArea.setCenterPointLongtitude(String.valueOf(centerLatLng.longitude));
			safeArea.setCenterPointAltitude(String.valueOf(altitude));
			safeArea.setCenterPointAddress(address);
			safeArea.setSafeAreaRadius(radius);
			// Edit mode sends to the server and waits for callBack; create mode only passes the
			// group and area to SafeAreaDetailActivity.
			if ("2".equals(type)) { // 编辑热点
				Analytics.getInstance().onEvent(this, "创建安全区域编辑按钮点击");
				showProgressDialog();
				ApiRequestSender.getInstance().editSafeArea(dataMgr, safeArea);
			} else if ("1".equals(type)) { // 创建区域
				Analytics.getInstance().onEventWithParam(this, "创建安全区域确定按钮点击", "半径", radius + "");
				Intent i = new Intent(this, SafeAreaDetailActivity.class);
				i.putExtra("safeAreaDetialsMember", group);
				i.putExtra("safeAreaDetials", safeArea);
				i.putExtra("safeAreaDetialsFromType", "1");
				startActivity(i);
			}
			break;
		case R.id.create_address: // 选择地址
			startActivityForResult(new Intent(this, SearchPoiActivity.class), 22);
			break;
	}
}

@Override
protected void onCreate(Bundle bundle) {
	super.onCreate(bundle);
	setContentView(R.layout.activity_create_safe_area_layout);
	showActionBar(false);
	// 获取地图控件引用
	mapView = (MapView) findViewById(R.id.face_map);
	// The bundle must reach the MapView before getMap, so that the map restores its state.
	mapView.onCreate(bundle);
	aMap = mapView.getMap();
	if (AppHelper.isChineseLocale()) {
		aMap.setMapLanguage("zh_cn");
	} else {
		aMap.setMapLanguage("en");
	}
	// Views are looked up before initData, which writes into them.
	initView();
	initData();
	// Locating starts last, after the views and the mode that its callbacks read are set.
	locationManager = new LocationManager2(true);
	locationManager.locate(this);
}

@Override
public void onDestroy() {
	super.onDestroy();
	mapView.onDestroy();
	// Stops location updates so that no callback arrives after the screen is gone.
	locationManager.stopLocating();
	locationManager = null;
}

@Override
public void onGeocodeSearched(GeocodeResult code, int rCode) {
}

@Override
public void onPaPaLocationChanged(int locType, AMapLocation location, Location locationLocating) {
	// Only locType 10001 is handled, and only in create mode, so edit mode keeps its saved center.
	if (locType == 10001) {
		if ("1".equals(type)) {
			double latitude = location.getLatitude();
			double longitude = location.getLongitude();
			altitude = String.valueOf(location.getAltitude());
			centerLatLng = new LatLng(latitude, longitude);
			// The fix's own address is used when present; otherwise the center is
			// reverse-geocoded.
			if (!TextUtils.isEmpty(location.getAddress())) {
				address = location.getAddress();
				addressView.setText(address);
			} else {
				regeocode(centerLatLng);
			}
			// As in initData, check() on the already checked button fires no event, so the default
			// 300 m circle is drawn directly.
			if (radiusGroup.getCheckedRadioButtonId() == R.id.create_half_kilometre) {
				radius = 300;
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 16.0F), 1000, null);
				circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.parseColor("#4788ff"))
						.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
			} else {
				radiusGroup.check(R.id.create_half_kilometre);
			}
		}
	}
}

@Override
public void onPaPaLocationFailed(int locType) {
	// On failure the default 300 m circle is drawn around whatever centerLatLng holds at that
	// point.
	if (locType == 10001) {
		if (radiusGroup.getCheckedRadioButtonId() == R.id.create_half_kilometre) {
			radius = 300;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 16.0F), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerLatLng).radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
		} else {
			radiusGroup.check(R.id.create_half_kilometre);
		}
	}
}

@Override
public void onPause() {
	super.onPause();
	// The MapView needs each lifecycle call forwarded by the activity.
	mapView.onPause();
}

@Override
public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
	// 1000 is AMap's success code; when replies overlap, the last one to arrive sets the address.
	if (rCode == 1000) {
		if (result != null && result.getRegeocodeAddress() != null
				&& result.getRegeocodeAddress().getFormatAddress() != null) {
			address = result.getRegeocodeAddress().getFormatAddress();
			addressView.setText(address);
		}
	}
}

@Override
public void onResume() {
	super.onResume();
	mapView.onResume();
}

@Override
public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
	// Saves the map's own state into the bundle that onCreate later passes back to mapView.
	mapView.onSaveInstanceState(outState);
}
}
