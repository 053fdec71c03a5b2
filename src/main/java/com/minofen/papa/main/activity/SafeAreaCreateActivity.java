/*
 * Lets the user define a circular area around a map point for a chosen friend group and submit it
 * to the server. On creation it sets up the map and a reverse geocoder, then starts a location
 * request whose result sets the first center point, address and a default radius. From then on,
 * camera moves, POI search results and radio buttons update the shared fields centerPoint,
 * centerAddress and radius, and the one circle overlay that shows them. Saving checks those
 * fields, packs them into a SafeAreaBean and sends it; the response arrives in callBack, which
 * closes the screen with result 99 on success.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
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
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.group.safearea.activity.SearchPoiActivity;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.group.safearea.bean.Poi;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.SafeAreaBean;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.util.location.LocationManager2;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.togglebutton.ToggleButton;

import java.io.Serializable;

public class SafeAreaCreateActivity extends ZAActivityBase implements
		View.OnClickListener, LocationManager2.LocationCallback, RadioGroup.OnCheckedChangeListener,
		AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
	private EditText nameEdit;
	private TextView addressText, friendNameText;

	private ToggleButton arrivedToggle, leavedToggle;
	private RadioGroup radiusGroup;
	private MapView mapView;
	private AMap aMap;
	private LocationManager2 locator;
	/**
	 * The single overlay for the current area; null until the first location result, location
	 * failure or POI pick draws it, and replaced (not moved) whenever the radius changes.
	 */
	private Circle circle;
	private String centerAddress;
	private LatLng centerPoint;
	/**
	 * Radius in meters sent to the server; stays 0 until a radius button is applied.
	 */
	private int radius;
	private String groupId = "";
	/**
	 * Set only from a successful location fix, so it stays null if the fix fails or never arrives.
	 */
	private String altitude;
	/**
	 * "1" or "0", written by the arrival toggle listener and sent as-is in the bean.
	 */
	private String arrivedNotice = "0";
	private String leavedNotice = "0";
	private GeocodeSearch geocodeSearch;

	/**
	 * The address label and circle follow the camera target, and so do centerPoint and
	 * centerAddress, so saving sends the point that is shown.
	 */
	@Override
	public void onCameraChange(CameraPosition arg0) {
		reverseGeocode(arg0.target);
		if (circle != null) {
			circle.setCenter(arg0.target);
			centerPoint = arg0.target;
		}

	}

	@Override
	public void onCameraChangeFinish(CameraPosition arg0) {

	}

	@Override
	public void onGeocodeSearched(GeocodeResult result, int rCode){

	}

	@Override
	public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
		// Only result code 1000 with a non-null formatted address changes the label; any other
		// outcome leaves the previous address in place.
		if (rCode == 1000) {
			if (result != null && result.getRegeocodeAddress() != null
					&& result.getRegeocodeAddress().getFormatAddress() != null) {
				centerAddress = result.getRegeocodeAddress().getFormatAddress();
				addressText.setText(centerAddress);
			}
		}
	}

	private void reverseGeocode(LatLng ll) {
		// The lookup is asynchronous, so the address shows up later in onRegeocodeSearched, and a
		// quick series of camera moves can start several lookups.
		RegeocodeQuery query = new RegeocodeQuery(new LatLonPoint(ll.latitude, ll.longitude), 5, GeocodeSearch.AMAP);
		geocodeSearch.getFromLocationAsyn(query);
	}

	@Override
	public void onCheckedChanged(RadioGroup arg0, int arg1) {
		// The old circle is removed first, because each branch adds a new one; without this,
		// stacked circles would stay on the map.
		if (circle != null) {
			circle.remove();
		}
		// Each button sets a radius and a matching zoom so the whole circle fits on screen, from
		// 300 m at zoom 16 down to 3200 m at zoom 12. An unknown id removes the circle and draws
		// nothing.
		if (arg1 == R.id.sepRB100m) {
			radius = 300;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 16), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerPoint)
					.radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
		} else if (arg1 == R.id.sepRB200m) {
			radius = 600;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 15), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerPoint)
					.radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
		} else if (arg1 == R.id.sepRB500m) {
			radius = 1000;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 14), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerPoint)
					.radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
		} else if (arg1 == R.id.sepRB1km) {
			radius = 1500;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 13), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerPoint)
					.radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
		} else if (arg1 == R.id.sepRB2km) {
			radius = 3200;
			aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 12), 1000, null);
			circle = aMap.addCircle(new CircleOptions().center(centerPoint)
					.radius(radius).strokeColor(Color.parseColor("#4788ff"))
					.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
		}

	}

	@Override
	public boolean callBack(int request, int rspcode, String rspString,
							   Object returnObj) {
		// Only request code 163 is handled here, and it returns true for it; every other code
		// returns false.
		if (request == 163) {
			disMissProgressDialog();
			if (rspcode == 0) {
				// 创建成功
				setResult(99);
				finish();

			} else {
				showToast(rspString);
			}
			return true;
		}
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request 22 is the POI search started from the address label, and result 1001 carries the
		// chosen Poi under the "pio" key.
		if (requestCode == 22 && resultCode == 1001) {
			Poi pio = data.getParcelableExtra("pio");
			centerAddress = pio.getAddress();
			addressText.setText(centerAddress);
			centerPoint = new LatLng(pio.getLatitude(), pio.getLongitude());
			// A circle may not exist yet if no location result came in, so one is drawn with the
			// current radius; otherwise the existing one just moves.
			if (circle == null) {
				circle = aMap
						.addCircle(new CircleOptions()
								.center(centerPoint)
								.radius(radius)
								.strokeColor(Color.parseColor("#4788ff"))
								.fillColor(Color.parseColor("#224788ff"))
								.strokeWidth(1));
			} else {
				circle.setCenter(centerPoint);
			}

		} else if (requestCode == 11 && resultCode == 99 && data != null) {
			Serializable friend = data.getSerializableExtra("friend");
			if (friend instanceof Group) {
				Group friend11 = (Group) friend;
				groupId = friend11.getGroupId();
				// The label shows the group's first member, falling back to "pp" plus the mobile
				// number when that member has no name.
				Member mb = friend11.getMembers().get(0);
				String name;
				if (TextUtils.isEmpty(mb.getMemberName())) {
					name = "pp" + mb.getMobile();
				} else {
					name = mb.getMemberName();
				}

				friendNameText.setText(name);
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		if (arg0.getId() == R.id.backLayout) {
			finish();
		} else if (arg0.getId() == R.id.saveText) {
			// Checks run in a fixed order (group, then name, then center point), and the first one
			// that fails shows its message and stops the save.
			if (TextUtils.isEmpty(groupId)) {
				showToast(R.string.safe_area_msg1);
				return;
			}

			// The name is checked after trimming, while the text sent below is the untrimmed field
			// value.
			if (!StringUtils.isValidName(nameEdit.getText().toString().trim())) {
				showToast(R.string.safe_area_msg2);
				return;
			}

			if (centerPoint == null) {
				showToast(R.string.safe_area_msg3);
			} else {
				SafeAreaBean safeAreaBean = new SafeAreaBean();
				safeAreaBean.setGroupId(groupId);
				safeAreaBean.setSafeAreaName(nameEdit.getText().toString());
				safeAreaBean.setCenterPointLatitude(String
						.valueOf(centerPoint.latitude));
				safeAreaBean.setCenterPointLongtitude(String
						.valueOf(centerPoint.longitude));
				safeAreaBean.setCenterPointAltitude(String.valueOf(altitude));
				safeAreaBean.setCenterPointAddress(centerAddress);
				safeAreaBean.setSafeAreaRadius(String.valueOf(radius));
				safeAreaBean.setIsArrivedNotice(arrivedNotice);
				safeAreaBean.setIsLeavedNotice(leavedNotice);
				// The dialog stays up until callBack receives request 163 and dismisses it.
				showProgressDialog();
			ApiRequestSender.getInstance().generateSafeArea(dataMgr, safeAreaBean);
			}
		} else if (arg0.getId() == R.id.sepCurrentAddress) {
			if (centerPoint != null) {
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 15), 1000, null);
			}
		} else if (arg0.getId() == R.id.sepAddressNameTV) {
			Intent intent = new Intent(this, SearchPoiActivity.class);
			startActivityForResult(intent, 22);
		} else if (arg0.getId() == R.id.sepFriendSelect) {
			Intent intent = new Intent(this, FriendListActivity.class);
			startActivityForResult(intent, 11);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showActionBar(false);
		StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
		// Dark status bar icons on the white status bar
		if (MzSystemUtils.isBrandMeizu(getApplicationContext())){
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
		} else {
			if (Build.VERSION.SDK_INT < 23) {
				SystemBarTintManager tintManager = new SystemBarTintManager(this);
				tintManager.setStatusBarTintEnabled(true);
				tintManager.setTintColor(Color.parseColor("#808080"));
			} else {
				getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
			}
		}
		setContentView(R.layout.ac_safe_area_create);
		mapView = (MapView) findViewById(R.id.saMapView);
		// The MapView must get onCreate with the saved state before getMap is used; the lifecycle
		// overrides below forward pause, resume, save and destroy for the same reason.
		mapView.onCreate(savedInstanceState);
		aMap = mapView.getMap();
		if (AppHelper.isChineseEnv()) {
			aMap.setMapLanguage(AMap.CHINESE);
		} else {
			aMap.setMapLanguage(AMap.ENGLISH);
		}
		friendNameText = (TextView) findViewById(R.id.sepFriendName);
		nameEdit = (EditText) findViewById(R.id.safeNameET);
		addressText = (TextView) findViewById(R.id.sepAddressNameTV);
		arrivedToggle = (ToggleButton) findViewById(R.id.sepArrivedSW);
		leavedToggle = (ToggleButton) findViewById(R.id.sepLeaveSW);
		radiusGroup = (RadioGroup) findViewById(R.id.saRG);
		radiusGroup.setOnCheckedChangeListener(this);
		findViewById(R.id.backLayout).setOnClickListener(this);
		findViewById(R.id.saveText).setOnClickListener(this);
		findViewById(R.id.sepCurrentAddress).setOnClickListener(this);
		findViewById(R.id.sepFriendSelect).setOnClickListener(this);
		addressText.setOnClickListener(this);
		arrivedToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					arrivedNotice = "1";
				} else {
					arrivedNotice = "0";
				}
			}
		});
		leavedToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
			@Override
			public void onToggle(boolean on) {
				if (on) {
					leavedNotice = "1";
				} else {
					leavedNotice = "0";
				}

			}
		});
		// Runs last, because location and geocode callbacks write to the views bound above.
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
		// Stops location updates so no callback reaches this activity after it is destroyed.
		locator.stopLocating();
		locator = null;
	}

	@Override
	public void onPaPaLocationChanged(int what, AMapLocation a, Location l) {
		// Only event code 10001 is handled; other codes are ignored.
		if (what == 10001) {
			double latitude = a.getLatitude();
			double longitude = a.getLongitude();
			altitude = String.valueOf(a.getAltitude());
			centerPoint = new LatLng(latitude, longitude);
			// A fix that carries its own address is shown at once; otherwise the address is looked
			// up by reverse geocoding.
			if(!TextUtils.isEmpty(a.getAddress())) {
				centerAddress = a.getAddress();
				addressText.setText(centerAddress);
			} else {
				reverseGeocode(centerPoint);
			}

			// RadioGroup.check does not call the listener when the button is already checked, so
			// in that case the 300 m circle and zoom are drawn here directly; otherwise check()
			// triggers onCheckedChanged, which draws them.
			if (radiusGroup.getCheckedRadioButtonId() == R.id.sepRB100m) {
				radius = 300;
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 16), 1000, null);
				circle = aMap.addCircle(new CircleOptions().center(centerPoint)
						.radius(radius).strokeColor(Color.parseColor("#4788ff"))
						.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
			} else {
				radiusGroup.check(R.id.sepRB100m);
			}
		}
	}

	@Override
	public void onPaPaLocationFailed(int what) {
		// On failure, centerPoint keeps whatever value it had (null if nothing was set yet), and
		// the same default-radius path as a successful fix is used.
		if (what == 10001) {
			if (radiusGroup.getCheckedRadioButtonId() == R.id.sepRB100m) {
				radius = 300;
				aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 16), 1000, null);
				circle = aMap.addCircle(new CircleOptions().center(centerPoint)
						.radius(radius).strokeColor(Color.parseColor("#4788ff"))
						.fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
			} else {
				radiusGroup.check(R.id.sepRB100m);
			}
		}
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
		mapView.onSaveInstanceState(outState);
	}

	private void initData() {
		// The geocoder is created before initMap registers the camera listener, because
		// onCameraChange calls reverseGeocode, which needs geocodeSearch.
		geocodeSearch = new GeocodeSearch(this);
		geocodeSearch.setOnGeocodeSearchListener(this);
		initMap();
		// Location starts only after the map and geocoder are ready, since its callbacks use both.
		locator = new LocationManager2(true);
		locator.locate(this);
	}

	private void initMap() {
		UiSettings settings = aMap.getUiSettings();
		settings.setZoomControlsEnabled(false);
		settings.setScaleControlsEnabled(true);
		settings.setCompassEnabled(false);
		settings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);
		// The built-in location button is off; the sepCurrentAddress view instead moves the camera
		// back to centerPoint at zoom 15.
		settings.setMyLocationButtonEnabled(false);
		aMap.setOnCameraChangeListener(this);
	}
}
