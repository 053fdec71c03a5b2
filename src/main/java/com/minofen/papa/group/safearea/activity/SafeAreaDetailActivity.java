/*
 * Shows one safe area on an AMap map, with a center marker and a radius circle, along with the
 * avatar, name and arrival/departure notice switches of the one member it applies to. The
 * "safeAreaDetialsFromType" extra selects one of three modes. Mode "1" builds a new member entry
 * from a passed Group and submits the whole area through generateSafeAreaWithGroup when the
 * top-right button is pressed. Modes "2" and "3" read the area's first SafeAreaMembersBean and
 * send each switch change at once through arrivedLeavedRemind. onCreate reads the extras and runs
 * initViews before initData, since initData writes to the switches and map that initViews binds;
 * replies arrive in callBack, which undoes a failed switch change using pendingViewId.
 */
package com.minofen.papa.group.safearea.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.SafeArea;
import com.minofen.papa.protocol.bean.SafeAreaMembersBean;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.ToggleImageButton;
import com.minofen.papa.widget.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class SafeAreaDetailActivity extends ZAActivityBase implements View.OnClickListener, AMap.OnCameraChangeListener {
    private AMap aMap;
    private MapView mapView;
    private RelativeLayout mapContainer, bottomLayout;

    private TextView titleView;
    private SafeArea safeArea;
    private ToggleImageButton collapseToggle;

    private ImageView avatarView;
    private TextView nameView;
    private ToggleButton arrivedNoticeToggle, leftNoticeToggle;
    /**
     * Mode read from the intent: "1", "2" or "3". Any other value, or a missing extra, leaves the
     * member fields, membersBean and the top-right button untouched, so only the area name and the
     * map get filled in.
     */
    private String fromType;
    /**
     * View id of the switch whose change request is outstanding. It is set just before each
     * arrivedLeavedRemind call and read in callBack to pick which switch to flip back. Only one id
     * is held, so it names the most recent change.
     */
    private int pendingViewId;
    /**
     * Circle drawn by showSafeAreaOnMap. It is kept so that a redraw can remove the old circle and
     * onCameraChange can move it.
     */
    private Circle circle;
    private LatLng centerLatLng;
    private int radius;
    private Group group;
    private String imageName, userId, gender, memberName;
    private String groupId;
    /**
     * Notice flags of the shown member, changed in place by the switches: "1" means on, "0" means
     * off. It is null until initData sets it. In modes "2" and "3" it stays null when the area has
     * no members, and the switch listeners then return early.
     */
    private SafeAreaMembersBean membersBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_area_detail);
        showActionBar(false);
        // Later code dereferences safeArea without a null check, so callers must always supply
        // this extra.
        safeArea = (SafeArea) getIntent().getSerializableExtra("safeAreaDetials");
        fromType = getIntent().getStringExtra("safeAreaDetialsFromType");

        findViewById(R.id.btn_back).setOnClickListener(this);
        TextView friendSetView = (TextView) findViewById(R.id.friend_setting);

        friendSetView.setOnClickListener(this);
        titleView = (TextView) findViewById(R.id.title_name);
        // Modes "1" and "2" take the member from the first entry of the passed Group's member
        // list. Mode "3" takes it from the area's own first member entry. In mode "2", initData
        // overwrites these fields with the area's first member entry when one exists.
        if ("1".equals(fromType)) {
            group = (Group) getIntent().getSerializableExtra("safeAreaDetialsMember");
            Member member = group.getMembers().get(0);
            friendSetView.setVisibility(View.VISIBLE);
            friendSetView.setText(R.string.add_tag);
            imageName = member.getImageName();
            userId = member.getUserId();
            memberName = member.getMemberName();
            gender = member.getGender();
        } else if ("2".equals(fromType)) {
            group = (Group) getIntent().getSerializableExtra("safeAreaDetialsMember");
            Member member = group.getMembers().get(0);
            // In mode "2" the top-right button is made visible only when the stored user_id equals
            // the area's creator; otherwise it keeps the visibility set in the layout.
            if (TextUtils.equals(PreferenceUtil.getString(this, "user_id"), safeArea.getCreater())) {
                friendSetView.setVisibility(View.VISIBLE);
                friendSetView.setText(R.string.add_friend);
            }
            imageName = member.getImageName();
            userId = member.getUserId();
            memberName = member.getMemberName();
            gender = member.getGender();
        } else if ("3".equals(fromType)) {
            friendSetView.setVisibility(View.GONE);
            imageName = safeArea.getSafeAreaMembers().get(0).getFriendIcon();
            userId = safeArea.getSafeAreaMembers().get(0).getFriendId();
            memberName = safeArea.getSafeAreaMembers().get(0).getFriendName();
            gender = safeArea.getSafeAreaMembers().get(0).getFriendGender();
        }

        // initViews creates the map and binds the switches, and initData needs both, so this order
        // must be kept.
        initViews(savedInstanceState);
        initData();
    }

    /**
     * Draws the area only when both center strings are non-empty. Otherwise it just moves the
     * camera to a fixed fallback point at zoom 3 and draws nothing, leaving centerLatLng and
     * radius unset.
     */
    private void showSafeAreaOnMap() {
        String latStr = safeArea.getCenterPointLatitude();
        String longStr = safeArea.getCenterPointLongtitude();
        double lat, lng;
        if (TextUtils.isEmpty(latStr) || TextUtils.isEmpty(longStr)) {
            LatLng defaultLatLng = new LatLng(39.90403, 116.407526);
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(defaultLatLng, 3));
        } else {
            // Double.valueOf throws NumberFormatException on a non-numeric string, so the stored
            // coordinates must be plain decimal numbers.
            lat = Double.valueOf(latStr);
            lng = Double.valueOf(longStr);
            centerLatLng = new LatLng(lat, lng);

            BitmapDescriptor descriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_center_point);
            MarkerOptions options = new MarkerOptions().position(centerLatLng).icon(descriptor);
            aMap.addMarker(options);
            // Removing the previous circle first means a repeated call leaves a single circle on
            // the map.
            if (circle != null) {
                circle.remove();
            }
            // The AMap circle radius is in meters. The camera centers on the area at zoom 16.
            radius = safeArea.getSafeAreaRadius();
            aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(centerLatLng, 16));
            // Color.parseColor reads "#224788ff" as #AARRGGBB. That is the same blue as the stroke
            // with alpha 0x22, about 13% opacity, so the map stays visible under the fill.
            circle = aMap.addCircle(new CircleOptions()
                    .center(centerLatLng)
                    .radius(radius)
                    .strokeColor(Color.parseColor("#4788ff"))
                    .fillColor(Color.parseColor("#224788ff"))
                    .strokeWidth(1));
        }
    }

    /**
     * mapView.onCreate must receive the saved state before getMap is used. initMap then registers
     * this activity as the camera listener.
     */
    private void initViews(Bundle savedInstanceState) {
        mapView = (MapView) findViewById(R.id.map_view);
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();
        if (AppHelper.isChineseEnv()) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
        initMap();

        mapContainer = (RelativeLayout) findViewById(R.id.map_container);
        bottomLayout = (RelativeLayout) findViewById(R.id.rl_safe_area);

        collapseToggle = (ToggleImageButton) findViewById(R.id.toggle_collapse);
        avatarView = (ImageView) findViewById(R.id.ic_avatar);
        nameView = (TextView) findViewById(R.id.group_name);
        arrivedNoticeToggle = (ToggleButton) findViewById(R.id.toggle_arrived);
        leftNoticeToggle = (ToggleButton) findViewById(R.id.toggle_left);

        // When checked, the bottom panel is removed and the map container stretches to full
        // height. When unchecked, the panel returns and the container is set back to 260 dp,
        // converted to pixels.
        collapseToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    bottomLayout.setVisibility(View.GONE);
                    final ViewGroup.LayoutParams layoutParams = mapContainer.getLayoutParams();
                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
                    mapContainer.setLayoutParams(layoutParams);
                } else {
                    bottomLayout.setVisibility(View.VISIBLE);
                    final ViewGroup.LayoutParams layoutParams = mapContainer.getLayoutParams();
                    layoutParams.height = DensityUtil2.dip2px(SafeAreaDetailActivity.this, 260f);
                    mapContainer.setLayoutParams(layoutParams);
                }
            }
        });

        // The switch first writes "1" or "0" into membersBean. In mode "1" nothing is sent here;
        // the flag travels in membersBean until onClick submits the whole area. In modes "2" and
        // "3" the change is sent at once behind a progress dialog, and pendingViewId records this
        // switch so a failed reply can undo it.
        arrivedNoticeToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (membersBean == null) {
                    return;
                }
                if (on) {
                    membersBean.setIsArrivedNotice("1");
                } else {
                    membersBean.setIsArrivedNotice("0");
                }
                if ("2".equals(fromType) || "3".equals(fromType)) {
                    pendingViewId = arrivedNoticeToggle.getId();
                    showProgressDialog();
                    ApiRequestSender.getInstance().arrivedLeavedRemind(dataMgr, membersBean, safeArea.getSafeAreaId());
                }
            }
        });

        // Same flow as the arrival switch, applied to the departure flag.
        leftNoticeToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (membersBean == null) {
                    return;
                }
                if (on) {
                    membersBean.setIsLeavedNotice("1");
                } else {
                    membersBean.setIsLeavedNotice("0");
                }
                if ("2".equals(fromType) || "3".equals(fromType)) {
                    pendingViewId = leftNoticeToggle.getId();
                    showProgressDialog();
                    ApiRequestSender.getInstance().arrivedLeavedRemind(dataMgr, membersBean, safeArea.getSafeAreaId());
                }
            }
        });
    }

    /**
     * Fills membersBean, the member fields and the switch states according to the mode, then sets
     * the title, name and avatar and draws the map. Example in mode "2": a first member with
     * isLeavedNotice "1" and isArrivedNotice "0" shows departure on and arrival off. Any value
     * other than "1", null included, shows off.
     */
    private void initData() {
        if ("2".equals(fromType) || "3".equals(fromType)) {
            final List<SafeAreaMembersBean> safeAreaMembers = safeArea.getSafeAreaMembers();
            if (safeAreaMembers != null && safeAreaMembers.size() > 0) {
                membersBean = safeArea.getSafeAreaMembers().get(0);
                String isLeavedNotice = membersBean.getIsLeavedNotice();
                String isArrivedNotice = membersBean.getIsArrivedNotice();

                imageName = membersBean.getFriendIcon();
                userId = membersBean.getFriendId();
                memberName = membersBean.getFriendName();
                gender = membersBean.getFriendGender();
                if ("1".equals(isLeavedNotice)) {
                    leftNoticeToggle.setToggleOn();
                } else {
                    leftNoticeToggle.setToggleOff();
                }
                if ("1".equals(isArrivedNotice)) {
                    arrivedNoticeToggle.setToggleOn();
                } else {
                    arrivedNoticeToggle.setToggleOff();
                }
            } else {
                // An empty or missing member list in modes "2" and "3" only shows a server-error
                // toast. membersBean stays null, so the switches do nothing, and the member fields
                // keep the values onCreate set.
                showToast(R.string.server_error);
            }
        } else if ("1".equals(fromType)) {
            // Mode "1" starts from a fresh bean with both notices on, matching the switches set
            // below. groupId is stored for generateSafeAreaWithGroup in onClick.
            membersBean = new SafeAreaMembersBean();
            final Member member = group.getMembers().get(0);
            groupId = group.getGroupId();
            imageName = member.getImageName();
            userId = member.getUserId();
            memberName = member.getMemberName();
            gender = member.getGender();

            leftNoticeToggle.setToggleOn();
            arrivedNoticeToggle.setToggleOn();

            membersBean.setIsArrivedNotice("1");
            membersBean.setIsLeavedNotice("1");
        }
        titleView.setText(safeArea.getSafeAreaName());
        nameView.setText(memberName);
        // The avatar URL is built from userId and imageName. If loading fails, a gender equal to
        // the literal tested here gets the male default icon; any other value, null included, gets
        // the female one.
        final com.bumptech.glide.DrawableTypeRequest<String> cb = Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageName));
        cb.error(TextUtils.equals("男", gender) ? R.drawable.default_male_icon : R.drawable.default_female_icon);
        cb.into(avatarView);
        showSafeAreaOnMap();
    }


    @Override
    public void onClick(View view) {
        int vId = view.getId();
        if (vId == R.id.btn_back) {
            finish();
        } else if (vId == R.id.friend_setting) {
            if (safeArea != null) {
                // Mode "1" replaces the area's member list with a one-item list holding
                // membersBean and submits it under groupId. Mode "2" opens CreateSafeAreaActivity
                // with "main_safe_area" set to "2" and this area.
                if ("1".equals(fromType)) {
                    showProgressDialog();
                    List<SafeAreaMembersBean> list = new ArrayList<>();
                    list.add(membersBean);
                    safeArea.setSafeAreaMembers(list);
                    ApiRequestSender.getInstance().generateSafeAreaWithGroup(dataMgr, safeArea, groupId);
                } else if ("2".equals(fromType)) {
                    Intent i = new Intent(this, CreateSafeAreaActivity.class);
                    i.putExtra("main_safe_area", "2");
                    i.putExtra("safeArea", safeArea);
                    this.startActivity(i);
                } else if ("3".equals(fromType)) {

                }
            }
        }
    }

    /**
     * The AMap MapView needs each activity lifecycle call forwarded to it, so each override calls
     * the superclass first and then the map.
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Action 164 closes the dialog. On a nonzero resultCode it flips back the switch named by
     * pendingViewId and rewrites that flag from the switch's new state. Example: turning arrival
     * on writes "1"; on failure the switch goes off and the flag becomes "0". Action 163 closes
     * the dialog and finishes the activity on resultCode 0. Any other action returns false,
     * meaning it is not handled here.
     */
    @Override
    public boolean callBack(int action, int resultCode, String errmsg, Object result) {
        if (action == 164) {
            disMissProgressDialog();
            if (resultCode != 0) {
                showToast(errmsg);
                // revert the toggle whose change failed
                final int viewId = pendingViewId;
                if (viewId == R.id.toggle_arrived) {
                    if (arrivedNoticeToggle.isToggleOn()) {
                        arrivedNoticeToggle.setToggleOff();
                    } else {
                        arrivedNoticeToggle.setToggleOn();
                    }
                    membersBean.setIsArrivedNotice(arrivedNoticeToggle.isToggleOn() ? "1" : "0");
                } else if (viewId == R.id.toggle_left) {
                    if (leftNoticeToggle.isToggleOn()) {
                        leftNoticeToggle.setToggleOff();
                    } else {
                        leftNoticeToggle.setToggleOn();
                    }
                    membersBean.setIsLeavedNotice(leftNoticeToggle.isToggleOn() ? "1" : "0");
                }
            }
            return true;
        } else if (action == 163) {
            disMissProgressDialog();
            if (resultCode == 0) {
                finish();
            } else {
                showToast(errmsg);
            }

            return true;
        }
        return false;
    }

    /**
     * Hides the zoom controls, compass and location button, shows the scale bar, and routes camera
     * moves to onCameraChange.
     */
    private void initMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);//比例尺可见
        uiSettings.setCompassEnabled(false);
        uiSettings.setLogoPosition(2);
        uiSettings.setMyLocationButtonEnabled(false);//定位按钮不可见
        aMap.setOnCameraChangeListener(this);
    }

    /**
     * While the camera moves, the circle's center follows the camera target, so the circle stays
     * at screen center. The marker stays at the stored center.
     */
    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        if (circle != null) {
            circle.setCenter(cameraPosition.target);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
    }
}
