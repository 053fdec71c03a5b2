/*
 * Shows where a sign-in message was recorded on a fixed map and lets the user open a sign-in
 * screen for the same member. onCreate reads the name, time, user and message identifiers from the
 * Intent, fills two labels, sets up a static AMap view and sends an address query for the message.
 * callBack then fills the address and building labels and, when coordinates are present, draws the
 * member's avatar as a marker. The check button runs network, GPS and permission checks before a
 * relation query, and a reply code of "1" opens LocationSignActivity. Each activity lifecycle
 * callback is forwarded to the MapView.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.readystatesoftware.systembartint.SystemBarTintManager;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.image.util.BitmapUtil;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.CheakFriendBean;
import com.minofen.papa.protocol.bean.LocationSignDetialsBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.widget.StatusBarUtil;

public class LocationSignDetialsActivity extends ZAActivityBase implements View.OnClickListener {

    private TextView tvPoi;
    private TextView tvAddress;
    private TextView tvTime;
    private TextView tvName;

    private AMap map;
    private MapView mapView;

    /**
     * Set from the Intent in onCreate and read later in callBack: userId goes into the relation
     * query and is passed on as memberId, userId and imageName build the avatar URL, and sex picks
     * the fallback avatar.
     */
    private String userId;
    private String imageName;
    private String sex;

    /**
     * Returns true for the two request types handled here and false for any other type.
     */
    @Override
    public boolean callBack(int requestType, final int errorCode, String errorMsg, Object response) {
        switch (requestType) {
            case 325:
                // A non-zero error code shows the server message; a CheakFriendBean whose code is
                // not "1" shows a fixed string resource instead of opening the next screen.
                if (errorCode == 0) {
                    if (response instanceof CheakFriendBean) {
                        String code = ((CheakFriendBean) response).getCode();
                        if ("1".equals(code)) {
                            Analytics.getInstance().trackEvent(this, "3.9.0_\u5bf9TA\u7b7e\u5230_\u70b9\u51fb");
                            Intent intent = new Intent(this, LocationSignActivity.class);
                            // LocationSignActivity gets signType "3" and this screen's userId as
                            // memberId.
                            intent.putExtra("signType", "3");
                            intent.putExtra("memberId", userId);
                            startActivity(intent);
                        } else {
                            showToast(2131755687);
                        }
                    }
                } else {
                    showToast(errorMsg);
                }
                break;
            case 321:
                if (errorCode == 0) {
                    if (response instanceof LocationSignDetialsBean) {

                        LocationSignDetialsBean locationSignDetialsBean = (LocationSignDetialsBean) response;
                        tvAddress.setText(locationSignDetialsBean.getAddress());
                        tvPoi.setText(locationSignDetialsBean.getBuilding());

                        String latitude = locationSignDetialsBean.getLatitude();
                        String longtitude = locationSignDetialsBean.getLongtitude();

                        // The marker is drawn only when both coordinate strings are non-empty;
                        // otherwise only the labels change.
                        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longtitude)) {

                            // Final so both Glide callbacks below can capture it; e.g. "31.2" and
                            // "121.5" give LatLng(31.2, 121.5).
                            final LatLng latLng = new LatLng(Double.valueOf(latitude), Double.valueOf(longtitude));

                            DrawableTypeRequest<String> builder = Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageName));
                            // error() sets the gender avatar as the fallback, so onLoadFailed
                            // receives that drawable as errorDrawable and the marker still gets an
                            // icon when the URL cannot be loaded.
                            builder.error(AppHelper.getGenderAvatarRes(sex));
                            builder.into(new SimpleTarget<com.bumptech.glide.load.resource.drawable.GlideDrawable>() {

                                @Override
                                    public void onLoadFailed(Exception e, Drawable errorDrawable) {

                                        // The drawable is turned into a bitmap icon at latLng, and
                                        // the camera animates there at zoom 15; onResourceReady
                                        // repeats these steps with the loaded avatar.
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.drawableToBitmap(LocationSignDetialsActivity.this, errorDrawable));
                                        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap);
                                        map.addMarker(markerOptions);
                                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                                    }

                                    @Override
                                    public void onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, com.bumptech.glide.request.animation.GlideAnimation<? super com.bumptech.glide.load.resource.drawable.GlideDrawable> animation) {
                                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.drawableToBitmap(LocationSignDetialsActivity.this, resource));
                                        MarkerOptions markerOptions = new MarkerOptions().position(latLng).icon(bitmap);
                                        map.addMarker(markerOptions);
                                        map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 15));
                                    }
                            });
                        }
                    }
                }
                break;
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_check:

                // Checks run in the order network, GPS, permission; the first one that fails shows
                // its toast and stops the query.
                if (!isNetworkEnable()) {
                    showToast(2131756670);
                    return;
                }
                if (!isGpsEnable()) {
                    showToast(2131755941);
                    return;
                }
                // Before API 23 location permission is granted at install time, so the query goes
                // out at once; from 23 on it waits for the runtime grant under request code 1036.
                if (Build.VERSION.SDK_INT < 23) {
                    ApiRequestSender.getInstance().queryInviterRelation(dataMgr, userId);
                } else {
                    PermissionUtil.needPermission(this, 1036, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                break;
            case R.id.iv_back:
                finish();
                break;
            default:

        }

    }

    /**
     * 定位权限获取成功，查询好友关系
     */
    @PermissionSuccess(requestCode = 1036)
    private void locationSuccess() {
        ApiRequestSender.getInstance().queryInviterRelation(dataMgr, userId);
    }

    /**
     * 位置权限
     */
    @PermissionFail(requestCode = 1036)
    private void locationFail() {
        showToast(2131756136);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        // White status bar, then dark icons via the Meizu call, a grey tint below Android M, or
        // the light-status-bar flag from M on.
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                SystemBarTintManager systemBarTintManager = new SystemBarTintManager(this);
                systemBarTintManager.setStatusBarTintEnabled(true);
                systemBarTintManager.setTintColor(Color.parseColor("#808080"));
            } else {
                getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(2131492969);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back_icon);

        mapView = (MapView) findViewById(R.id.map_sign_details);
        // The MapView needs the activity lifecycle, so onCreate with the saved state is forwarded
        // before getMap(); the overrides at the end forward the other callbacks.
        mapView.onCreate(savedInstanceState);
        map = mapView.getMap();
        if (AppHelper.isChineseEnv()) {
            map.setMapLanguage("zh_cn");
            ivBack.setImageResource(2131559352);
        } else {
            map.setMapLanguage("en");
            ivBack.setImageResource(2131559353);
        }
        UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        // With every gesture and control off, the map only shows the position set in callBack and
        // cannot be moved.
        uiSettings.setAllGesturesEnabled(false);

        tvPoi = (TextView) findViewById(R.id.tv_poi);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvName = (TextView) findViewById(R.id.tv_name);
        findViewById(R.id.iv_back).setOnClickListener(this);
        findViewById(R.id.tv_check).setOnClickListener(this);


        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        String time = intent.getStringExtra("time");
        userId = intent.getStringExtra("userId");
        imageName = intent.getStringExtra("imageName");
        sex = intent.getStringExtra("sex");
        String messageId = intent.getStringExtra("messageId");

        tvName.setText(name);
        tvTime.setText(time);

        // The reply arrives later in callBack; until then the address labels keep their layout
        // content and the map has no marker.
        ApiRequestSender.getInstance().querySignAddress(dataMgr, messageId);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the runtime permission result to PermissionUtil; the @PermissionSuccess and
        // @PermissionFail methods above carry the matching request code 1036.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }
}
