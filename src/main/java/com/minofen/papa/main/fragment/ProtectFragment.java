/*
 * Shows a map with the user's own position, one marker per friend group, nearby police and
 * hospital points, a lock/SOS status panel and a banner ad. onAttach keeps the host activity, and
 * onCreate registers this fragment with the shared ProtocolClient. onCreateView binds the views
 * and the map, and onActivityCreated sets up the map, starts two single-thread schedulers, picks a
 * startup dialog and registers an audio broadcast receiver. Location fixes from the map go through
 * initLocationData to the POI searches and the self marker. Group results come back through
 * eventCallback, then refreshData, refreshMap, setMarkerData and Glide, and end in
 * setNormalMarkerImage, which keeps one marker per friend in friendMap. Polling only runs while
 * isMapShow is true, which is between onResume and onPause.
 */
package com.minofen.papa.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.common.image.util.BitmapUtil;
import com.minofen.papa.main.activity.AddNewFriendActivity;
import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.MapFriendActivity;
import com.minofen.papa.main.activity.SafeAreaListTabActivity;
import com.minofen.papa.main.activity.VipPayActivity;
import com.minofen.papa.main.dialog.HaweiDialog;
import com.minofen.papa.main.dialog.MainAddFriendGuideDialog;
import com.minofen.papa.main.dialog.MessageNoticeDialog;
import com.minofen.papa.main.dialog.OldKeepAliveDialog;
import com.minofen.papa.main.dialog.SafePointDialog;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.MapPoi;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.NearbyGroups;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.util.AdSourceRotator;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.TimeUtil;
import com.minofen.papa.util.ToastUtils;
import com.minofen.papa.widget.CountDownTextView;
import com.minofen.papa.widget.huaweiad.AdCallback;
import com.minofen.papa.widget.huaweiad.HuaweiAd2ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ProtectFragment extends Fragment implements
                                              AMapGestureListener, AMap.OnMarkerClickListener, AMap.OnMapClickListener, AMap.OnCameraChangeListener,
                                              AMap.OnMyLocationChangeListener, ProtocolClient.EventCallback, CompoundButton.OnCheckedChangeListener, View.OnClickListener
{
    /**
     * Current GDT banner. getBanner replaces it, and doCloseBanner and onDestroy destroy it.
     */
    private UnifiedBannerView bv;
    /**
     * Runs getData every 10 seconds. Created in onActivityCreated and shut down in onDestroy, so
     * both callbacks must run in that order.
     */
    private ScheduledThreadPoolExecutor scheduledThreadPoolExecutor;
    private ProtocolClient dataMgr;
    /**
     * Sends the silent remote notification every five minutes. It has the same lifecycle as the
     * group poller.
     */
    private ScheduledThreadPoolExecutor iosPool;
    private TextureMapView mvMap;
    private CheckBox cbSafePoint;
    private FrameLayout state;
    private AMap mAMap;
    private MainActivity300 mainActivity300;
    private CountDownTextView tvTime;
    private LinearLayout llSOS, llTime;
    /**
     * POI markers for police and hospital results. Each successful search replaces its list, and
     * checking cbSafePoint empties both lists.
     */
    private List<Marker> markerPolice = new ArrayList<>(), markerHospital = new ArrayList<>();
    /**
     * Last usable location fix. It stays null until a fix with non-zero latitude arrives, and
     * camera and POI code checks it before use.
     */
    private Location locaLocation;
    private LatLng locaLatLng;
    /**
     * Marker for the user's own avatar. loadHeadImage creates it on the first avatar load and
     * afterwards only moves it and changes its icon.
     */
    private Marker userMarker;
    /**
     * Groups kept by refreshData after filtering by the first member's status. Marker, framing and
     * click lookups all read from this list.
     */
    private List<Group> groupMap = new ArrayList<>();
    /**
     * True between onResume and onPause. getData and refreshData do nothing while it is false.
     */
    private boolean isMapShow = false;
    /**
     * Friend markers keyed by user id, so repeated refreshes update an existing marker instead of
     * adding a duplicate.
     */
    private Map<String, Marker> friendMap = new HashMap<>();
    private HuaweiAd2ViewGroup bannerContainer;
    private CountDownTextView sosTime;
    private TextView sosState;
    private MyLocationStyle myLocationStyle;
    /**
     * Set in onCreate so that the first group load moves the camera once. It is cleared after that
     * framing and in onDestroy.
     */
    private boolean isZoomLocation = false;
    /**
     * False when a startup dialog was shown in onActivityCreated, so the add-friend guide does not
     * open on top of it.
     */
    private boolean isShowAdd = true;
    private CardView llTXAd;
    private RelativeLayout rlAD;
    /**
     * Limits showTopAD to the first group-load result. Later results never change the ad area.
     */
    private boolean isFirst = true;
    private BroadcastReceiver audioReceiver;

    /**
     * The camera, map-click and gesture callbacks are required by the implemented interfaces. Each
     * one is empty, so registering them in initMap triggers no action.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onDown(float v, float v1) {

    }

    @Override
    public void onUp(float v, float v1) {

    }

    @Override
    public void onMapStable() {

    }

    @Override
    public void onScroll(float v, float v1) {

    }

    @Override
    public void onSingleTap(float v, float v1) {

    }

    @Override
    public void onDoubleTap(float v, float v1) {

    }

    @Override
    public void onLongPress(float v, float v1) {

    }

    @Override
    public void onFling(float v, float v1) {

    }

    /**
     * Location fixes arrive here because setMapStyle enables the my-location layer with a
     * 10-second interval.
     */
    @Override
    public void onMyLocationChange(Location location) {
        initLocationData(location);
    }

    /**
     * The marker's object tells the kinds apart: POI markers carry a MapPoi, and friend and self
     * markers carry a user id String. Tapping your own marker does nothing because its id matches
     * the stored user_id. Returning true consumes the click, so the map's default marker handling
     * is skipped.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Object object = marker.getObject();
        if (object instanceof MapPoi) {
            SafePointDialog.newInstance(((MapPoi) object).getPoiItem())
                           .show(this.getChildFragmentManager(), "SafePointDialog");
        }
        else if (object instanceof String) {
            String toUserId = (String) object;
            String selfId = PreferenceUtil.getString(getActivity(), "user_id", "");
            if (!TextUtils.isEmpty(toUserId) && !TextUtils.equals(selfId, toUserId)) {
                clickMarker(marker);
            }
        }
        return true;
    }

    /**
     * Before the first fix, the camera goes to a fixed coordinate at zoom 12. After a fix,
     * dealMapfriend frames the friends.
     */
    public void initLatLng() {
        if (locaLatLng != null) {
            dealMapfriend();
        }
        else {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.908743, 116.397573), 12.0F));  //北京中心
        }
    }

    /**
     * Frames the user's own location together with the first member of up to three groups. The
     * bounds are padded by a fifth of the screen width, so a 1080 px screen gives 216 px of
     * padding. With no groups, the camera simply centres on the user at zoom 12.
     */
    private void dealMapfriend() {
        if (locaLatLng != null) {
            if (groupMap.size() != 0) {
                NearbyGroups nearbyGroups = new NearbyGroups();
                nearbyGroups.setLocation(locaLatLng);
                nearbyGroups.setGroups(groupMap);
                LatLngBounds.Builder boundsbuilder = new LatLngBounds.Builder();
                for (int i = 0; i < nearbyGroups.getGroups().size(); i++) {
                    if (i >= 3) {
                        break;
                    }
                    // Only the first member of each group is used, and at most the first 3 groups
                    // are framed. Each group must have at least one member; a member whose
                    // latitude or longitude is missing or cannot be parsed is left out of the bounds.
                    try {
                        Double latitudeLimit = Double.valueOf(nearbyGroups.getGroups().get(i).getMembers().get(0).getLatitude());
                        Double longtitudeLimit = Double.valueOf(nearbyGroups.getGroups().get(i).getMembers().get(0).getLongtitude());
                        boundsbuilder.include(new LatLng(latitudeLimit, longtitudeLimit));
                    }
                    catch (NumberFormatException | NullPointerException e) {
                        // skipped
                    }
                }
                // The user's own point is always included, so the bounds are never empty even when
                // every friend coordinate was skipped.
                boundsbuilder.include(locaLatLng);
                mAMap.animateCamera(CameraUpdateFactory.newLatLngBounds(boundsbuilder.build(), AppHelper.getScreenWidth(ProtectFragment.this
                                                                                                                   .getActivity()) / 5), 300L, new AMap.CancelableCallback() {
                    @Override
                    public void onFinish() {
                        // Runs after the 300 ms framing animation. If the friends are very close
                        // together the fit zooms in too far, so the zoom is pulled back to 15. For
                        // example, a fit at zoom 18 becomes zoom 15.
                        if (mAMap.getCameraPosition().zoom > 15.0F) {
                            mAMap.animateCamera(CameraUpdateFactory.zoomTo(15.0F));
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
            }
            else {
                if (locaLatLng != null) {
                    mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locaLatLng, 12f));
                }
            }
        }
    }

    /**
     * Looks up the group whose first member has the marker's user id and passes it as the "group"
     * extra. If no group matches, MapFriendActivity starts without that extra. The marker's object
     * must be a String and every group needs at least one member.
     */
    public void clickMarker(Marker marker) {
        String userId = (String) marker.getObject();
        Intent intent = new Intent(getActivity(), MapFriendActivity.class);
        for (int i = 0; i < groupMap.size(); i++) {
            if (userId.equals(groupMap.get(i).getMembers().get(0).getUserId())) {
                intent.putExtra("group", groupMap.get(i));
                break;
            }
        }
        startActivity(intent);
    }

    /**
     * 显示横幅广告
     */
    private void showAD() {
        rlAD.setVisibility(View.GONE);
        llTXAd.setVisibility(View.VISIBLE);
        if (AdSourceRotator.pickLbSource(getContext()) == 0) {
            UnifiedBannerView unifiedBannerView = getBanner();
            unifiedBannerView.loadAD();
        }
        else {
            TTAdManager ttAdManager = TTAdSdk.getAdManager();
            ttAdManager.createAdNative(getContext())
                       .loadBannerExpressAd((new AdSlot.Builder()).setCodeId("YOUR_TT_BANNER_CODE_ID")
                                                                  .setSupportDeepLink(true)
                                                                  .setAdCount(1)
                                                                  .setExpressViewAcceptedSize(DensityUtil2.px2dip(getContext(), DensityUtil2.getScreenSize(getContext())[0]) - 32, 80.0F)
                                                                  .build(), new TTAdNative.NativeExpressAdListener() {
                               // A TT load error tears down the whole ad card, the same as
                               // pressing the close button.
                               public void onError(int i, String s) {
                                   doCloseBanner();
                               }

                               // Only the first returned ad is used. Its view is added to the
                               // container before render so the rendered content appears in place.
                               public void onNativeExpressAdLoad(List<TTNativeExpressAd> adList) {
                                   if (adList.size() > 0) {
                                       TTNativeExpressAd ttNativeExpressAd = adList.get(0);
                                       View aView = ttNativeExpressAd.getExpressAdView();
                                       bannerContainer.addView(aView);
                                       ttNativeExpressAd.render();
                                   }
                               }
                           });
        }
    }

    /**
     * Ignored while the fragment is hidden. Lock "1" shows the status panel. Scenes 2 and 4 show
     * the SOS row. Scene 1 shows a countdown while the remaining seconds are positive, for example
     * 90 seconds becomes 90000 ms, and otherwise shows the SOS row. Any other scene, or an account
     * that is not locked, hides the panel.
     */
    public void doAccountStatus(AccountStatus accountStatus) {
        if (isHidden()) {
            return;
        }
        if ("1".equals(accountStatus.getLock())) {
            int scene = accountStatus.getScene();
            if (scene == 2 || scene == 4) {
                state.setVisibility(View.VISIBLE);
                llSOS.setVisibility(View.VISIBLE);
                llTime.setVisibility(View.GONE);
            }
            else if (scene == 1) {
                state.setVisibility(View.VISIBLE);
                Long remain = accountStatus.getRemain();
                if (remain > 0) {
                    llSOS.setVisibility(View.GONE);
                    llTime.setVisibility(View.VISIBLE);
                    tvTime.start(Math.abs(remain * 1000L));
                }
                else {
                    llSOS.setVisibility(View.VISIBLE);
                    llTime.setVisibility(View.GONE);
                }
            }
            else {
                state.setVisibility(View.GONE);
            }
        }
        else {
            state.setVisibility(View.GONE);
        }
    }

    /**
     * Skips members whose coordinates are empty or contain an ASCII or full-width comma, because
     * setNormalMarkerImage parses them with Double.valueOf. Gender "男" selects one default avatar
     * and any other value selects the other. Glide hands that default to onLoadFailed, so a marker
     * is still drawn when the avatar download fails.
     */
    private void setMarkerData(Group group) {
        Member member = group.getMembers().get(0);

        String latitude = member.getLatitude();
        String longtitude = member.getLongtitude();

        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longtitude) || latitude.contains(",") || longtitude.contains(",") || latitude.contains("，") || longtitude.contains("，")) {
            return;
        }

        int deHead = 2131558851;
        if (!TextUtils.equals("男", member.getGender())) {
            deHead = 2131558852;
        }

        //加载图片
        DrawableTypeRequest<String> load = Glide.with(ProtectFragment.this.getActivity())
                                .load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName()));
        load
                .error(deHead);
        load.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                //如果页面已经销毁，就不再设置Maker
                if (mainActivity300 == null || mainActivity300.isDestroyed()) {
                    return;
                }
                setNormalMarker(group, errorDrawable);
            }

            @Override
            public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                //如果页面已经销毁，就不再设置Maker
                if (mainActivity300 == null || mainActivity300.isDestroyed()) {
                    return;
                }
                setNormalMarker(group, drawable);
            }
        });
    }

    /**
     * Forwards to setNormalMarkerImage with the arguments swapped. It is the only path from the
     * Glide callbacks to the marker code.
     */
    private void setNormalMarker(Group group, Drawable drawable) {

        setNormalMarkerImage(drawable, group);

    }

    /**
     * The label falls back to the mobile number when the member name is empty. Safe statuses 1, 3,
     * 11, 12, 13 and 14 get a two-frame icon, the avatar bitmap followed by a status bitmap, that
     * alternates with period 180. Other statuses get the avatar alone. An existing marker for the
     * user id is updated and moved. Otherwise a new marker is added and stored in friendMap.
     */
    private void setNormalMarkerImage(Drawable drawable, Group group) {
        Member member = group.getMembers().get(0);
        String latitude = member.getLatitude();
        String longtitude = member.getLongtitude();
        LatLng latLng = new LatLng(Double.valueOf(latitude).doubleValue(), Double.valueOf(longtitude).doubleValue());
        String memberName = member.getMemberName();
        String mobile = member.getMobile();
        String userId = member.getUserId();
        if (TextUtils.isEmpty(memberName)) {
            memberName = mobile;
        }
        String safeStatus = AppHelper.getSafeStatus(group, locaLatLng);
        Marker aMarker = null;
        if (friendMap.get(userId) != null) {
            aMarker = friendMap.get(userId);
            if ("1".equals(safeStatus) || "3".equals(safeStatus) || "11".equals(safeStatus) || "12".equals(safeStatus) || "13".equals(safeStatus) || "14".equals(safeStatus)) {
                ArrayList<BitmapDescriptor> icons = new ArrayList<>();
                BitmapDescriptor icon1 = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getFriendMarkerBitmap(mainActivity300, safeStatus, drawable, memberName));
                BitmapDescriptor icon2 = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getStatusBitmap(mainActivity300, safeStatus));
                icons.add(icon1);
                icons.add(icon2);
                aMarker.setIcons(icons);
                aMarker.setPeriod(180);
            }
            else {
                BitmapDescriptor icon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getFriendMarkerBitmap(mainActivity300, safeStatus, drawable, memberName));
                aMarker.setIcon(icon);
            }
            aMarker.setPosition(latLng);
        }
        else {
            MarkerOptions markerOption;
            if ("1".equals(safeStatus) || "3".equals(safeStatus) || "11".equals(safeStatus) || "12".equals(safeStatus) || "13".equals(safeStatus) || "14".equals(safeStatus)) {
                ArrayList<BitmapDescriptor> icons = new ArrayList<>();
                BitmapDescriptor icon1 = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getFriendMarkerBitmap(mainActivity300, safeStatus, drawable, memberName));
                BitmapDescriptor icon2 = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getStatusBitmap(mainActivity300, safeStatus));
                icons.add(icon1);
                icons.add(icon2);
                markerOption = new MarkerOptions().position(latLng)
                                                  .icons(icons)
                                                  .period(180);
            }
            else {
                BitmapDescriptor iconHead = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getFriendMarkerBitmap(mainActivity300, safeStatus, drawable, memberName));
                markerOption = new MarkerOptions().position(latLng)
                                                  .icon(iconHead);
            }
            aMarker = mAMap.addMarker(markerOption);
            friendMap.put(userId, aMarker);
        }
        // The user id stored here is what onMarkerClick and clickMarker read to open the friend's
        // detail screen.
        aMarker.setObject(userId);

    }

    /**
     * mAMap must already exist, so this runs from onActivityCreated, after onCreateView has
     * obtained the map. The map language follows AppHelper.isChineseEnv. Zoom buttons, rotation,
     * tilt, compass and the built-in location button are turned off, and the scale bar is shown.
     * Tilt is reset to 0 over 300 ms.
     */
    private void initMap() {
        if (AppHelper.isChineseEnv()) {
            mAMap.setMapLanguage("zh_cn");
        }
        else {
            mAMap.setMapLanguage("en");
        }
        UiSettings uiSettings = mAMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setRotateGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setTiltGesturesEnabled(false);
        setMapStyle();
        mAMap.setOnMapClickListener(this);
        mAMap.animateCamera(CameraUpdateFactory.changeTilt(0f), 300L, null);
        mAMap.setOnMyLocationChangeListener(this);
        mAMap.setOnCameraChangeListener(this);
        mAMap.setOnMarkerClickListener(this);
        mAMap.setAMapGestureListener(this);
    }

    /**
     * The accuracy stroke and fill are fully transparent, so only the custom centred self icon is
     * drawn. The 10000 ms interval sets how often onMyLocationChange fires. Enabling the layer
     * last starts location delivery with this style already applied.
     */
    private void setMapStyle() {
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationType(5);
        myLocationStyle.interval(10000L);
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));

        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(BitmapUtil.getMyLocationBitmap(getActivity())));

        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.setMyLocationEnabled(true);
    }

    /**
     * Only action 145 is handled. Its data is the group-load result. On success the map is
     * refreshed before the first-time ad choice is made. This method returns true only for that
     * action.
     */
    @Override
    public boolean eventCallback(int action, int errorCode, String message, Object data) {
        switch (action) {
            case 145:
                if (errorCode == 0) {
                    refreshData(data);
                    showTopAD(true);
                }
                else {
                    showTopAD(false);
                }
                return true;
            default:
                break;
        }
        return false;
    }

    /**
     * On success with friends, the VIP promotion replaces the ad when TimeUtil allows it. If there
     * are no friends, or the load failed, the ad banner is shown. isFirst is cleared afterwards,
     * so this choice is made once per fragment instance.
     */
    private void showTopAD(boolean isLoadADSuccess) {
        if (isFirst) { // 首次显示
            if (isLoadADSuccess) {
                if (groupMap.size() == 0) {
                    showAD();
                }
                else {
                    if (TimeUtil.shouldShowVipAd(getActivity())) {
                        rlAD.setVisibility(View.VISIBLE);
                        llTXAd.setVisibility(View.GONE);
                    }
                    else {
                        showAD();
                    }
                }
            }
            else {
                // 无论有无好友，都显示广告
                showAD();
            }
            isFirst = false;
        }
    }

    /**
     * Called from onResume and from the 10-second scheduler. It only requests groups while the map
     * is visible. When there is no network it shows a string resource as a toast and sends no
     * request.
     */
    public void getData() {
        if (isMapShow) {
            if (AppHelper.isNetworkAvailable()) {
                ApiRequestSender.getInstance().loadGroups(dataMgr);
            }
            else {
                ToastUtils.show(getResources().getString(2131756158));
            }
        }
    }

    /**
     * Groups whose first member has status "0" or "4" are dropped. offlineMode is set to true when
     * any group remains. The first load after onCreate also frames the friends once. The
     * add-friend guide appears only when no groups remain, no startup dialog was shown and
     * TimeUtil allows it. Without data, but with a known location, the one-time framing falls back
     * to centring on the user at zoom 12.
     */
    private void refreshData(Object data) {
        if (isMapShow && data != null) {
            LoadGroupsResult groups = (LoadGroupsResult) data;
            groupMap.clear();
            for (int i = 0; i < groups.getGroups().size(); i++) {
                String lockStatus = groups.getGroups().get(i).getMembers().get(0).getStatus();
                if (!"0".equals(lockStatus) && !"4".equals(lockStatus)) {
                    groupMap.add(groups.getGroups().get(i));
                }
            }
            if (groupMap.size() > 0) {
                BaseApplication.getInstance().offlineMode = true;
            }
            else {
                BaseApplication.getInstance().offlineMode = false;
            }
            refreshMap(groupMap, "");
            if (isZoomLocation) {
                dealMapfriend();
                isZoomLocation = false;
            }

            if (isShowAdd) {
                if ((groupMap.size() == 0) && TimeUtil.shouldShowAddFriendGuide(getActivity())) {
                    new MainAddFriendGuideDialog().show(this.getChildFragmentManager(), "MainAddFriendGuideDialog");
                }
            }
        }
        else if (locaLatLng != null && isZoomLocation) {
            mAMap.animateCamera(CameraUpdateFactory.newLatLngZoom(locaLatLng, 12f));
            isZoomLocation = false;
        }
    }

    /**
     * Collects the first-member user ids of the new list and removes every friend marker whose id
     * is missing, both from the map and from friendMap. A null or empty list removes all friend
     * markers. Removal goes through the iterator so the map can be changed while it is being
     * walked.
     */
    private void removeStaleFriendMarkers(List<Group> groups) {
        Set<String> ids = new HashSet<>();
        if (groups != null) {
            for (Group group : groups) {
                ids.add(group.getMembers().get(0).getUserId());
            }
        }
        Iterator<Map.Entry<String, Marker>> it = friendMap.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<String, Marker> entry = it.next();
            if (!ids.contains(entry.getKey())) {
                entry.getValue().remove();
                it.remove();
            }
        }
    }

    /**
     * Stale markers are removed before the empty check, so friends who disappear from the list
     * also disappear from the map. An empty hugGroupUser updates every group. A non-empty one
     * updates only the first group whose first member matches. The only call shown passes "".
     */
    private void refreshMap(List<Group> groups, String hugGroupUser) {
        removeStaleFriendMarkers(groups);
        if (groups == null || groups.size() == 0) {
            return;
        }
        if (TextUtils.isEmpty(hugGroupUser)) {
            for (int i = 0; i < groups.size(); i++) {
                setMarkerData(groups.get(i));
            }
        }
        else {
            for (int i = 0; i < groups.size(); i++) {
                if (hugGroupUser.equals(groups.get(i).getMembers().get(0).getUserId())) {
                    setMarkerData(groups.get(i));
                    break;
                }
            }
        }

    }

    /**
     * The callback registered on the shared client stays active until onDestroy removes it.
     * isZoomLocation is set here so the first group result moves the camera.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataMgr = ClientHolder.getInstance();
        dataMgr.addCallback(this);
        isZoomLocation = true;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mvMap.onCreate must receive the saved state before getMap is called, and it is paired
        // with the lifecycle forwarding in onResume, onPause, onSaveInstanceState and onDestroy.
        View view = inflater.inflate(2131493179, container, false);
        cbSafePoint = (CheckBox) view.findViewById(R.id.cb_safepoint);
        cbSafePoint.setOnCheckedChangeListener(this);
        state = (FrameLayout) view.findViewById(R.id.fl_state);
        tvTime = (CountDownTextView) view.findViewById(R.id.tv_time);
        llSOS = (LinearLayout) view.findViewById(R.id.ll_sos);
        llTime = (LinearLayout) view.findViewById(R.id.ll_time);
        bannerContainer = (HuaweiAd2ViewGroup) view.findViewById(R.id.unified_fl_ad_mobile_yasuo);
        llTXAd = (CardView) view.findViewById(R.id.ll_txad);
        rlAD = (RelativeLayout) view.findViewById(R.id.rl_ad);
        // A click on the ad container opens HaweiDialog with argument 2 through the parent
        // fragment manager.
        bannerContainer.setAdCallback(new AdCallback() {
            @Override
            public void onAdClick() {
                // 显示弹窗
                HaweiDialog.newInstance(2).show(ProtectFragment.this.getFragmentManager(), "HaweiDialog");
            }
        });
        view.findViewById(R.id.ll_ad).setOnClickListener(this);
        view.findViewById(R.id.bt_close).setOnClickListener(this);
        sosState = (TextView) view.findViewById(R.id.tv_state);
        sosTime = (CountDownTextView) view.findViewById(R.id.tv_sos_time);
        tvTime.setCountDownListener(new CountDownTextView.CountDownListener() {
            @Override
            public void onTick(long mills, String formatTime) {

            }

            // When the lock countdown started in doAccountStatus reaches zero, the host activity
            // is asked to start its alarm. This only happens when the host is a MainActivity300.
            @Override
            public void onFinish() {
                if (getActivity() instanceof MainActivity300) {
                    ((MainActivity300) getActivity()).startAlarm(407, 1049);
                }
            }
        });
        state.setOnClickListener(this);
        view.findViewById(R.id.fb_friend).setOnClickListener(this);
        view.findViewById(R.id.fb_safezone).setOnClickListener(this);
        view.findViewById(R.id.fb_vip).setOnClickListener(this);
        view.findViewById(R.id.fb_location).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        mvMap = (TextureMapView) view.findViewById(R.id.mv_map);
        mvMap.onCreate(savedInstanceState);
        mAMap = mvMap.getMap();
        return view;
    }

    /**
     * Dispatches by view id. ll_ad hides the promotion and opens the VIP payment screen. bt_close
     * only hides the promotion. iv_close tears down the ad banner. fl_state opens the password
     * screen.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fb_friend) {
            startActivity(new Intent(getActivity(), AddNewFriendActivity.class));
        }
        else if (v.getId() == R.id.fb_safezone) {
            startActivity(new Intent(getActivity(), SafeAreaListTabActivity.class));
        }
        else if (v.getId() == R.id.fb_vip) {
            startActivity(new Intent(getActivity(), VipPayActivity.class));
        }
        else if (v.getId() == R.id.fl_state) {
            startActivity(new Intent(getActivity(), InputPwdActivity.class));
        }
        else if (v.getId() == R.id.fb_location) {
            initLatLng();
        }
        else if (v.getId() == R.id.iv_close) {
            doCloseBanner();
        }
        else if (v.getId() == R.id.ll_ad) {
            rlAD.setVisibility(View.GONE);
            startActivity(new Intent(getActivity(), VipPayActivity.class));
        }
        else if (v.getId() == R.id.bt_close) {
            rlAD.setVisibility(View.GONE);
        }
    }

    /**
     * A checked box hides safe points by removing every police and hospital marker. Unchecking
     * runs both searches again around the last fix. Nothing happens before the first fix. The
     * search callbacks also check the box, so a search that completes after it was checked adds no
     * markers.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (locaLocation != null) {
            if (isChecked) {
                for (Marker marker : markerHospital) {
                    marker.remove();
                }
                markerHospital.clear();

                for (Marker marker : markerPolice) {
                    marker.remove();
                }
                markerPolice.clear();
            }
            else {
                getPolice(locaLocation);
                getHospital(locaLocation);
            }

        }

    }

    /**
     * Used by the close button and both ad-error callbacks. It empties the container, destroys any
     * GDT banner and clears bv so getBanner and onDestroy do not destroy it again.
     */
    private void doCloseBanner() {
        bannerContainer.removeAllViews();
        if (bv != null) {
            bv.destroy();
            bv = null;
        }
        llTXAd.setVisibility(View.GONE);
    }

    /**
     * Recomputes the GDT banner size from the new screen width, so it keeps its width-to-height
     * ratio after rotation.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (bv != null) {
            bv.setLayoutParams(getUnifiedBannerLayoutParams());
        }
    }

    /**
     * mainActivity300 is set to null first so any pending Glide callbacks return early. The
     * countdowns and both schedulers are stopped, so no polling runs after the view is gone.
     * Removing the protocol callback and the receiver undoes the registrations made in onCreate
     * and onActivityCreated.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        mainActivity300 = null;
        isZoomLocation = false;
        mvMap.onDestroy();
        tvTime.cancel();
        sosTime.cancel();
        scheduledThreadPoolExecutor.shutdownNow();
        iosPool.shutdownNow();
        dataMgr.removeCallback(this);
        if (audioReceiver != null) {
            getActivity().unregisterReceiver(audioReceiver);
            audioReceiver = null;
        }
        if (bv != null) {
            bv.destroy();
        }
    }

    /**
     * When the fragment becomes visible again, the host activity re-checks its warning state. This
     * relies on mainActivity300 having been set in onAttach.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            mainActivity300.checkWarning();
        }
    }

    /**
     * Both schedulers wait 10 seconds before their first run. Group polling then repeats every 10
     * seconds and the silent notification every 300 seconds. At most one startup dialog is shown:
     * keep-alive first, otherwise the message notice. Showing either one suppresses the add-friend
     * guide.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initMap();
        scheduledThreadPoolExecutor = new ScheduledThreadPoolExecutor(1);
        scheduledThreadPoolExecutor.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                getData();
            }
        }, 10, 10, TimeUnit.SECONDS);
        iosPool = new ScheduledThreadPoolExecutor(1);
        iosPool.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                ApiRequestSender.getInstance().sendSilentRemoteNotification(dataMgr);
            }
        }, 10, 5 * 60, TimeUnit.SECONDS);
        if (TimeUtil.shouldShowKeepAliveDialog(getActivity())) {
            isShowAdd = false;
            new OldKeepAliveDialog().show(this.getChildFragmentManager(), "OldKeepAliveDialog");
        }
        else if (TimeUtil.shouldShowMessageNotice(getActivity())) {
            isShowAdd = false;
            new MessageNoticeDialog().show(this.getChildFragmentManager(), "MessageNoticeDialog");
        }
        else {
            isShowAdd = true;
        }
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("audio_start");
        intentFilter.addAction("audio_end");
        intentFilter.addAction("audio_upload_start");
        intentFilter.addAction("audio_upload_end");
        // Tracks the SOS audio steps. audio_start shows a 30-second countdown, 30000 ms. The end,
        // upload-start and upload-end actions change the status text and hide the countdown.
        audioReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                if ("audio_start".equals(action)) {
                    sosState.setText(2131755992);
                    sosTime.setVisibility(View.VISIBLE);
                    sosTime.start(30 * 1000);
                }
                else if ("audio_end".equals(action)) {
                    sosState.setText(2131755993);
                    sosTime.setVisibility(View.GONE);
                }
                else if ("audio_upload_start".equals(action)) {
                    sosState.setText(2131755994);
                    sosTime.setVisibility(View.GONE);
                }
                else if ("audio_upload_end".equals(action)) {
                    sosState.setText(2131755995);
                    sosTime.setVisibility(View.GONE);
                }
            }
        };
        getActivity().registerReceiver(audioReceiver, intentFilter);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host must be a MainActivity300, otherwise this cast throws. The reference is used
        // for bitmap building and activity calls until onDestroy clears it.
        mainActivity300 = (MainActivity300) context;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Forwards the saved state so the map view can restore its own state in onCreateView.
        mvMap.onSaveInstanceState(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Setting isMapShow before getData lets the refresh run immediately instead of waiting up
        // to 10 seconds for the scheduler.
        mvMap.onResume();
        isMapShow = true;
        getData();
    }

    @Override
    public void onPause() {
        super.onPause();
        mvMap.onPause();
        // Clearing isMapShow stops polling and makes late results in refreshData skip the map
        // update. The application's pendingFlag is also reset on every pause.
        isMapShow = false;
        BaseApplication.getInstance().pendingFlag = false;
    }

    /**
     * A null fix, or one with latitude exactly 0, is ignored. Every accepted fix re-runs both POI
     * searches while safe points are shown and reloads the self avatar. With the 10-second
     * interval, that is a search pair and an avatar load every 10 seconds.
     */
    private void initLocationData(Location location) {
        if (location != null && location.getLatitude() != 0) {
            locaLocation = location;
            locaLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            if (!cbSafePoint.isChecked()) {
                getPolice(location);
                getHospital(location);
            }
            loadHeadImage(locaLatLng);
        }
    }

    /**
     * Searches the keyword "公安" within 2000 m of the fix, page 1 with up to 100 results. Old
     * police markers are replaced only when results come back, so an empty result keeps the
     * previous markers. Each marker carries a MapPoi of type 1, which onMarkerClick passes to
     * SafePointDialog.
     */
    private void getPolice(Location location) {
        PoiSearch.Query query = new PoiSearch.Query("公安", "", "");
        query.setPageNum(1);
        query.setPageSize(100);
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                // Only result code 1000 is accepted, and results are dropped while the safe-point
                // box is checked.
                if (rCode == 1000 && !cbSafePoint.isChecked()) {
                    ArrayList<PoiItem> ietms = poiResult.getPois();
                    if (ietms.size() != 0) {
                        for (Marker marker : markerPolice) {
                            marker.remove();
                        }
                        markerPolice.clear();
                    }
                    for (int i = 0; i < ietms.size(); i++) {
                        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(ietms.get(i).getLatLonPoint().getLatitude(), ietms.get(i).getLatLonPoint().getLongitude()))
                                                                        .icon(BitmapDescriptorFactory.fromResource(2131559289));
                        Marker marker = mAMap.addMarker(markerOption);
                        MapPoi mapPoi = new MapPoi();
                        mapPoi.setPoiItem(ietms.get(i));
                        mapPoi.setType(1);
                        marker.setObject(mapPoi);
                        markerPolice.add(marker);
                    }
                }

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        if (AppHelper.isChineseEnv()) {
            poiSearch.setLanguage("zh-CN");
        }
        else {
            poiSearch.setLanguage("en");
        }
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 2000);//设置搜索经纬度和范围
        poiSearch.setBound(bound);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Same flow as getPolice, but with the keyword "医院", markers stored in markerHospital and
     * MapPoi type 2.
     */
    private void getHospital(Location location) {
        PoiSearch.Query query = new PoiSearch.Query("医院", "", "");
        query.setPageNum(1);
        query.setPageSize(100);
        PoiSearch poiSearch = new PoiSearch(getActivity(), query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int rCode) {
                if (rCode == 1000 && !cbSafePoint.isChecked()) {
                    ArrayList<PoiItem> ietms = poiResult.getPois();
                    if (ietms.size() != 0) {
                        for (Marker marker : markerHospital) {
                            marker.remove();
                        }
                        markerHospital.clear();

                    }
                    for (int i = 0; i < ietms.size(); i++) {
                        MarkerOptions markerOption = new MarkerOptions().position(new LatLng(ietms.get(i).getLatLonPoint().getLatitude(), ietms.get(i).getLatLonPoint().getLongitude()))
                                                                        .icon(BitmapDescriptorFactory.fromResource(2131558722));
                        Marker marker = mAMap.addMarker(markerOption);
                        MapPoi mapPoi = new MapPoi();
                        mapPoi.setPoiItem(ietms.get(i));
                        mapPoi.setType(2);
                        marker.setObject(mapPoi);
                        markerHospital.add(marker);
                    }
                }

            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int rCode) {

            }
        });
        if (AppHelper.isChineseEnv()) {
            poiSearch.setLanguage("zh-CN");
        }
        else {
            poiSearch.setLanguage("en");
        }
        PoiSearch.SearchBound bound = new PoiSearch.SearchBound(new LatLonPoint(location.getLatitude(), location.getLongitude()), 2000);//设置搜索经纬度和范围
        poiSearch.setBound(bound);
        poiSearch.searchPOIAsyn();
    }

    /**
     * Builds the self marker from the stored user_id and image_name, using the same gender-based
     * default avatar as friend markers. Both Glide callbacks create userMarker once and later only
     * change its icon and move it to latLng. The self id is stored on the marker so onMarkerClick
     * ignores taps on it.
     */
    public void loadHeadImage(final LatLng latLng) {
        final String selfId = PreferenceUtil.getString(getActivity(), "user_id", "");
        final String selfHeadUrl = PreferenceUtil.getString(getActivity(), "image_name", "");
        int deHead = 2131558851;
        if (!TextUtils.equals("男", PreferenceUtil.getString(getActivity(), "user_sex", ""))) {
            deHead = 2131558852;
        }
        DrawableTypeRequest<String> load = Glide.with(this)
                                .load(UrlUtils.getAvatarUrl(selfId, selfHeadUrl));
        load
                .error(deHead);

        load.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                if (userMarker != null) {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getSelfMarkerBitmap(mainActivity300, errorDrawable));
                    userMarker.setIcon(descriptor);
                    userMarker.setPosition(latLng);
                }
                else {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getSelfMarkerBitmap(mainActivity300, errorDrawable));

                    MarkerOptions markerOption = new MarkerOptions().position(latLng)
                                                                    .icon(descriptor);
                    userMarker = mAMap.addMarker(markerOption);
                }
                userMarker.setObject(selfId);
            }

            @Override
            public void onResourceReady(GlideDrawable drawable, GlideAnimation<? super GlideDrawable> glideAnimation) {
                if (userMarker != null) {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getSelfMarkerBitmap(mainActivity300, drawable));
                    userMarker.setIcon(descriptor);
                    userMarker.setPosition(latLng);
                }
                else {
                    BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapUtil.getSelfMarkerBitmap(mainActivity300, drawable));

                    MarkerOptions markerOption = new MarkerOptions().position(latLng)
                                                                    .icon(descriptor);
                    userMarker = mAMap.addMarker(markerOption);
                }
                userMarker.setObject(selfId);
            }
        });
    }

    /**
     * Full screen width, with height equal to width divided by 6.4 and rounded. For example, 1080
     * px wide gives 168.75, which rounds to 169 px.
     */
    private FrameLayout.LayoutParams getUnifiedBannerLayoutParams() {
        Point screenSize = new Point();
        getActivity().getWindowManager().getDefaultDisplay().getSize(screenSize);
        return new FrameLayout.LayoutParams(screenSize.x, Math.round(((float) screenSize.x / 6.4f)));
    }

    /**
     * Removes and destroys any previous banner first, so the container never holds two GDT
     * banners. If no ad is returned, the whole ad card is closed. The caller must call loadAD on
     * the returned view.
     */
    private UnifiedBannerView getBanner() {
        if (bv != null) {
            bannerContainer.removeView(bv);
            bv.destroy();
        }
        bv = new UnifiedBannerView(getActivity(), "YOUR_GDT_BANNER_POS_ID", new UnifiedBannerADListener() {

            @Override
            public void onNoAD(AdError error) {
                doCloseBanner();
            }

            @Override
            public void onADReceive() {
            }

            @Override
            public void onADExposure() {
            }

            @Override
            public void onADClosed() {
            }

            @Override
            public void onADClicked() {

            }

            @Override
            public void onADLeftApplication() {
            }

            @Override
            public void onADOpenOverlay() {
            }

            @Override
            public void onADCloseOverlay() {
            }
        });
        bannerContainer.addView(bv, getUnifiedBannerLayoutParams());
        return bv;
    }

}
