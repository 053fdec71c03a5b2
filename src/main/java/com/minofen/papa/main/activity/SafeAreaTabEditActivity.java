/*
 * Edits one stored safe area: it reads the area and its member from the launching intent, shows
 * them over an AMap map, and lets the user change name, center, radius and arrive/leave alerts.
 * The center comes from the stored coordinates, from a place picked in SearchPoiActivity, or from
 * panning the map, and each camera move starts a reverse geocode whose answer replaces the shown
 * address. The radio group sets the radius, redraws the one circle and zooms the camera. Alert
 * toggles send their change at once and are reverted in callBack on failure; the rest is sent only
 * on save.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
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
import com.minofen.papa.main.dialog.SafeAreaDeleteDialog;
import com.minofen.papa.protocol.bean.SafeAreaBean;
import com.minofen.papa.protocol.bean.SafeAreaFriendAllBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.togglebutton.ToggleButton;

public class SafeAreaTabEditActivity extends ZAActivityBase implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener {
    private EditText nameEdit;
    private TextView userText;
    private TextView addressText;
    private ToggleButton arrivedToggle;
    private ToggleButton leavedToggle;
    private RadioGroup radioGroup;
    /**
     * "1" when the arrive alert is on, "0" otherwise; the same string goes into the toggle request
     * and the saved bean, and initView replaces it with the stored value.
     */
    private String arrivedNotice = "0";
    private String leavedNotice = "0";
    private String poiAddress;
    /**
     * View id of the toggle that sent the latest alert request, so callBack knows which one to
     * flip back if that request fails.
     */
    private int toggleId;
    /**
     * Kept as the stored string and sent back unchanged on save.
     */
    private String altitude;

    private GeocodeSearch geocodeSearch;
    //图层相关
    private MapView mapView;
    private AMap map;
    /**
     * The only circle on the map; every redraw removes the old one first. While it is null, camera
     * moves do not change centerPoint.
     */
    private Circle radiusCircle;
    /**
     * Center sent on save; null if the stored area lacks a latitude or longitude, until a place is
     * picked in SearchPoiActivity.
     */
    private LatLng centerPoint;
    /**
     * Circle radius in meters; it becomes one of 300, 600, 1000, 1500 or 3200 once a radio button
     * is chosen, and the stored value is used as is until then.
     */
    private int radius;
    /**
     * String form of the stored area id, sent with the alert, save and delete requests.
     */
    private String areaId;

    /**
     * Starts one asynchronous reverse geocode; the answer arrives in onRegeocodeSearched, not
     * here.
     */
    private void requestAddress(LatLng latLng) {
        // 根据用户选择的坐标位置, latlonPoint为地图标志的坐标点, 5表示范围属性, "autonavi"表示高德坐标系
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude, latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 5f, "autonavi");
        geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
    }

    private void initData() {
        // The geocoder is created before initMap registers the camera listener, because
        // onCameraChange calls requestAddress, which uses geocodeSearch.
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        initMap();
    }

    private void initMap() {
        // Turns off the zoom, compass and my-location buttons, keeps the scale bar, and only then
        // subscribes to camera changes.
        UiSettings uiSettings = map.getUiSettings();
        //隐藏缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        //显示比例尺
        uiSettings.setScaleControlsEnabled(true);
        //指南针
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoPosition(2);
        //隐藏定位按钮
        uiSettings.setMyLocationButtonEnabled(false);
        map.setOnCameraChangeListener(this);
    }

    private void initView() {
        userText = findViewById(R.id.text_user);
        nameEdit = findViewById(R.id.id_name);
        addressText = findViewById(R.id.text_address);
        arrivedToggle = findViewById(R.id.arrived_toggle);
        leavedToggle = findViewById(R.id.leaved_toggle);
        radioGroup = findViewById(R.id.radioButton);
        radioGroup.setOnCheckedChangeListener(this);
        findViewById(R.id.b_back).setOnClickListener(this);
        findViewById(R.id.text_save).setOnClickListener(this);
        findViewById(R.id.image_target).setOnClickListener(this);
        findViewById(R.id.image_delete).setOnClickListener(this);
        addressText.setOnClickListener(this);
        // The caller must supply both the "data" and "user" extras; they are used below without
        // null checks.
        SafeAreaFriendAllBean.ListBean.Bean safeArea = (SafeAreaFriendAllBean.ListBean.Bean) getIntent()
                .getSerializableExtra("data");
        SafeAreaFriendAllBean.ListBean.MemberBean user =
                (SafeAreaFriendAllBean.ListBean.MemberBean) getIntent().getSerializableExtra("user");
        nameEdit.setText(safeArea.getSafeAreaName());
        // Coordinates are kept only when both strings are non-empty; Double.parseDouble throws on
        // text that is not a number.
        if (!TextUtils.isEmpty(safeArea.getCenterPointLatitude())
                && !TextUtils.isEmpty(safeArea.getCenterPointLongitude())) {
            centerPoint = new LatLng(Double.parseDouble(safeArea.getCenterPointLatitude()),
                    Double.parseDouble(safeArea.getCenterPointLongitude()));
        }
        areaId = String.valueOf(safeArea.getId());
        poiAddress = safeArea.getCenterPointAddress();
        addressText.setText(poiAddress);
        radius = safeArea.getSafeAreaRadius();
        altitude = safeArea.getCenterPointAltitude();
        String userName = user.getUsername();
        String mobile = user.getMobile();
        // A member without a username is shown as "pp" followed by the mobile, e.g. mobile "123"
        // shows "pp123".
        if (TextUtils.isEmpty(userName)) {
            userName = "pp" + mobile;
        }
        userText.setText(userName);
        leavedNotice = safeArea.getIsLeavedNotice();
        arrivedNotice = safeArea.getIsArrivedNotice();
        // Each toggle change updates its own flag and at once sends both current flags for this
        // area, so the other flag is resent unchanged.
        arrivedToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isOpen) {
                if (isOpen) {
                    arrivedNotice = "1";
                } else {
                    arrivedNotice = "0";
                }
                toggleId = arrivedToggle.getId();
                ApiRequestSender.getInstance().arrivedLeavedRemindAlt(dataMgr, arrivedNotice, leavedNotice, areaId);
            }
        });
        leavedToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean isOpen) {
                if (isOpen) {
                    leavedNotice = "1";
                } else {
                    leavedNotice = "0";
                }
                toggleId = leavedToggle.getId();
                ApiRequestSender.getInstance().arrivedLeavedRemindAlt(dataMgr, arrivedNotice, leavedNotice, areaId);
            }
        });
        // The stored flags set the starting positions; any value other than "1" counts as off.
        if ("1".equals(leavedNotice)) {
            leavedToggle.setToggleOn();
        } else {
            leavedToggle.setToggleOff();
        }
        if ("1".equals(arrivedNotice)) {
            arrivedToggle.setToggleOn();
        } else {
            arrivedToggle.setToggleOff();
        }
        // Checking the radio button for the stored radius lets onCheckedChanged draw the circle
        // and zoom. For 300, rb_safe may already be checked, and RadioGroup.check does not fire
        // the listener for the button already checked, so that branch draws the circle itself at
        // zoom 16. A radius outside the five values draws no circle and keeps the stored radius.
        switch (radius) {
            case 300:
                int checked = radioGroup.getCheckedRadioButtonId();
                if (checked == R.id.rb_safe) {
                    if (radiusCircle != null) {
                        radiusCircle.remove();
                    }
                    radius = 300;
                    CameraUpdate update = CameraUpdateFactory.newLatLngZoom(centerPoint, 16);
                    map.animateCamera(update, 1000, null);
                    radiusCircle = map.addCircle(new CircleOptions()
                            .center(centerPoint)
                            .radius(radius)
                            .strokeColor(Color.parseColor("#4788ff"))
                            .fillColor(Color.parseColor("#224788ff"))
                            .strokeWidth(1));
                } else {
                    radioGroup.check(R.id.rb_safe);
                }
                break;
            case 600:
                radioGroup.check(R.id.rb_safe1);
                break;
            case 1000:
                radioGroup.check(R.id.rb_safe2);
                break;
            case 1500:
                radioGroup.check(R.id.rb_safe3);
                break;
            case 3200:
                radioGroup.check(R.id.rb_safe4);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // The status bar is white; Meizu devices get dark status text through their own call,
        // versions below API 23 lack SYSTEM_UI_FLAG_LIGHT_STATUS_BAR and get a gray tint instead,
        // and newer versions set that flag.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            //魅族的切换状态栏文字的颜色
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else if (Build.VERSION.SDK_INT < 23) {
            SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
            systemBarTintManager.setStatusBarTintEnabled(true);
            systemBarTintManager.setTintColor(Color.parseColor("#808080"));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_safe_area_edit);
        mapView = (MapView) findViewById(R.id.map);
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        // Map labels follow the app language: Chinese when AppHelper reports a Chinese
        // environment, English otherwise.
        if (AppHelper.isChineseEnv()) {
            map.setMapLanguage("zh_cn");
        } else {
            map.setMapLanguage("en");
        }
        initView();
        initData();
    }

    @Override
    public boolean callBack(int netId, int retCode, String desc, Object data) {
        if (netId == 167) {
            disMissProgressDialog();
            if (retCode == 0) {
                finish();
            } else {
                showToast(desc);
            }
            return true;
        } else if (netId == 164) {
            // Only failures need work: the toggle already shows the new state, so it is flipped
            // back and its flag is re-read from it. A success leaves both as they are.
            if (retCode != 0) {
                showToast(desc);
                // 请求失败时恢复开关状态
                if (toggleId == R.id.arrived_toggle) {
                    if (arrivedToggle.isToggleOn()) {
                        arrivedToggle.setToggleOff();
                    } else {
                        arrivedToggle.setToggleOn();
                    }
                    arrivedNotice = arrivedToggle.isToggleOn() ? "1" : "0";
                } else if (toggleId == R.id.leaved_toggle) {
                    if (leavedToggle.isToggleOn()) {
                        leavedToggle.setToggleOff();
                    } else {
                        leavedToggle.setToggleOn();
                    }
                    leavedNotice = leavedToggle.isToggleOn() ? "1" : "0";
                }
            }
            return true;
        } else if (netId == 168) {
            if (retCode == 0) {
                finish();
            } else {
                showToast(desc);
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the search started with request code 22 from the address text, answered with result
        // code 1001, is used; the picked place replaces both the address and the center. A circle
        // is created with the current radius if none exists, else the existing one is moved; the
        // camera stays where it is.
        if (requestCode == 22 && resultCode == 1001) {
            Poi poi = data.getParcelableExtra("pio");
            poiAddress = poi.getAddress();
            addressText.setText(poiAddress);
            centerPoint = new LatLng(poi.getLatitude(), poi.getLongitude());
            if (radiusCircle == null) {
                radiusCircle = map.addCircle(new CircleOptions()
                        .center(centerPoint)
                        .radius(radius)
                        .strokeColor(Color.parseColor("#4788ff"))
                        .fillColor(Color.parseColor("#224788ff"))
                        .strokeWidth(1));
            } else {
                radiusCircle.setCenter(centerPoint);
            }
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // This fires repeatedly while the map moves, sending one reverse-geocode request each
        // time. The circle and centerPoint, which is what gets saved, follow the camera.
        LatLng tagetLatLng = cameraPosition.target;
        requestAddress(tagetLatLng);
        // centerPoint is updated only while a circle exists; with none drawn, panning changes the
        // shown address but not the saved center.
        if (radiusCircle != null) {
            centerPoint = tagetLatLng;
            radiusCircle.setCenter(cameraPosition.target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int resultCode) {
        // Answers arrive asynchronously, so whichever arrives last sets poiAddress, which is also
        // what save sends. Any other result code, or a missing formatted address, leaves the
        // address unchanged.
        if (resultCode == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                poiAddress = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                addressText.setText(poiAddress);
            }
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
        if (radiusCircle != null) {
            radiusCircle.remove();
        }
        if (checkId == R.id.rb_safe) {
            radius = 300;
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(centerPoint, 16);
            map.animateCamera(update, 1000, null);
            radiusCircle = map.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius)
                    .strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff"))
                    .strokeWidth(1));
        } else if (checkId == R.id.rb_safe1) {
            radius = 600;
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(centerPoint, 15);
            map.animateCamera(update, 1000, null);
            radiusCircle = map.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius)
                    .strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff"))
                    .strokeWidth(1));
        } else if (checkId == R.id.rb_safe2) {
            radius = 1000;
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(centerPoint, 14);
            map.animateCamera(update, 1000, null);
            radiusCircle = map.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius)
                    .strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff"))
                    .strokeWidth(1));
        } else if (checkId == R.id.rb_safe3) {
            radius = 1500;
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(centerPoint, 13);
            map.animateCamera(update, 1000, null);
            radiusCircle = map.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius)
                    .strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff"))
                    .strokeWidth(1));
        } else if (checkId == R.id.rb_safe4) {
            radius = 3200;
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(centerPoint, 12f);
            map.animateCamera(update, 1000, null);
            radiusCircle = map.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius)
                    .strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff"))
                    .strokeWidth(1));
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.b_back) {
            finish();
        } else if (view.getId() == R.id.text_save) {
            if (!StringUtils.isValidName(nameEdit.getText().toString().trim())) {
                showToast(R.string.warnning_not_safe_area);
                return;
            }
            if (centerPoint == null) {
                showToast(R.string.safe_area_center_address);
                return;
            }
            SafeAreaBean safeAreaBean = new SafeAreaBean();
            safeAreaBean.setSafeAreaName(nameEdit.getText().toString());
            safeAreaBean.setCenterPointLatitude(String.valueOf(centerPoint.latitude));
            safeAreaBean.setCenterPointLongtitude(String.valueOf(centerPoint.longitude));
            safeAreaBean.setCenterPointAltitude(String.valueOf(altitude));
            // poiAddress holds the loaded or picked place, or the one geocoded after a camera move.
            safeAreaBean.setCenterPointAddress(poiAddress);
            safeAreaBean.setSafeAreaRadius(String.valueOf(radius));
            safeAreaBean.setIsArrivedNotice(arrivedNotice);
            safeAreaBean.setIsLeavedNotice(leavedNotice);
            safeAreaBean.setSafeAreaId(areaId);
            showProgressDialog();
            ApiRequestSender.getInstance().editSafeAreaBean(dataMgr, safeAreaBean);
        } else if (view.getId() == R.id.image_target) {
            // Recenters on the saved center at zoom 15 whatever the chosen radius; does nothing
            // without a center.
            if (centerPoint != null) {
                CameraUpdate update = CameraUpdateFactory.newLatLngZoom(centerPoint, 15);
                map.animateCamera(update, 1000, null);
            }
        } else if (view.getId() == R.id.text_address) {
            // Request code 22 is the one onActivityResult checks for.
            Intent intent = new Intent(this, SearchPoiActivity.class);
            startActivityForResult(intent, 22);
        } else if (view.getId() == R.id.image_delete) {
            // Deletion is left to the dialog, which receives only the area id.
            SafeAreaDeleteDialog.newInstance(areaId).show(getSupportFragmentManager(), "SafeAreaDeleteDialog");
        }
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        // The MapView does not follow the activity lifecycle by itself, so each lifecycle callback
        // here is passed on to it.
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state goes into the same bundle that onCreate later hands to mapView.onCreate.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The map is released after the activity's own teardown.
        mapView.onDestroy();
    }
}
