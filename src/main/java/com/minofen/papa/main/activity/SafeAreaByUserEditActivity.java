/*
 * Edits an existing safe area for a member. The area and member arrive as serializable extras
 * "data" and "user" and fill the name, address, notification switches and radius buttons, while an
 * AMap view draws the area as a circle. Camera moves start a reverse-geocode lookup that later
 * replaces the address and, once a circle exists, recenter it; a place picked in SearchPoiActivity
 * moves it too. Each notification switch sends both flags at once and is flipped back if the reply
 * fails, while save sends the whole area and closes on success.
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
import com.minofen.papa.protocol.bean.SafeAreaFriendBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.togglebutton.ToggleButton;

public class SafeAreaByUserEditActivity extends ZAActivityBase implements View.OnClickListener,RadioGroup.OnCheckedChangeListener,AMap.OnCameraChangeListener, GeocodeSearch.OnGeocodeSearchListener{

    private TextView userText;
    private EditText nameEdit;
    private TextView addressText;
    private ToggleButton arrivedSwitch;
    private ToggleButton leftSwitch;
    private RadioGroup radioGroup;

    private AMap aMap;
    private MapView mapView;
    private Circle radiusCircle;
    private GeocodeSearch geocodeSearch;

    /**
     * Circle radius in meters; the radio buttons set 300, 600, 1000, 1500 or 3200, and save sends
     * it as a string.
     */
    private int radius;
    private String safeAreaId;//编辑返回的id要带过去
    /**
     * Notification flags kept as "1" or "0" strings; initView overwrites them from the loaded
     * area, and both are sent whenever either switch changes.
     */
    private String arrivedNotice = "0";
    private String leavedNotice = "0";
    /**
     * Center of the circle. It stays null when the loaded area lacks a latitude or longitude,
     * until a place is picked or the camera moves while a circle is shown; save refuses to send
     * while it is null.
     */
    private LatLng centerPoint;
    /**
     * Id of the switch that changed last, so callBack knows which switch to flip back when API id
     * 164 reports a failure.
     */
    private int toggledViewId;
    private String address;
    private String altitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // On Meizu devices a vendor helper darkens the status bar text; elsewhere, before Android
        // M a gray tint is drawn behind the bar, and from M on the light-status-bar flag makes the
        // icons dark.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())){
            //魅族特殊处理，状态栏变色。
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        }else {
            if(Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setStatusBarTintColor(Color.parseColor("#808080"));
            } else {
                //灰色字体
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_safearea_user_edit);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must get onCreate with the saved state before getMap is used; the lifecycle
        // overrides below forward the remaining calls.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        if(AppHelper.isChineseEnv()){
            aMap.setMapLanguage(AMap.CHINESE);
        }else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }
        // initView runs before initData, so geocodeSearch does not exist yet while initView sets
        // the radio button; the camera listener that calls requestAddress is registered only in
        // initMap, after geocodeSearch is created.
        initView();
        initData();
    }

    /**
     * Starts an asynchronous reverse-geocode lookup for the given point; the result arrives in
     * onRegeocodeSearched, which overwrites address and its label.
     */
    private void requestAddress(LatLng latLng){
        LatLonPoint latLonPoint = new LatLonPoint(latLng.latitude,latLng.longitude);
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint,5,GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }
    private void initData() {
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
        initMap();
    }

    private void initMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        // 缩放按钮
        uiSettings.setZoomControlsEnabled(false);
        // 比例尺,默认左下角
        uiSettings.setScaleControlsEnabled(true);
        //指南针
        uiSettings.setCompassEnabled(false);
        //设置Logo的位置
        uiSettings.setLogoPosition(2);
        // 隐藏定位按钮
        uiSettings.setMyLocationButtonEnabled(false);

        aMap.setOnCameraChangeListener(this);
    }

    private void initView() {
        userText = (TextView) findViewById(R.id.text_content);
        nameEdit = (EditText) findViewById(R.id.edite_text);
        addressText = (TextView) findViewById(R.id.edit_address);
        arrivedSwitch = (ToggleButton) findViewById(R.id.arrived);
        leftSwitch = (ToggleButton) findViewById(R.id.left);
        radioGroup = (RadioGroup) findViewById(R.id.edit_range_radio_group);
        radioGroup.setOnCheckedChangeListener(this);

        findViewById(R.id.back).setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
        findViewById(R.id.anchor).setOnClickListener(this);
        findViewById(R.id.btn_delete).setOnClickListener(this);
        addressText.setOnClickListener(this);

        // The caller must put both extras in the intent; their fields are read right away.
        SafeAreaFriendBean.ListBean listBean = (SafeAreaFriendBean.ListBean) getIntent().getSerializableExtra("data");
        SafeAreaFriendBean.MemberBean member = (SafeAreaFriendBean.MemberBean) getIntent().getSerializableExtra("user");

        nameEdit.setText(listBean.getSafeAreaName());
        // The center is parsed only when both coordinates are non-empty; otherwise centerPoint
        // stays null.
        if(!TextUtils.isEmpty(listBean.getCenterPointLatitude())
                && !TextUtils.isEmpty(listBean.getCenterPointLongitude())){
            centerPoint = new LatLng(Double.parseDouble(listBean.getCenterPointLatitude()),Double.parseDouble(listBean.getCenterPointLongitude()));
        }
        safeAreaId = String.valueOf(listBean.getId());
        address = listBean.getCenterPointAddress();
        addressText.setText(address);
        radius = listBean.getSafeAreaRadius();
        altitude = listBean.getCenterPointAltitude();

        String username = member.getUsername();
        String mobile = member.getMobile();
        // A member without a username is shown as "pp" followed by the mobile number; for example,
        // mobile "123" is shown as "pp123".
        if(TextUtils.isEmpty(username)){
            mobile = "pp" + mobile;
            username = mobile;
        }
        userText.setText(username);
        leavedNotice = listBean.getIsLeavedNotice();
        arrivedNotice = listBean.getIsArrivedNotice();

        // Each switch change stores its own flag, remembers which switch moved and sends both
        // current flags with the area id, so the other flag is resent unchanged.
        arrivedSwitch.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    arrivedNotice = "1";
                }else {
                    arrivedNotice = "0";
                }
                toggledViewId = arrivedSwitch.getId();
                ApiRequestSender.getInstance().arrivedLeavedRemindAlt(dataMgr,arrivedNotice, leavedNotice,safeAreaId);
            }
        });
        leftSwitch.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    leavedNotice = "1";
                }else {
                    leavedNotice = "0";
                }
                toggledViewId = leftSwitch.getId();
                ApiRequestSender.getInstance().arrivedLeavedRemindAlt(dataMgr,arrivedNotice, leavedNotice,safeAreaId);
            }
        });
        if("1".equals(leavedNotice)){
            leftSwitch.setToggleOn();
        }else {
            leftSwitch.setToggleOff();
        }
        if("1".equals(arrivedNotice)){
            arrivedSwitch.setToggleOn();
        }else {
            arrivedSwitch.setToggleOff();
        }
        // A radius that is not one of the five values leaves the buttons as the layout set them
        // and draws no circle. For 300 the circle is drawn here directly when range_300 is already
        // checked, because RadioGroup.check reports no change for the button already checked; the
        // other cases go through onCheckedChanged.
        switch (radius){
            case 300:
                if(radioGroup.getCheckedRadioButtonId() == R.id.range_300){
                    if(radiusCircle != null){
                        radiusCircle.remove();
                    }
                    radius = 300;
                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 16.0F), 1000, null);

                    radiusCircle = aMap.addCircle(new CircleOptions()
                            .center(centerPoint)
                            .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                            .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
                }else {
                    radioGroup.check(R.id.range_300);
                }
                break;
            case 600:
                radioGroup.check(R.id.range_600);
                break;
            case 1000:
                radioGroup.check(R.id.range_1000);
                break;
            case 1500:
                radioGroup.check(R.id.range_1500);
                break;
            case 3200:
                radioGroup.check(R.id.range_3200);
                break;
        }

    }

    @Override
    public boolean callBack(int ApiID, int resCode, String message, Object result) {

        // API id 167 closes the progress dialog. resCode 0 finishes the screen, and any other code
        // shows the message and leaves the form open.
        if (ApiID == 167) {
            disMissProgressDialog();
            if(resCode == 0){
                finish();
            }else {
                showToast(message);
            }
            return true;
        }
        // For API id 164, a non-zero resCode shows the message, flips the switch named by
        // toggledViewId back and rebuilds that switch's flag from its new state. For example, if
        // arrived was turned on and the request fails, the switch ends off and arrivedNotice is
        // "0".
        if(ApiID == 164){
            if(resCode != 0){
                showToast(message);
                // 请求失败时把开关恢复原状
                if(toggledViewId == R.id.arrived){
                    if(arrivedSwitch.isToggleOn()){
                        arrivedSwitch.setToggleOff();
                    }else {
                        arrivedSwitch.setToggleOn();
                    }
                    arrivedNotice = arrivedSwitch.isToggleOn() ? "1" : "0";
                }else if(toggledViewId == R.id.left){
                    if(leftSwitch.isToggleOn()){
                        leftSwitch.setToggleOff();
                    }else {
                        leftSwitch.setToggleOn();
                    }
                    leavedNotice = leftSwitch.isToggleOn() ? "1" : "0";
                }

            }
            return true;

        }
        // API id 168 finishes the screen on resCode 0 and otherwise shows the message; in both
        // cases it falls through to return false.
        if(ApiID == 168){
            if(resCode == 0){
                finish();
            }else {
                showToast(message);
            }
        }
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 22 is the address search started from the address label, and only result code
        // 1001 carries a Poi in the "pio" extra. The picked point becomes centerPoint, and the
        // circle is moved there or created with the current radius; the camera itself is not
        // moved.
        if(requestCode == 22 && resultCode == 1001){
            Poi poi = data.getParcelableExtra("pio");
            address = poi.getAddress();
            addressText.setText(address);
            centerPoint = new LatLng(poi.getLatitude(), poi.getLongitude());
            if (radiusCircle == null) {
                radiusCircle = aMap.addCircle(new CircleOptions()
                        .center(centerPoint)
                        .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                        .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
            }else {
                radiusCircle.setCenter(centerPoint);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.back){
            finish();
        }else if(v.getId() == R.id.tv_save){
            // The trimmed name must pass isValidName, but the name sent is the text as typed.
            if(!StringUtils.isValidName(nameEdit.getText().toString().trim())){
                showToast(R.string.address_name_illegal);
                return;
            }
            // A null center means no place was ever set, so nothing is sent.
            if(centerPoint == null){
                showToast(R.string.safe_area_add);
                return;
            }
            SafeAreaBean safeAreaBean = new SafeAreaBean();
            safeAreaBean.setSafeAreaName(nameEdit.getText().toString());
            safeAreaBean.setCenterPointLatitude(String.valueOf(centerPoint.latitude));
            safeAreaBean.setCenterPointLongtitude(String.valueOf(centerPoint.longitude));
            safeAreaBean.setCenterPointAltitude(String.valueOf(altitude));
            // address holds the loaded or picked place, or the one geocoded after a camera move.
            safeAreaBean.setCenterPointAddress(address);
            safeAreaBean.setSafeAreaRadius(String.valueOf(radius));
            safeAreaBean.setIsArrivedNotice(arrivedNotice);
            safeAreaBean.setIsLeavedNotice(leavedNotice);
            safeAreaBean.setSafeAreaId(safeAreaId);
            showProgressDialog();
            ApiRequestSender.getInstance().editSafeAreaBean(dataMgr, safeAreaBean);
        }else if(v.getId() == R.id.anchor){
            if(centerPoint != null){
                // Re-centers at zoom 15, whatever radius is selected.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 15.0F), 1000, null);
            }
        }else if(v.getId() == R.id.edit_address){
            Intent intent = new Intent(this,SearchPoiActivity.class);
            startActivityForResult(intent,22);
        }else if(v.getId() == R.id.btn_delete){
            // Deletion is handed to SafeAreaDeleteDialog, which gets only the area id.
            SafeAreaDeleteDialog safeAreaDeleteDialog = SafeAreaDeleteDialog.newInstance(safeAreaId);
            safeAreaDeleteDialog.show(getSupportFragmentManager(),"SafeAreaDeleteDialog");
        }

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The old circle is removed first and a new one is drawn for the chosen button, so only
        // one circle is shown. Each larger radius zooms out one level, from 16 at 300 m down to 12
        // at 3200 m.
        if(radiusCircle != null){
            radiusCircle.remove();
        }
        if(checkedId == R.id.range_300){
            radius = 300;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 16.0F), 1000, null);

            radiusCircle = aMap.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        }else if(checkedId == R.id.range_600){
            radius = 600;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 15.0F), 1000, null);

            radiusCircle = aMap.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        }else if(checkedId == R.id.range_1000){
            radius = 1000;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 14.0F), 1000, null);

            radiusCircle = aMap.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        }else if(checkedId == R.id.range_1500){
            radius = 1500;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 13.0F), 1000, null);

            radiusCircle = aMap.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        }else if(checkedId == R.id.range_3200){
            radius = 3200;
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(centerPoint, 12.0F), 1000, null);

            radiusCircle = aMap.addCircle(new CircleOptions()
                    .center(centerPoint)
                    .radius(radius).strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff")).strokeWidth(1));
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // Every camera move starts a reverse-geocode lookup and moves the circle to the new map
        // center. centerPoint follows the circle, so save uses the center that is shown.
        requestAddress(cameraPosition.target);
        // Without a circle only the address lookup runs, and centerPoint keeps its value.
        if (radiusCircle != null){
            radiusCircle.setCenter(cameraPosition.target);
            centerPoint = cameraPosition.target;
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        //销毁地图
        mapView.onDestroy();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        //重新绘制加载地图
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        //暂停地图的绘制
        mapView.onPause();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // Only result code 1000 with a non-null formatted address replaces address; any other
        // result keeps the previous text.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                address = regeocodeResult.getRegeocodeAddress().getFormatAddress() ;
                addressText.setText(address);
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

}
