/*
 * Shows the user's current position on one of two maps and manages a time-limited location-share
 * link. onCreate wires the buttons and shows either the domestic or the overseas share buttons. It
 * also sets up both map views, starts locating and asks the server for the current share state.
 * Location fixes that arrive while the activity is resumed load the avatar, place or move a marker
 * and turn the point into an address in an info window. Share clicks go through prepareShare,
 * which requests a link first if none exists, and server replies in callBack switch the screen
 * between the idle and sharing layouts.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.facebook.CallbackManager;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.tencent.tauth.Tencent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.listener.OnDialogConfirmListener;
import com.minofen.papa.common.image.util.BitmapUtil;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.main.adapter.AMapInfoWindowAdapter;
import com.minofen.papa.main.adapter.GoogleInfoWindowAdapter;
import com.minofen.papa.main.dialog.CustomerServiceDialog;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.LocationShareBean;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.util.location.LocationManager2;
import com.minofen.papa.widget.CountDownTextView;

import java.util.List;

public class LocationShareActivity extends ZAActivityBase implements
        RadioGroup.OnCheckedChangeListener, CountDownTextView.CountDownListener, LocationManager2.LocationCallback, OnMapReadyCallback, View.OnClickListener, GeocodeSearch.OnGeocodeSearchListener, OnDialogConfirmListener {

    /**
     * AMap instance obtained in initMap; used for the marker, camera and info window whenever the
     * AMap view is the visible one.
     */
    private AMap aMap;
    private Marker aMapMarker;
    private GeocodeSearch geocodeSearch;
    private AMapInfoWindowAdapter aMapInfoAdapter;
    private GoogleMap googleMap;
    private com.google.android.gms.maps.model.Marker googleMarker;
    private GoogleInfoWindowAdapter googleInfoAdapter;
    /**
     * Last AMap position, set in onPaPaLocationChanged and read by updateAMapMarker and the
     * my-location button.
     */
    private LatLng aMapLatLng;
    private com.google.android.gms.maps.model.LatLng googleLatLng;
    /**
     * True from onCreate until the first usable fix moves the camera to zoom 17; after that, later
     * fixes only move the marker and leave the camera where it is.
     */
    private boolean needCameraMove = false;
    /**
     * Created in onCreate, exposed through getCallbackManager, fed by onActivityResult and cleared
     * in onDestroy.
     */
    private CallbackManager facebookCallbackManager;
    private LocationManager2 locationManager;
    private ShareHelper2 shareHelper;

    private CountDownTextView countDownView;
    private TextView sharingHint;
    private LinearLayout idleHint;
    private LinearLayout idleLayout;
    private RelativeLayout sharingLayout;
    private MapView aMapView;
    private com.google.android.gms.maps.MapView googleMapView;
    /**
     * Empty means there is no active share link; prepareShare uses this to choose between
     * requesting a link and sending at once. Reset to empty whenever the server reports an idle
     * state or a stop succeeds.
     */
    private String shareUrl = "";
    /**
     * Id of the active share, sent to the server by onConfirm when the user stops sharing.
     */
    private String shareId;
    /**
     * True only between onResume and onPause; location callbacks are ignored while it is false.
     */
    private boolean resumed = false;
    /**
     * Sent with the link request; the radio group sets it to 30, 60, 90 or 120, and the default 30
     * matches the button checked in onCreate.
     */
    private int shareDuration = 30;
    /**
     * Share target remembered while a link request is in flight; the callBack branch that sends it
     * resets it to empty afterwards.
     */
    private String pendingShareType;


    /**
     * The first call creates the marker with the avatar as its icon; later calls only move it, so
     * the drawable is then unused. Either way it starts an asynchronous reverse geocode whose
     * result arrives in onRegeocodeSearched, which fills the info window.
     */
    private void updateAMapMarker(Drawable drawable, final AMapLocation location) {
        if (aMapMarker != null) {
            aMapMarker.setPosition(aMapLatLng);
            aMapMarker.setTitle("");
        } else {
            BitmapDescriptor bd = BitmapDescriptorFactory.fromBitmap(BitmapUtil.drawableToBitmap(this, drawable));
            MarkerOptions optionsMeiLi = new MarkerOptions().position(aMapLatLng).title("").icon(bd);
            aMapMarker = aMap.addMarker(optionsMeiLi);
        }
        LatLonPoint latLonPoint = new LatLonPoint(location.getLatitude(), location.getLongitude());
        // The fix's accuracy is passed as the search radius, and GeocodeSearch.AMAP marks the
        // point as AMap coordinates.
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, location.getAccuracy(), GeocodeSearch.AMAP);
        geocodeSearch.getFromLocationAsyn(query);
    }

    /**
     * Same marker pattern as the AMap version, but the address is looked up synchronously through
     * AppHelper.getAddressList and shown right away.
     */
    private void updateGoogleMarker(Drawable drawable, Location location) {
        if (googleMarker != null) {
            googleMarker.setPosition(googleLatLng);
            googleMarker.setTitle("");
        } else {
            com.google.android.gms.maps.model.BitmapDescriptor descriptor = com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(BitmapUtil.drawableToBitmap(this, drawable));
            com.google.android.gms.maps.model.MarkerOptions optionsMeiLi = new com.google.android.gms.maps.model.MarkerOptions().position(googleLatLng).title("").icon(descriptor);
            googleMarker = googleMap.addMarker(optionsMeiLi);
        }
        List<Address> addressList = AppHelper.getAddressList(location.getLatitude(), location.getLongitude());
        // A null list and an empty list both fall back to the no_position text; otherwise the
        // first line of the first address is shown.
        if (addressList == null || addressList.size() == 0) {
            showGoogleAddress(getResources().getString(R.string.no_position));
        } else {
            Address address = addressList.get(0);
            showGoogleAddress(address.getAddressLine(0));
        }
    }

    /**
     * Creates the info-window adapter on the first call and installs it on the map; later calls
     * only pass it the new address. It dereferences aMapMarker, which updateAMapMarker sets before
     * it starts the geocode that leads here.
     */
    private void showAMapAddress(String address) {
        if (aMapInfoAdapter == null) {
            aMapInfoAdapter = new AMapInfoWindowAdapter(this, address);
            aMap.setInfoWindowAdapter(aMapInfoAdapter);
        } else {
            aMapInfoAdapter.setAddress(address);
        }
        // Opens the window only when it is closed, so repeated updates don't call showInfoWindow
        // again.
        if (!aMapMarker.isInfoWindowShown()) {
            aMapMarker.showInfoWindow();
        }
    }

    /**
     * Google counterpart of showAMapAddress; it is reached only from updateGoogleMarker, after
     * googleMarker has been set.
     */
    private void showGoogleAddress(String address) {
        if (googleInfoAdapter == null) {
            googleInfoAdapter = new GoogleInfoWindowAdapter(this, address);
            googleMap.setInfoWindowAdapter(googleInfoAdapter);
        } else {
            googleInfoAdapter.setAddress(address);
        }
        if (!googleMarker.isInfoWindowShown()) {
            googleMarker.showInfoWindow();
        }
    }

    /**
     * Example: with shareUrl empty and "qq" chosen, "qq" is stored, a progress dialog opens and a
     * link is requested, and callBack sends it later; with a URL already held, the share goes out
     * immediately.
     */
    private void prepareShare(String shareType) {
        if (TextUtils.isEmpty(shareUrl)) {
            pendingShareType = shareType;
            showProgressDialog();
            requestShare();
        } else {
            sendShare(shareType);
        }
    }

    /**
     * Builds the message from two title strings around the stored user name, the content string,
     * the link and share type "1". The "sms" type goes to the system SMS composer and every other
     * type goes to ShareHelper2.
     */
    private void sendShare(String shareType) {
        String papaUName = PreferenceUtil.getString(this, "user_name");
        Product product = new Product();
        product.setProductName(getResources().getString(R.string.loc_share_message_title) + papaUName + getResources().getString(R.string.loc_share_message_title2));
        product.setProductDesc(getResources().getString(R.string.loc_share_message_content));
        product.setShareUrl(shareUrl);
        product.setShareType("1");

        if (shareType.equals("sms")) {
            // Only the first phone number is used: ["123", "456"] gives "smsto:123;". With no
            // numbers the URI is just "smsto:", so the composer opens without a recipient.
            List<String> allPaList = ContactDao.getInstance(this).getContactPhones("0");

            Uri smsToUri = null;
            StringBuffer respondents = new StringBuffer();
            for (String number : allPaList) {
                respondents.append(number + ";");
                break; //只需要一个
            }
            smsToUri = Uri.parse("smsto:" + respondents.toString());
            Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
            // Title, description and link are joined with no separator into the SMS body.
            intent.putExtra("sms_body", product.getProductName() + product.getProductDesc() + product.getShareUrl());
            startActivity(intent);
        } else {
            // Kept in a field so onActivityResult can hand Tencent results to this helper's
            // listener.
            shareHelper = new ShareHelper2(this);
            shareHelper.share(product, shareType);
        }
    }

    /**
     * Must run after aMapView is found. It picks the map language from AppHelper.isChineseEnv and
     * registers this activity as the geocode listener, so onRegeocodeSearched receives results.
     */
    private void initMap() {
        aMap = aMapView.getMap();
        if (AppHelper.isChineseEnv()) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
        UiSettings settings = aMap.getUiSettings();
        settings.setZoomControlsEnabled(false);//关闭缩放控件
        settings.setCompassEnabled(false);//关闭指南针
        settings.setMyLocationButtonEnabled(false);//关闭定位按钮
        geocodeSearch = new GeocodeSearch(this);
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    @Override
    public void onConfirm(int type) {
        // Only type 2 is handled: it opens a progress dialog and asks the server to cancel the
        // share held in shareId, and the reply comes back through callBack.
        switch (type) {
            case 2:
                showProgressDialog();
                stopShare(shareId);
                break;
        }
    }

    public void stopShare(String id) {
        ApiRequestSender.getInstance().cancelLocationShare(dataMgr, id);
    }

    /**
     * Called from onCreate; the progress dialog it opens is closed by callBack.
     */
    public void loadShareState() {
        showProgressDialog();
        ApiRequestSender.getInstance().getLocationShare(dataMgr);
    }

    /**
     * The duration goes out as text, for example "60" after the user picks rb_hour.
     */
    public void requestShare() {
        ApiRequestSender.getInstance().getLocationShareLink(dataMgr, String.valueOf(shareDuration));
    }

    @Override
    public boolean callBack(int pTag, int pCode, String pMessage, Object pExtra) {
        // Returns true for the three tags handled here and false for any other. Each handled tag
        // first closes the progress dialog and shows the server message as a toast when pCode is
        // not 0.
        switch (pTag) {
            case 222:
                disMissProgressDialog();
                if (pCode == 0) {
                    if (pExtra != null) {
                        LocationShareBean bean = (LocationShareBean) pExtra;
                        // An empty id together with zero remaining time counts as no active share
                        // and shows the idle layout. Any other bean is shown as sharing, with a
                        // countdown started from its remaining time.
                        if (TextUtils.isEmpty(bean.getId()) && bean.getRemainingTime() == 0) {
                            idleLayout.setVisibility(View.VISIBLE);
                            sharingLayout.setVisibility(View.GONE);
                            shareUrl = "";
                            shareId = "";
                            sharingHint.setVisibility(View.GONE);
                            idleHint.setVisibility(View.VISIBLE);
                            // Upload mode is changed only while isUploadEnabled() returns false:
                            // idle sets it to false and sharing sets it to true.
                            if (!BaseApplication.getInstance().isUploadEnabled()) {
                                BaseApplication.getInstance().setUploadMode(false);
                            }
                        } else {
                            idleLayout.setVisibility(View.GONE);
                            sharingLayout.setVisibility(View.VISIBLE);
                            shareUrl = bean.getUrl();
                            shareId = bean.getId();
                            sharingHint.setVisibility(View.VISIBLE);
                            idleHint.setVisibility(View.GONE);
                            countDownView.cancel();
                            // cancel comes first so a countdown already running from an earlier
                            // response is cleared before the new remaining time starts.
                            countDownView.start(bean.getRemainingTime());
                            if (!BaseApplication.getInstance().isUploadEnabled()) {
                                BaseApplication.getInstance().setUploadMode(true);
                            }
                        }
                    }
                } else {
                    showToast(pMessage);
                }
                return true;
            // Handled like the previous tag, except that on entering the sharing state it also
            // sends the share type stored by prepareShare.
            case 223:
                disMissProgressDialog();
                if (pCode == 0) {
                    if (pExtra != null) {
                        LocationShareBean bean = (LocationShareBean) pExtra;
                        if (TextUtils.isEmpty(bean.getId()) && bean.getRemainingTime() == 0) {
                            idleLayout.setVisibility(View.VISIBLE);
                            sharingLayout.setVisibility(View.GONE);
                            shareUrl = "";
                            shareId = "";
                            sharingHint.setVisibility(View.GONE);
                            idleHint.setVisibility(View.VISIBLE);
                            if (!BaseApplication.getInstance().isUploadEnabled()) {
                                BaseApplication.getInstance().setUploadMode(false);
                            }
                        } else {
                            idleLayout.setVisibility(View.GONE);
                            sharingLayout.setVisibility(View.VISIBLE);
                            shareUrl = bean.getUrl();
                            shareId = bean.getId();
                            sharingHint.setVisibility(View.VISIBLE);
                            idleHint.setVisibility(View.GONE);
                            countDownView.cancel();
                            countDownView.start(bean.getRemainingTime());

                            // The link and id are stored before sending so sendShare puts the new
                            // URL in the message; clearing the type afterwards keeps the same
                            // target from being sent twice.
                            sendShare(pendingShareType);
                            pendingShareType = "";
                            if (!BaseApplication.getInstance().isUploadEnabled()) {
                                BaseApplication.getInstance().setUploadMode(true);
                            }
                        }
                    }
                } else {
                    showToast(pMessage);
                }
                return true;
            // On success the screen is reset to idle and the activity closes.
            case 224:
                disMissProgressDialog();
                if (pCode == 0) {
                    idleLayout.setVisibility(View.VISIBLE);
                    sharingLayout.setVisibility(View.GONE);
                    shareUrl = "";
                    shareId = "";
                    sharingHint.setVisibility(View.GONE);
                    idleHint.setVisibility(View.VISIBLE);
                    finish();
                } else {
                    showToast(pMessage);
                }
                return true;
        }
        return false;
    }

    @Override
    public CallbackManager getCallbackManager() {
        return facebookCallbackManager;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result goes to the Facebook manager. The two listed request codes are also passed
        // to Tencent, and a helper is created first if none exists, so a listener is always there.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, intent);
        if (requestCode == 10103 || requestCode == 10104) {
            if (shareHelper == null) {
                shareHelper = new ShareHelper2(this);
            }
            Tencent.onActivityResultData(requestCode, resultCode, intent, shareHelper.getUiListener());
        }
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super finishes the activity; the back button in onClick
        // sets the same code.
        setResult(11203);
        super.onBackPressed();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps the checked button to a duration and logs an analytics event; other ids leave
        // shareDuration unchanged. The rg.check call in onCreate also triggers this once, because
        // the listener is set before it.
        switch (checkedId) {
            case R.id.rb_half_hour:
                Analytics.getInstance().onEvent(this, "3.8.0_分享时长_点击", "时间", "30");
                shareDuration = 30;
                break;
            case R.id.rb_hour:
                Analytics.getInstance().onEvent(this, "3.8.0_分享时长_点击", "时间", "60");
                shareDuration = 60;
                break;
            case R.id.rb_hour_half:
                Analytics.getInstance().onEvent(this, "3.8.0_分享时长_点击", "时间", "90");
                shareDuration = 90;
                break;
            case R.id.rb_2hour:
                Analytics.getInstance().onEvent(this, "3.8.0_分享时长_点击", "时间", "120");
                shareDuration = 120;
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // Both message buttons send by SMS; onCreate shows only one of their containers, depending
        // on the region.
        switch (v.getId()) {
            case R.id.btn_back:
                setResult(11203);
                finish();
                break;
            case R.id.ll_location_weixin:
                Analytics.getInstance().trackEvent(this, "3.4.0_位置分享微信_点击");
                prepareShare("wx_friend");
                break;
            case R.id.ll_location_message_cn:
                Analytics.getInstance().trackEvent(this, "3.4.0_位置分享Message_点击_国内");
                prepareShare("sms");
                break;
            case R.id.ll_location_message_oversea:
                Analytics.getInstance().trackEvent(this, "3.4.0_位置分享Message_点击_国外");
                prepareShare("sms");
                break;
            case R.id.tv_close:
                Analytics.getInstance().trackEvent(this, "3.4.0_位置分享关闭按钮_点击");
                // Passing this activity as the listener routes the dialog's confirm to onConfirm,
                // which stops the share.
                CustomerServiceDialog dialog = CustomerServiceDialog.newInstance(
                        getResources().getString(R.string.stop_sharing_hint),
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.confirm),
                        this
                );
                dialog.show(getSupportFragmentManager(), "CustomerServiceDialog");
                break;
            case R.id.ll_location_qq:
                Analytics.getInstance().trackEvent(this, "3.4.0_位置分享QQ_点击");
                prepareShare("qq");
                break;
            case R.id.ll_location_facebook:
                Analytics.getInstance().trackEvent(this, "3.4.0_位置分享Facebook_点击");
                prepareShare("facebook");
                break;
            case R.id.ll_location_twitter:
                Analytics.getInstance().trackEvent(this, "3.4.0_位置分享Twitter_点击");
                prepareShare("twitter");
                break;
            case R.id.btn_myloc:
                // Recenters at zoom 17 on the last fix of whichever map is visible. The Google
                // branch checks googleMap because that map arrives asynchronously.
                if (aMapView.getVisibility() == View.VISIBLE) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(aMapLatLng, 17f));
                } else if (googleMapView.getVisibility() == View.VISIBLE) {
                    if (googleMap != null) {
                        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(googleLatLng, 17f));
                    }
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_location_share);
        showActionBar(false);
        facebookCallbackManager = CallbackManager.Factory.create();
        // Makes the first fix center the camera.
        needCameraMove = true;

        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.btn_myloc).setOnClickListener(this);
        findViewById(R.id.ll_location_weixin).setOnClickListener(this);
        findViewById(R.id.ll_location_qq).setOnClickListener(this);
        findViewById(R.id.ll_location_message_cn).setOnClickListener(this);
        findViewById(R.id.ll_location_facebook).setOnClickListener(this);
        findViewById(R.id.ll_location_twitter).setOnClickListener(this);
        findViewById(R.id.ll_location_message_oversea).setOnClickListener(this);
        findViewById(R.id.tv_close).setOnClickListener(this);

        countDownView = (CountDownTextView) findViewById(R.id.location_countdown);
        countDownView.setCountDownListener(this);
        sharingHint = (TextView) findViewById(R.id.tv_sharing_hint);
        idleHint = (LinearLayout) findViewById(R.id.ll_bottom_idel);
        idleLayout = (LinearLayout) findViewById(R.id.ll_share_idle);
        sharingLayout = (RelativeLayout) findViewById(R.id.rl_sharing);

        RadioGroup rg = (RadioGroup) findViewById(R.id.rg_share_time);
        rg.setOnCheckedChangeListener(this);
        // Checked after the listener is attached so shareDuration and the analytics event follow
        // the default choice.
        rg.check(R.id.rb_half_hour);

        LinearLayout containerCn = (LinearLayout) findViewById(R.id.ll_location_cn);
        LinearLayout containerOs = (LinearLayout) findViewById(R.id.ll_location_os);
        // Overseas shows the container with its own message button; otherwise the domestic
        // container is shown.
        if (AppHelper.isOverseasCountry(this)) {
            containerCn.setVisibility(View.GONE);
            containerOs.setVisibility(View.VISIBLE);
        } else {
            containerCn.setVisibility(View.VISIBLE);
            containerOs.setVisibility(View.GONE);
        }

        aMapView = (MapView) findViewById(R.id.location_map);
        googleMapView = (com.google.android.gms.maps.MapView) findViewById(R.id.google_map);
        // The Google map comes later in onMapReady; until then googleMap is null and Google fixes
        // are skipped.
        googleMapView.getMapAsync(this);
        initMap();
        // Both MapViews need the activity's lifecycle calls forwarded, beginning with onCreate and
        // the saved state.
        aMapView.onCreate(savedInstanceState);
        googleMapView.onCreate(savedInstanceState);
        if (locationManager == null) {
            locationManager = new LocationManager2();
        }
        // Fixes from this call come back through onPaPaLocationChanged; the share state is then
        // loaded from the server.
        locationManager.locate(this);
        loadShareState();
        Analytics.getInstance().trackEvent(this, "3.4.0_位置分享_加载");
    }

    @Override
    protected void onDestroy() {
        // The countdown is stopped and its listener removed before teardown so onFinish can no
        // longer call finish on a closing activity.
        countDownView.cancel();
        countDownView.setCountDownListener(null);
        super.onDestroy();
        needCameraMove = false;
        // Location updates stop and the manager is dropped, so no further fixes reach this
        // activity.
        if (locationManager != null) {
            locationManager.stopLocating();
            locationManager = null;
        }
        aMapView.onDestroy();
        googleMapView.onDestroy();
        facebookCallbackManager = null;
    }

    @Override
    public void onFinish() {
        // When the countdown ends the screen simply closes; no stop request is sent.
        finish();
    }

    @Override
    public void onMapReady(GoogleMap map) {
        // Stores the map for later fixes and turns off the same controls that initMap turns off on
        // AMap.
        googleMap = map;
        com.google.android.gms.maps.UiSettings uiSettings = map.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
    }

    @Override
    public void onPaPaLocationChanged(int locType, final AMapLocation aMapLocation, final Location googleLocation) {
        // Fixes are ignored unless the activity is resumed. The location type decides which map is
        // shown and which one is hidden.
        if (resumed) {
            final String papaId = PreferenceUtil.getString(this, "user_id", "");
            final String papaImageName = PreferenceUtil.getString(this,
                    "image_name", "");
            final String papaSex = PreferenceUtil.getString(this, "user_sex", "");
            // The avatar is loaded through Glide with the default avatar for the stored sex as
            // placeholder and error image. Success and failure both update the marker, so a marker
            // appears even when the avatar fails.
            if (locType == 10001) {
                // located via AMap
                aMapView.setVisibility(View.VISIBLE);
                googleMapView.setVisibility(View.GONE);
                aMapLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                String avatarUrl = UrlUtils.getAvatarUrl(papaId, papaImageName);
                DrawableTypeRequest<String> requestBuilder = Glide.with(this).load(avatarUrl);
                requestBuilder.dontAnimate();
                requestBuilder.placeholder(BitmapUtil.getDefaultAvatar(papaSex));
                requestBuilder.error(BitmapUtil.getDefaultAvatar(papaSex));
                requestBuilder.into(new SimpleTarget<GlideDrawable>() {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                        updateAMapMarker(resource, aMapLocation);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        updateAMapMarker(errorDrawable, aMapLocation);
                    }
                });
                // The camera moves right away, while the marker waits for the asynchronous avatar
                // load.
                if (needCameraMove) {
                    aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(aMapLatLng, 17f));
                    needCameraMove = false;
                }
            } else if (locType == 10002) {
                // located via Google
                aMapView.setVisibility(View.GONE);
                googleMapView.setVisibility(View.VISIBLE);
                // Google fixes that arrive before onMapReady are dropped, googleLatLng included,
                // and needCameraMove stays true, so the first fix after the map is ready centers
                // the camera.
                if (googleMap != null) {
                    googleLatLng = new com.google.android.gms.maps.model.LatLng(googleLocation.getLatitude(), googleLocation.getLongitude());
                    String avatarUrl = UrlUtils.getAvatarUrl(papaId, papaImageName);
                    DrawableTypeRequest<String> requestBuilder = Glide.with(this).load(avatarUrl);
                    requestBuilder.dontAnimate();
                    requestBuilder.placeholder(BitmapUtil.getDefaultAvatar(papaSex));
                    requestBuilder.error(BitmapUtil.getDefaultAvatar(papaSex));
                    requestBuilder.into(new SimpleTarget<GlideDrawable>() {
                        @Override
                        public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                            updateGoogleMarker(resource, googleLocation);
                        }

                        @Override
                        public void onLoadFailed(Exception e, Drawable errorDrawable) {
                            updateGoogleMarker(errorDrawable, googleLocation);
                        }
                    });
                    if (needCameraMove) {
                        googleMap.moveCamera(com.google.android.gms.maps.CameraUpdateFactory.newLatLngZoom(googleLatLng, 17f));
                        needCameraMove = false;
                    }
                }
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Clearing the flag here stops onPaPaLocationChanged from touching the maps while paused.
        resumed = false;
        aMapView.onPause();
        googleMapView.onPause();
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Shows the formatted address only when the code signals success and the result, address
        // and text are all non-null; every other case shows no_position.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                showAMapAddress(addressName);
            } else {
                showAMapAddress(getResources().getString(R.string.no_position));
            }
        } else {
            showAMapAddress(getResources().getString(R.string.no_position));
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        aMapView.onResume();
        googleMapView.onResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both MapViews save their state into the same bundle.
        aMapView.onSaveInstanceState(outState);
        googleMapView.onSaveInstanceState(outState);
    }

    @Override
    public void onTick(long millisUntilFinished, String formatedStr) {

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Only the Google MapView gets start and stop calls forwarded here.
        googleMapView.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        googleMapView.onStop();
    }

    @Override
    public void onPaPaLocationFailed(int locationType) {

    }
}
