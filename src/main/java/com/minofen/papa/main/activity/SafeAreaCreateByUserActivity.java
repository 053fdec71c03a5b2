/*
 * Lets the user place a safe area on an AMap map by choosing a center point and a radius, then
 * sends it to the server. onCreate styles the status bar, binds the views and wires every
 * listener, then initData starts geocoding and a device location request and reads the group id.
 * The center comes from a location fix, a place picked in SearchPoiActivity, or panning the map.
 * The radio group sets the radius and redraws the circle, and reverse geocoding fills in the
 * address. The finish button checks the input, builds a SafeAreaBean and sends it, and callBack
 * closes the screen when the reply succeeds.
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
import com.minofen.papa.protocol.bean.SafeAreaBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.location.LocationManager2;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.togglebutton.ToggleButton;

public class SafeAreaCreateByUserActivity extends ZAActivityBase implements View.OnClickListener, LocationManager2.LocationCallback, RadioGroup.OnCheckedChangeListener,
        AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {

    /**
     * Set only by a successful location fix, and sent with the safe area as text.
     */
    private String altitude;
    private TextView addressView;
    private MapView mapView;
    private GeocodeSearch geocodeSearch;
    private LocationManager2 locationHelper;
    private EditText nameInput;
    private RadioGroup radioGroup;
    /**
     * Circle radius in meters, set by the radio choice: 300, 600, 1000, 1500 or 3200. It stays 0
     * until a choice or a fix sets it.
     */
    private int radius;
    /**
     * Stays null until a location fix, a picked place, or a camera move while a circle exists sets
     * it; onClick will not submit while it is null.
     */
    private LatLng centerPoint;
    /**
     * The one circle drawn on the map. onCheckedChanged removes the old one before it adds a new
     * one.
     */
    private Circle radiusCircle;
    private ToggleButton arrivedToggle;
    private ToggleButton leavedToggle;
    /**
     * "1" or "0" as text, switched by the arrived toggle and sent as is.
     */
    private String arrivedFlag = "0";
    private String leavedFlag = "0";
    /**
     * Replaced in initData by the intent's "groupId" extra.
     */
    private String groupId = "";
    private AMap aMap;
    private String centerAddress;

    /**
     * The answer comes back later in onRegeocodeSearched, which writes centerAddress and the
     * address view; the 5 is the query's search radius around the point.
     */
    private void reverseGeocode(LatLng latLng) {
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 5, GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Must run after onCreate has set aMap and addressView. The geocoder is created before
     * locating starts because the location callback may call reverseGeocode.
     */
    private void initData() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);

        initMap();
        // 初始化定位
        locationHelper = new LocationManager2(true);
        // 开始定位
        locationHelper.locate(this);

        groupId = getIntent().getStringExtra("groupId");
    }


    private void initMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        //不显示缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //让标尺显示出来
        uiSettings.setScaleControlsEnabled(true);
        // 指南针不显示
        uiSettings.setCompassEnabled(false);
        // 设置logo位置
        uiSettings.setLogoPosition(2);

        // 将MyLocation按钮去掉
        uiSettings.setMyLocationButtonEnabled(false);

        // Makes every map pan feed onCameraChange, so the address follows the map center.
        aMap.setOnCameraChangeListener(this);
    }


    /**
     * Handles only request id 163 and returns true to claim it; other ids return false. errCode 0
     * closes the screen, and any other code keeps it open and shows the message.
     */
    @Override
    public boolean callBack(int requestId, int errCode, String errMessage, Object ex) {
        if (requestId == 163) {
            disMissProgressDialog();
            if (errCode == 0) {
                finish();
            } else {
                showToast(errMessage);
            }
            return true;
        }
        return false;
    }

    /**
     * 22 is the request code onClick uses to open SearchPoiActivity. Only result code 1001 carries
     * a Poi under the "pio" key.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 22 && resultCode == 1001) {
            Poi poi = (Poi) data.getParcelableExtra("pio");
            centerAddress = poi.getAddress();
            addressView.setText(centerAddress);
            centerPoint = new LatLng(poi.getLatitude(), poi.getLongitude());
            // A circle is drawn with the current radius if none exists yet; otherwise the existing
            // one is moved. The camera stays where it is.
            if (radiusCircle == null) {
                radiusCircle = aMap.addCircle(new CircleOptions().center(centerPoint)
                        .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                        .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
            } else {
                radiusCircle.setCenter(centerPoint);
            }

        }
    }

    /**
     * Fires repeatedly while the map moves, and each call starts a reverse geocode. The center
     * only follows the camera once a circle exists, so panning before the first circle changes the
     * address but not centerPoint.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        reverseGeocode(cameraPosition.target);
        if (radiusCircle != null) {
            radiusCircle.setCenter(cameraPosition.target);
            centerPoint = cameraPosition.target;
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }

    /**
     * Each option pairs a radius with a zoom so the circle fits on screen. For example,
     * rb_radius_one gives 600 m at zoom 15, and rb_radius_two gives 3200 m at zoom 12. The camera
     * animates for 1000 ms to centerPoint.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int i) {
        // Removing first keeps a single circle on the map after the new one is added below.
        if (radiusCircle != null) {
            radiusCircle.remove();
        }
        if (i == R.id.rb_radius_half) {
            radius = 300;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 16), 1000, null);
            radiusCircle = aMap.addCircle(new CircleOptions().center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        } else if (i == R.id.rb_radius_one) {
            radius = 600;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 15), 1000, null);
            radiusCircle = aMap.addCircle(new CircleOptions().center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        } else if (i == R.id.rb_radius_two_thirds) {
            radius = 1000;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 14), 1000, null);
            radiusCircle = aMap.addCircle(new CircleOptions().center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        } else if (i == R.id.rb_radius_three_quarters) {
            radius = 1500;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 13), 1000, null);
            radiusCircle = aMap.addCircle(new CircleOptions().center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        } else if (i == R.id.rb_radius_two) {
            radius = 3200;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 12), 1000, null);
            radiusCircle = aMap.addCircle(new CircleOptions().center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        } else if (view.getId() == R.id.tv_finish) {
            // The name is trimmed for this check, so a name of only spaces is treated like an
            // empty one.
            if (!StringUtils.isValidName(nameInput.getText().toString().trim())) {
                showToast(R.string.error_safe_area_input_name);
                return;
            }

            if (centerPoint == null) {
                showToast(R.string.error_safe_area_no_center);
                return;
            }

            SafeAreaBean safeAreaBean = new SafeAreaBean();
            safeAreaBean.setGroupId(groupId);
            safeAreaBean.setSafeAreaName(nameInput.getText().toString());
            safeAreaBean.setCenterPointLatitude(String.valueOf(centerPoint.latitude));
            safeAreaBean.setCenterPointLongtitude(String.valueOf(centerPoint.longitude));
            safeAreaBean.setCenterPointAltitude(String.valueOf(altitude));
            safeAreaBean.setCenterPointAddress(centerAddress);
            safeAreaBean.setSafeAreaRadius(String.valueOf(radius));
            safeAreaBean.setIsArrivedNotice(arrivedFlag);
            safeAreaBean.setIsLeavedNotice(leavedFlag);
            // The dialog stays up until callBack dismisses it.
            showProgressDialog();
            ApiRequestSender.getInstance().generateSafeArea(dataMgr, safeAreaBean);

        } else if (view.getId() == R.id.iv_location) {
            // Recenters at a fixed zoom of 15, whatever radius is selected.
            if (centerPoint != null) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 15), 1000, null);
            }
        } else if (view.getId() == R.id.tv_location) {
            Intent intent = new Intent(this, SearchPoiActivity.class);
            // The result is handled in onActivityResult under request code 22.
            startActivityForResult(intent, 22);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        // Meizu devices get dark status bar icons through their own call. Below API 23 the light
        // status bar flag does not exist, so the bar is tinted gray instead of getting dark icons
        // on white.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#808080"));
        } else {
            View decor = this.getWindow().getDecorView();
            decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_safe_area_create_by_user);

        mapView = findViewById(R.id.mapview);
        // The MapView must receive onCreate before getMap is used, and it gets every later
        // lifecycle call forwarded below.
        mapView.onCreate(savedInstanceState);

        aMap = mapView.getMap();
        // Map labels follow the app language: Chinese in a Chinese setting, otherwise English.
        if (AppHelper.isChineseEnv()) {
            aMap.setMapLanguage(AMap.CHINESE);
        } else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }
        nameInput = findViewById(R.id.et_area_name);
        addressView = findViewById(R.id.tv_location);
        arrivedToggle = findViewById(R.id.tb_arrived);
        leavedToggle = findViewById(R.id.tb_leaved);
        radioGroup = findViewById(R.id.rg_radius);
        radioGroup.setOnCheckedChangeListener(this);

        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_finish).setOnClickListener(this);
        findViewById(R.id.iv_location).setOnClickListener(this);
        addressView.setOnClickListener(this);
        // Each toggle only flips its flag between "1" and "0"; the values are read when the user
        // taps finish.
        arrivedToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean checked) {
                if (checked) {
                    arrivedFlag = "1";
                } else {
                    arrivedFlag = "0";
                }
            }
        });

        leavedToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean checked) {
                if (checked) {
                    leavedFlag = "1";
                } else {
                    leavedFlag = "0";
                }
            }
        });
        // Called last, because initMap needs aMap and the location callback writes to addressView
        // and radioGroup.
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // Stops location updates so that no callback reaches this activity after it is destroyed.
        locationHelper.stopLocating();
        locationHelper = null;
    }

    /**
     * Acts only on status 10001. The address comes from the fix itself, or from a reverse geocode
     * when the fix has none.
     */
    @Override
    public void onPaPaLocationChanged(int status, AMapLocation aMapLocation, Location location) {
        if (status == 10001) {
            double lat = aMapLocation.getLatitude();
            double lgt = aMapLocation.getLongitude();
            altitude = String.valueOf(aMapLocation.getAltitude());
            centerPoint = new LatLng(lat, lgt);
            if (!TextUtils.isEmpty(aMapLocation.getAddress())) {
                centerAddress = aMapLocation.getAddress();
                addressView.setText(centerAddress);
            } else {
                reverseGeocode(centerPoint);
            }
            // Checking a button that is already checked does not fire onCheckedChanged, so the 300
            // m circle is drawn here directly. Otherwise check() fires the listener, which draws
            // it.
            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_radius_half) {
                radius = 300;
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 16), 1000, null);
                radiusCircle = aMap.addCircle(new CircleOptions().center(centerPoint)
                        .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                        .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
            } else {
                radioGroup.check(R.id.rb_radius_half);
            }
        }
    }

    /**
     * Uses the same status test and the same 300 m default as a fix, but centers on whatever
     * centerPoint already holds.
     */
    @Override
    public void onPaPaLocationFailed(int status) {
        if (status == 10001) {
            if (radioGroup.getCheckedRadioButtonId() == R.id.rb_radius_half) {
                radius = 300;
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 16), 1000, null);
                radiusCircle = aMap.addCircle(new CircleOptions().center(centerPoint)
                        .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                        .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
            } else {
                radioGroup.check(R.id.rb_radius_half);
            }
        }
    }

    /**
     * Forwards pause to the MapView, as the map requires.
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * No forward geocode is ever requested, so nothing is handled here.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
        // Only result code 1000 with a non-null formatted address is used. The latest reply
        // overwrites centerAddress, including an address set from a picked place.
        if (rCode == 1000) {
            if (result != null && result.getRegeocodeAddress() != null
                    && result.getRegeocodeAddress().getFormatAddress() != null) {
                String address = result.getRegeocodeAddress().getFormatAddress();
                centerAddress = address;
                addressView.setText(address);
            }
        }
    }

    /**
     * Forwards resume to the MapView.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * Lets the MapView store its state so onCreate can restore it.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
