/*
 * Shows one friend's last known position on an AMap map with an avatar marker, under a sliding
 * drawer that lists the friend's address, battery, weather and grouped trace history. onCreate
 * forwards the saved state to the MapView. Then initView binds the widgets, initMap configures the
 * map, and initData reads the "group" intent extra, fills the header from its first member and
 * sends the trace, weather and payment-status requests. callBack receives those results, rebuilds
 * traceGroups in place for the adapter and updates the VIP footer, which shows only for
 * non-members while the drawer is fully open.
 */
package com.minofen.papa.main.activity;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.image.util.BitmapUtil;
import com.minofen.papa.main.adapter.TracePointsAdapter;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.ChatLocusBean;
import com.minofen.papa.protocol.bean.FriendWeatherBean;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LocusDetailsBeans;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.TracePointsBean;
import com.minofen.papa.protocol.bean.VipPayStateBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.NetworkUtil;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.ToastUtils;
import com.minofen.papa.util.location.CoordTransform;
import com.minofen.papa.widget.BatteryView;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.slidedrawer.FoldChatView;
import com.minofen.papa.widget.slidedrawer.SlideHeightListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Serves as the drawer's height listener, the trace list's row-action listener and the click
 * handler for every clickable view bound in initView, so all these callbacks share the fields
 * below.
 */
public class MapFriendActivity extends ZAActivityBase implements SlideHeightListener, TracePointsAdapter.OnTraceActionListener, View.OnClickListener {

    private MapView mapView;
    private AMap aMap;
    private TextView addressView;
    private Marker memberMarker;
    private MyLocationStyle locationStyle;
    private CDialog dialog;
    private BatteryView batteryView;
    private TextView powerView;
    private TextView temperatureView;
    private TextView updateTimeView;
    private FoldChatView foldChatView;
    private ListView listView;
    private TextView backToTopView;
    /**
     * The same list object is handed to TracePointsAdapter in initData. buildTraceGroups clears
     * and refills it instead of replacing it, and callBack then calls notifyDataSetChanged. Each
     * inner list is either a one-element date header or a group of trace points.
     */
    private List<List<TracePointsBean>> traceGroups = new ArrayList<>();
    private TracePointsAdapter adapter;
    private ImageView weatherIcon;
    private TextView nameView;
    private LinearLayout footerLayout;
    private CircleImageView avatarView;
    private RelativeLayout topLayout;
    private Group group;
    private LinearLayout vipLayout;
    /**
     * Overwritten by both the trace response and the payment-status response. onSlideSettled
     * treats an empty value like a member and hides the VIP footer.
     */
    private String vipStatus = "0"; // 是否开通会员,默认不开通 0:不开通 1:会员

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏actionbar
        showActionBar(false);
        //改变状态栏颜色
        StatusBarUtil.setColor(this, Color.parseColor("#ffffff"));
        // Aims for dark status bar content over the white bar. Brands detected by MzSystemUtils
        // get a dedicated call, releases below Android 6.0 get a grey tint, and API 23 and later
        // use SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setTintColor(Color.parseColor("#808080"));
            } else {
                Window win = getWindow();
                win.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        setContentView(R.layout.activity_map_friend);
        mapView = (MapView) this.findViewById(R.id.map);
        // The AMap MapView receives onCreate with the saved state, and getMap is read only
        // afterwards. The lifecycle overrides further down forward the remaining events.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        // initView must run first because initMap and initData use the views it binds. It also
        // attaches the list header and footer before initData sets the adapter.
        initView();
        initMap();
        initData();
    }

    private void initData() {
        // The drawer is collapsed at 210dp, can expand to the second value of getScreenSize minus
        // 100dp, and starts collapsed. At 3 px per dp on a 2000 px screen, the range is 630 px to
        // 2000 − 300 = 1700 px.
        foldChatView.setMinHeight(DensityUtil2.dip2px(this, 210));
        foldChatView.setMaxHeight(DensityUtil2.getScreenSize(this)[1] - DensityUtil2.dip2px(this, 100));
        foldChatView.setFoldListener(this);
        foldChatView.setInitialHeight(DensityUtil2.dip2px(this, 210));
        adapter = new TracePointsAdapter(this, traceGroups, this);
        listView.setAdapter(adapter);
        // Only a Group extra enables the member UI. Without one, no member data, marker or trace
        // request is loaded, and only the payment-status request goes out.
        Serializable extra = getIntent().getSerializableExtra("group");
        if (extra instanceof Group) {
            group = (Group) extra;
            footerLayout.setVisibility(View.VISIBLE);
            if (group != null) {
                // Only the first member is shown, so getMembers must be non-empty here.
                final Member member = group.getMembers().get(0);
                ApiRequestSender.getInstance().getBatchTrace(dataMgr, member.getMemberId());
                fillAddress(member);
                // A non-empty remark takes precedence over the member name.
                String memberName = TextUtils.isEmpty(member.getRemark()) ? member.getMemberName() : member.getRemark();
                nameView.setText(memberName);
                // The avatar loads asynchronously. On failure, Glide shows the default avatar that
                // AppHelper picks for the gender.
                DrawableRequestBuilder<String> urlBuilder = Glide.with(this).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName()));
                urlBuilder.error(AppHelper.getGenderAvatarRes(member.getGender()));
                urlBuilder.into(avatarView);
                // Longitude comes first, then latitude, for example "116.4,39.9".
                String userLocation = member.getLongtitude() + "," + member.getLatitude();
                //获取朋友的位置所在地天气
                ApiRequestSender.getInstance().getFriendWeather(dataMgr, userLocation);
                // An empty power is skipped; otherwise getPower must be a whole-number string.
                if (!TextUtils.isEmpty(member.getPower())) {
                    // The parsed value drives both the battery icon and the percent label. Only an
                    // isCharging value of exactly "1" draws the charging state.
                    int power = Integer.parseInt(member.getPower());
                    batteryView.setPower(power, TextUtils.equals("1", member.getIsCharging()));
                    powerView.setText(power + "%");
                }
                updateTimeView.setVisibility(View.VISIBLE);
                // NetworkUtil formats the last location time. Tapping this label opens
                // NoLocationReasonActivity through onClick.
                updateTimeView.setText("更新时间:" + NetworkUtil.formatLocationTime(member.getLastLocationTime(), this));
            } else {
                updateTimeView.setVisibility(View.GONE);
            }
            // The marker and camera use the same first member. showMemberMarker does nothing when
            // the latitude is empty.
            showMemberMarker();
        }else {
            updateTimeView.setVisibility(View.GONE);
        }
        // This request is sent whether or not a group was passed, so callBack can still decide the
        // VIP footer.
        ApiRequestSender.getInstance().queryUserPaymentStatusAlt3(dataMgr);
    }

    /**
     * mark 获取朋友地址
     */
    private void fillAddress(Member m) {
        // Reverse geocoding runs only when the server sent no address text; a stored address is
        // shown directly. The search listener writes the formatted result straight into the
        // header's address view.
        if (TextUtils.isEmpty(m.getAddress())) {  // 后台GPS返回的数据地址为空的情况
            //  地址接口第一个参数接收为经纬度固定格式  longitude 经度：x，Latitude 纬度：y
            GeocodeSearch geocodeSearch = new GeocodeSearch(BaseApplication.getInstance());
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
                }

                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errCode) {
                    // If any layer of the result is missing, the address view is left unchanged.
                    // errCode itself is not checked.
                    if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                            && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                        String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                        addressView.setText(addressName);
                    }
                }
            });
            // Precision becomes the query's search radius, so latitude, longitude and precision
            // must all be present. If this returns, the listener above stays attached but no query
            // is sent.
            if (TextUtils.isEmpty(m.getLatitude()) || TextUtils.isEmpty(m.getLongtitude()) || TextUtils.isEmpty(m.getPrecision())) {
                return;
            }
            // LatLonPoint takes latitude first, and GeocodeSearch.AMAP marks the point as AMap
            // coordinates. Non-numeric strings make valueOf throw NumberFormatException.
            LatLonPoint point = new LatLonPoint(Double.valueOf(m.getLatitude()), Double.valueOf(m.getLongtitude()));
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, Float.valueOf(m.getPrecision()), GeocodeSearch.AMAP));
        } else {
            addressView.setText(m.getAddress());
        }

    }

    // 按日期和轨迹点类型把轨迹拆分成分组
    private List<List<TracePointsBean>> buildTraceGroups(ChatLocusBean datas) {
        // Also stores the response's VIP flag and sets the footer before grouping. Each day with
        // points gets a date-header group of type "-1", followed by groups of "0" and "1" points.
        // For a day [A0, B0, C1, D0]: A opens [A], B joins it as [A,B], and C closes it as [A,B,C]
        // while also opening [C]. D follows a "1" and opens [C,D], so the result is [header],
        // [A,B,C], [C], [C,D].
        traceGroups.clear();
        vipStatus = datas.getIsVip();
        if ("1".equals(vipStatus)) {        // 主要是保存VIP信息供后面来判断是否隐藏vip开通界面
            vipLayout.setVisibility(View.GONE);
        } else {
            // The footer shows only when the drawer height equals getMaxHeight exactly, so a
            // partly open drawer hides it.
            if (foldChatView.getCurrentHeight() == foldChatView.getMaxHeight()) {
                vipLayout.setVisibility(View.VISIBLE);
            } else {
                vipLayout.setVisibility(View.GONE);
            }
        }
        for (int m = 0; m < datas.getTraceList().size(); m++) {
            List<TracePointsBean> tracePointsList = datas.getTraceList().get(m).getTracePoints();
            // A day whose point list is null gets no header and no groups. A day with an empty
            // list gets no header either.
            if (tracePointsList == null) {
                continue;
            }
            if (tracePointsList.size() != 0) {
                List<TracePointsBean> tracePointsBeans = new ArrayList<>();
                TracePointsBean tracePointsBean = new TracePointsBean();
                tracePointsBean.setItemType(0);
                tracePointsBean.setType("-1");   // 表示日期文本
                tracePointsBean.setRecordDay(datas.getTraceList().get(m).getRecordDay());
                tracePointsBeans.add(tracePointsBean);
                traceGroups.add(tracePointsBeans);
            }
            // Grouping compares only the current point with the previous point of the same day, so
            // groups never span days. At n == 0, a "0" or "1" point always starts a new group.
            // Points of any other type are skipped, and so is a "0" point that follows one.
            for (int n = 0; n < tracePointsList.size(); n++) {
                if ("0".equals(tracePointsList.get(n).getType())) {
                    if (n != 0) {
                        if ("0".equals(tracePointsList.get(n - 1).getType())) {
                            // Consecutive "0" points extend the latest group, which is the group
                            // holding the previous point.
                            traceGroups.get(traceGroups.size() - 1).add(tracePointsList.get(n));
                        } else if ("1".equals(tracePointsList.get(n - 1).getType())) {
                            List<TracePointsBean> pointsBeans = new ArrayList<>();
                            pointsBeans.add(tracePointsList.get(n - 1));
                            pointsBeans.add(tracePointsList.get(n));
                            traceGroups.add(pointsBeans);
                        }
                    } else {
                        List<TracePointsBean> pointsBeans = new ArrayList<>();
                        pointsBeans.add(tracePointsList.get(n));
                        traceGroups.add(pointsBeans);
                    }
                } else if ("1".equals(tracePointsList.get(n).getType())) {
                    if (n != 0) {
                        if ("0".equals(tracePointsList.get(n - 1).getType())) {
                            // A "1" after a "0" closes that run and also starts the next group, so
                            // the same bean object sits in both groups.
                            traceGroups.get(traceGroups.size() - 1).add(tracePointsList.get(n));
                            List<TracePointsBean> pointsBeans = new ArrayList<>();
                            pointsBeans.add(tracePointsList.get(n));
                            traceGroups.add(pointsBeans);
                        } else {
                            List<TracePointsBean> pointsBeans = new ArrayList<>();
                            pointsBeans.add(tracePointsList.get(n));
                            traceGroups.add(pointsBeans);
                        }
                    } else {
                        List<TracePointsBean> pointsBeans = new ArrayList<>();
                        pointsBeans.add(tracePointsList.get(n));
                        traceGroups.add(pointsBeans);
                    }
                }
            }
        }
        // Returns the traceGroups field itself; callBack ignores the return value.
        return traceGroups;
    }

    /**
     * 反向地理编码
     */
    static class ReverseGeocodeListener implements GeocodeSearch.OnGeocodeSearchListener {

        /**
         * The listener keeps references to the activity and member for the length of the
         * asynchronous search. It posts ShowMemberDialogTask through runOnUiThread, so the dialog
         * is built on the UI thread whichever thread delivers the result.
         */
        final MapFriendActivity activity;
        final Member member;

        public ReverseGeocodeListener(MapFriendActivity activity, Member member) {
            this.activity = activity;
            this.member = member;

        }

        @Override
        public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {
        }

        @Override
        public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int errCode) {
            // Only a complete formatted address opens the dialog. A failed search shows nothing,
            // and errCode is not read.
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                activity.runOnUiThread(new ShowMemberDialogTask(ReverseGeocodeListener.this, addressName));
            }
        }
    }

    /**
     * Package-private so that ShowMemberDialogTask can call it. Each call replaces the dialog
     * field, and the callbacks below close whatever dialog that field holds when they run.
     */
    final void showMemberDialog(final Member member, final String address) {
        dialog = new CDialog(this, new CDialog.LocationActionListener() {
            @Override
            public void onFirstAction() {
                ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                cmb.setText(address);
                ToastUtils.show(R.string.already_copy_address);
            }

            @Override
            public void onSecondAction() {
                Intent intent = new Intent(MapFriendActivity.this, NormalWhiteActivity.class);
                intent.putExtra("url", "http://h5.app.example/document/precision");
                startActivity(intent);
            }

            @Override
            public void onCallClick() {
                if (TextUtils.isEmpty(member.getLatitude()) || TextUtils.isEmpty(member.getLongtitude())) {
                    ToastUtils.show(R.string.network_err);
                    return;
                }

                // Stored coordinates are treated as WGS-84 and converted to GCJ-02 before building
                // a URI such as "geo:39.9,116.4?q=<address>". Failing to start a handler is
                // caught, so the dialog still closes.
                LatLng gcj02LatLng = CoordTransform.wgs84ToGcj02(Double.parseDouble(member.getLatitude()), Double.parseDouble(member.getLongtitude()));
                Uri mUri = Uri.parse("geo:" + gcj02LatLng.latitude + "," + gcj02LatLng.longitude + "?q=" + address);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, mUri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                dialog.dismissDialog();

            }

            @Override
            public void onOpenAmap() {
                //  调用高德地图app并标记位置
                AppHelper.openAmapPoi(Double.parseDouble(member.getLatitude()), Double.parseDouble(member.getLongtitude()), "", "");
                dialog.dismissDialog();
            }

            @Override
            public void onOpenOtherMap() {
                // Opens this fixed web address in whatever app handles ACTION_VIEW, then closes
                // the dialog.
                Uri url = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.autonavi.minimap&g_f=992003#opened");
                Intent it = new Intent(Intent.ACTION_VIEW, url);
                startActivity(it);
                dialog.dismissDialog();
            }

            @Override
            public void onCancelClick() {
                dialog.dismissDialog();
            }
        });
        dialog.showLocationDialog(address, member.getPrecision());
        dialog.resumeDialog();
    }


    /**
     * mark 初始化地图
     */
    private void initMap() {
        // Map labels are Chinese when AppHelper reports a Chinese environment, and English
        // otherwise.
        if (AppHelper.isChineseEnv()) {
            aMap.setMapLanguage(AMap.CHINESE);
        } else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }
        // Switches off zoom buttons, rotation, compass, tilt and the my-location button, and keeps
        // the scale bar visible.
        UiSettings mUiSettings = aMap.getUiSettings();
        mUiSettings.setZoomControlsEnabled(false);
        //显示比例尺
        mUiSettings.setScaleControlsEnabled(true);
        mUiSettings.setRotateGesturesEnabled(false);
        mUiSettings.setCompassEnabled(false);
        mUiSettings.setMyLocationButtonEnabled(false);
        mUiSettings.setTiltGesturesEnabled(false);
        initLocationStyle();
        // Resets any tilt to a flat view over 300 ms, with no completion callback.
        aMap.animateCamera(CameraUpdateFactory.changeTilt(0), 300, null);
    }

    /**
     * mark 蓝点样式设置
     */
    private void initLocationStyle() {
        // Shows the device's own location with a custom icon centred on the point. The accuracy
        // circle's outline and fill are fully transparent (alpha 0), and the update interval is
        // 10000 ms.
        locationStyle = new MyLocationStyle();
        locationStyle.myLocationType(5);
        locationStyle.interval(10000);
        locationStyle.anchor(0.5f, 0.5f);
        locationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        locationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        Bitmap bm = BitmapUtil.getMyLocationBitmap(this);
        locationStyle.myLocationIcon(BitmapDescriptorFactory.fromBitmap(bm));
        aMap.setMyLocationStyle(locationStyle);
        aMap.setMyLocationEnabled(true);
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The header and footer rows are inflated separately and added to the list here, before
        // initData calls setAdapter. The address text, location button, VIP section and
        // back-to-top link live inside those rows, not in the activity layout.
        temperatureView = (TextView) findViewById(R.id.friendTemperatures);
        nameView = (TextView) findViewById(R.id.tv_friend_name);
        batteryView = (BatteryView) findViewById(R.id.btv_location_power);
        powerView = (TextView) findViewById(R.id.tv_location_power);
        updateTimeView = (TextView) findViewById(R.id.tv_update_time);
        batteryView.setBatteryOrientation(BatteryView.BatteryOrientation.VERTICAL);
        batteryView.setShowNum(false);
        weatherIcon = (ImageView) findViewById(R.id.iv_weather_icon);
        foldChatView = (FoldChatView) findViewById(R.id.rl_slide);
        listView = (ListView) findViewById(R.id.lv_history_info);
        topLayout = (RelativeLayout) findViewById(R.id.title_layout);
        View headView = View.inflate(this, R.layout.activity_map_friend_header, null);
        avatarView = (CircleImageView) headView.findViewById(R.id.iv_avatar);
        addressView = (TextView) headView.findViewById(R.id.tv_address_detail); // 反地理编码查询地址
        View locationImageView = headView.findViewById(R.id.iv_location);
        locationImageView.setOnClickListener(this);
        View footerView = View.inflate(this, R.layout.activity_map_friend_footer, null);
        vipLayout = (LinearLayout) footerView.findViewById(R.id.vip_layout);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.footer_layout);
        backToTopView = (TextView) footerView.findViewById(R.id.tv_back_to_top);
        View vipOpenView = footerView.findViewById(R.id.tv_vip_open);
        vipOpenView.setOnClickListener(this);
        backToTopView.setOnClickListener(this);
        listView.addHeaderView(headView);
        listView.addFooterView(footerView);
        updateTimeView.setOnClickListener(this);
        View mReturnImageView = findViewById(R.id.iv_left);
        View refreshImageView = findViewById(R.id.iv_refresh);
        View trackImageView = findViewById(R.id.iv_track);
        mReturnImageView.setOnClickListener(this);
        trackImageView.setOnClickListener(this);
        refreshImageView.setOnClickListener(this);
    }

    // 在地图上显示成员头像标记
    public void showMemberMarker() {
        // Only an empty latitude skips the marker. When a latitude is present, the longitude must
        // also parse as a double.
        final Member member = group.getMembers().get(0);
        if (!TextUtils.isEmpty(member.getLatitude())) {
            final LatLng position = new LatLng(Double.parseDouble(member.getLatitude()), Double.parseDouble(member.getLongtitude()));
            String userId = member.getUserId();
            String imgName = member.getImageName();
            // The female default avatar is used unless the gender equals the male label. It serves
            // as Glide's error image.
            int gender = R.mipmap.global_default_avatar_female;
            if (TextUtils.equals("男", member.getGender())) {
                gender = R.mipmap.global_default_avatar_male;
            }
            DrawableTypeRequest<String> urlBuilder = Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imgName));
            urlBuilder.error(gender);
            // Both outcomes turn the drawable, loaded or fallback, into a marker bitmap. An
            // existing marker is reused and moved; otherwise one is added, so repeated calls keep
            // a single marker.
            urlBuilder.into(new SimpleTarget<GlideDrawable>() {
                @Override
                public void onLoadFailed(Exception e, Drawable errorDrawable) {
                    if (memberMarker != null) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.createMarkerIcon(MapFriendActivity.this, errorDrawable));
                        memberMarker.setIcon(bitmap);
                        memberMarker.setPosition(position);
                    } else {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.createMarkerIcon(MapFriendActivity.this, errorDrawable));
                        MarkerOptions markerOptions = new MarkerOptions().position(position).icon(bitmap);
                        memberMarker = aMap.addMarker(markerOptions);
                    }
                }
                @Override
                public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                    if (memberMarker != null) {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.createMarkerIcon(MapFriendActivity.this, resource));
                        memberMarker.setIcon(bitmap);
                        memberMarker.setPosition(position);
                    } else {
                        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromBitmap(BitmapUtil.createMarkerIcon(MapFriendActivity.this, resource));
                        MarkerOptions markerOptions = new MarkerOptions().position(position).icon(bitmap);
                        memberMarker = aMap.addMarker(markerOptions);
                    }
                }
            });
            /* 显示成员所在位置 */
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(member.getLatitude()), Double.parseDouble(member.getLongtitude())), 13));
        }
    }

    /**
     * Drawer state changes need no handling here.
     */
    @Override
    public void onSlideStateChanged(int state) {
    }

    @Override
    public void onSlideAnimating(int currentPosition, float ratio, ValueAnimator animator) {
        // The title bar turns white once the drawer is within 50dp of its maximum height, and is
        // transparent otherwise; both lower branches give the same result. With a max of 1700 px
        // at 3 px per dp, the threshold is 1550, so 1600 is white and 1500 transparent.
        if (currentPosition >= foldChatView.getMaxHeight() - DensityUtil2.dip2px(this, 50)) {
            topLayout.setBackgroundColor(Color.WHITE);
        } else if (currentPosition > foldChatView.getMinHeight() && currentPosition < foldChatView.getMaxHeight() - DensityUtil2.dip2px(this, 50)) {
            topLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            topLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * When the drawer settles below full height, the list scrolls back to its first row and the
     * VIP footer hides. At full height, the footer shows only for a non-empty vipStatus other than
     * "1".
     */
    @Override
    public void onSlideSettled(int settleValue, float ratio, Animator animator) {
        if (settleValue < foldChatView.getMaxHeight()) {
            listView.setSelection(0);
            vipLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(vipStatus) && !"1".equals(vipStatus)) {
                vipLayout.setVisibility(View.VISIBLE);
            } else {
                vipLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Dispatches server results by service type. Only successful responses of the expected bean
     * type change the UI. The weather and trace cases return true; the payment-status case and
     * unknown types return false.
     */
    @Override
    public boolean callBack(int serviceType, int errCode, String errMsg, final Object data) {
        switch (serviceType) {
            case 285: { // 获取好友位置天气信息
                if (errCode == 0 && data instanceof FriendWeatherBean) {
                    FriendWeatherBean friendWeatherBean = (FriendWeatherBean) data;
                    // Adds a Celsius suffix, so "23" becomes "23℃". The weather icon falls back to
                    // a fixed failure image.
                    String currentTemp = friendWeatherBean.getTemperature() + "℃";
                    temperatureView.setText(currentTemp);
                    DrawableRequestBuilder<String> urlBuilder = Glide.with(this).load(friendWeatherBean.getWeatherPicUrl());
                    urlBuilder.error(R.mipmap.global_weather_icon_fail);
                    urlBuilder.into(weatherIcon);
                }
                break;
            }
            case 363: {        // 历史轨迹
                if (errCode == 0 && data instanceof ChatLocusBean) {
                    // The rebuild must finish before notifyDataSetChanged so the adapter sees the
                    // new groups. The back-to-top link is hidden when there are no groups at all.
                    buildTraceGroups((ChatLocusBean) data);
                    adapter.notifyDataSetChanged();
                    if (traceGroups.size() == 0) {
                        backToTopView.setVisibility(View.GONE);
                    } else {
                        backToTopView.setVisibility(View.VISIBLE);
                    }
                }
                break;
            }
            case 392: {          // 会员开通状态
                if (errCode == 0 && data instanceof VipPayStateBean) {
                    // Replaces any VIP flag taken from the trace response, so whichever response
                    // arrives last decides the footer.
                    vipStatus = ((VipPayStateBean) data).getPaymentStatus();
                    if ("1".equals(vipStatus)) {        // 会员不显示开通vip领取界面
                        vipLayout.setVisibility(View.GONE);
                    } else {
                        if (foldChatView.getCurrentHeight() == foldChatView.getMaxHeight()) {
                            vipLayout.setVisibility(View.VISIBLE);
                        } else {
                            vipLayout.setVisibility(View.GONE);
                        }
                    }
                }
                return false;
            }
            default:
                return false;
        }
        return true;
    }

    @Override
    public void onHeightChanged(int currentPosition, int newPosition) {
        // Applies the same title-bar thresholds as onSlideAnimating to the reported
        // currentPosition.
        if (currentPosition >= foldChatView.getMaxHeight() - DensityUtil2.dip2px(this, 50)) {
            topLayout.setBackgroundColor(Color.WHITE);
        } else if (currentPosition > foldChatView.getMinHeight() && currentPosition < foldChatView.getMaxHeight() - DensityUtil2.dip2px(this, 50)) {
            topLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            topLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }


    /**
     * Each lifecycle event is forwarded to the MapView. The state written in onSaveInstanceState
     * returns through onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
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
    public void onAction(int position, String title) {
        // position indexes traceGroups directly, date-header groups included. A missing group or
        // an out-of-range position does nothing. The chosen group is wrapped in LocusDetailsBeans
        // for LocusDetialsActivtiy.
        if (group != null && traceGroups.size() > position) {
            Intent intent = new Intent(this, LocusDetialsActivtiy.class);
            intent.putExtra("title", title);
            intent.putExtra("locusData", new LocusDetailsBeans(traceGroups.get(position)));
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View v) {
        // The refresh, track and location actions need a group and do nothing without one. Refresh
        // recentres the camera on the member at zoom 13 but does not reload the marker.
        if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.iv_refresh && group != null) {
           Member m = group.getMembers().get(0);
            if (!TextUtils.isEmpty(m.getLatitude())) {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Double.parseDouble(m.getLatitude()), Double.parseDouble(m.getLongtitude())), 13));
            }
        } else if (v.getId() == R.id.tv_vip_open) {
            Intent intent = new Intent(this, VipPayActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_track && group != null) {
            // Hands the first member's id, user id, name and systemTime to LocusActivity.
            String memberId = group.getMembers().get(0).getMemberId();
            String userId = group.getMembers().get(0).getUserId();
            String friendName = group.getMembers().get(0).getMemberName();
            Intent intent = new Intent(this, LocusActivity.class);
            intent.putExtra("memberId", memberId);
            intent.putExtra("userId", userId);
            intent.putExtra("name", friendName);
            String time = group.getMembers().get(0).getSystemTime();
            intent.putExtra("systemTime", time);
            startActivity(intent);
        } else if (v.getId() == R.id.iv_location && group != null) {
            fetchAddressAndShowDialog(group.getMembers().get(0));
        } else if (v.getId() == R.id.tv_back_to_top) {
            listView.setSelection(0);
        } else if (v.getId() == R.id.tv_update_time) {
            startActivity(new Intent(this, NoLocationReasonActivity.class));
        }

    }

    /**
     * Any open dialog is dismissed first, so repeated taps never stack dialogs. With a stored
     * address the dialog opens at once. Otherwise a reverse geocode runs and
     * ReverseGeocodeListener opens the dialog when a formatted address arrives. Missing latitude,
     * longitude or precision means no dialog at all.
     */
    private void fetchAddressAndShowDialog(final Member member) {
        //每次点击都把之前的dialog关闭
        if (dialog != null) {
            dialog.dismissDialog();
            dialog = null;
        }

        //  地址接口第一个参数接收为经纬度固定格式  longitude 经度：x，Latitude 纬度：y
        if (TextUtils.isEmpty(member.getAddress())) {// 后台GPS返回的数据地址为空的情况
            if (TextUtils.isEmpty(member.getLatitude()) || TextUtils.isEmpty(member.getLongtitude()) || TextUtils.isEmpty(member.getPrecision())) {
                return;
            }
            GeocodeSearch geocodeSearch = new GeocodeSearch(BaseApplication.getInstance());
            geocodeSearch.setOnGeocodeSearchListener(new ReverseGeocodeListener(this, member));
            LatLonPoint point = new LatLonPoint(Double.valueOf(member.getLatitude()), Double.valueOf(member.getLongtitude()));
            geocodeSearch.getFromLocationAsyn(new RegeocodeQuery(point, Float.valueOf(member.getPrecision()), GeocodeSearch.AMAP));
        } else {
            showMemberDialog(member, member.getAddress());
        }
    }
}
