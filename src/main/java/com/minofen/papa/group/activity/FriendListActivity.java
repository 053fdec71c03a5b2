/*
 * Shows the user's friends as a horizontal card pager over an AMap map, with one flat list of
 * members built from the server's group data. onCreate sets up the views, broadcast receivers and
 * the event bus, then requests the groups; the group-load callback fills members, rebuilds the
 * adapter and redraws the map avatar. Later changes come through the API callback, the alarm
 * service's friend callback and MemberEvent posts. These patch members in place and set per-field
 * change flags, which refreshCurrentCard turns into targeted view updates. currentPosition, read
 * back from the pager, indexes members, and any position at or past members.size() is treated as
 * having no member.
 */
package com.minofen.papa.group.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.LocationSource;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.UiSettings;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MyLocationStyle;
import com.bumptech.glide.Glide;
import com.tencent.tauth.Tencent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.db.MessageDao;
import com.minofen.papa.group.adapter.FriendLoopAdapter;
import com.minofen.papa.event.MemberEvent;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.FriendMessage;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.Messages;
import com.minofen.papa.service.AlarmServiceController;
import com.minofen.papa.service.FriendCallback;
import com.minofen.papa.util.AlarmSoundPlayer;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.EventBusHelper;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.util.TimeUtil;
import com.minofen.papa.widget.BatteryView;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.CountDownTextView;
import com.minofen.papa.widget.recyclerviewpager.LoopRecyclerViewPager;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 好友列表页
 * 1 刷新group列表 卡片交互
 * 2 小红点逻辑 圈子消息逻辑
 * 3 接受事件更新状态
 * 4 处理未读消息
 */
public class FriendListActivity extends ZAActivityBase implements View.OnClickListener, AMap.InfoWindowAdapter
        , LocationSource {

    boolean autoRefresh = true;
    // 触发指定id定位
    private String pendingGroupId;
    // 跳过第一次刷新全部
    private boolean skipFirstRefresh = true;

    // 地图
    MapView mapView;
    AMap aMap;
    Marker marker;
    private View mapHeadView;
    CircleImageView mapHeadImage;
    boolean mapFollowing;
    float startX;
    float startY;
    /**
     * Parses the hiding start time in updateHideState. A string that does not match this pattern
     * throws ParseException, and the hide views are then left unchanged.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    AlarmSoundPlayer mapHelper;
    /**
     * Camera target for the locate button. It is kept between clicks, so a member with an empty
     * latitude or longitude reuses the previous target.
     */
    LatLng latLng;

    // 弹出窗
    CDialog memberPopup;
    /**
     * Records the member the popup was last opened for; showMemberPopup sets it before showing or
     * resuming the dialog.
     */
    Member selectedMember;
    View noLocationView;
    private FrameLayout noLocationCloseView;

    private FriendLoopAdapter friendAdapter;

    TextView notifyMessageView;

    ImageView locateButton;
    /**
     * Receives message 0 from onCreate; onDestroy removes any pending message 0 and both
     * runnables.
     */
    Handler uiHandler = new UiHandler(this);
    /**
     * Holds one entry per member of every loaded group, each tagged with its group id. This list
     * is passed to FriendLoopAdapter, and every change to it here is followed by
     * notifyDataSetChanged.
     */
    List<Member> members = new ArrayList<>();
    LoadGroupsResult loadGroupsResult;
    long lastRefreshTime;
    /**
     * Index into members of the card treated as current. refreshMapHead and the delete callback
     * re-read it from cardPager. Values at or above members.size() mean no member, and the screen
     * shows the empty cover state.
     */
    int currentPosition;
    /**
     * Highest known message id. It comes from the first entry of a loaded message page, or is read
     * lazily from MessageDao in dealMessage. It is compared by string equality with the id carried
     * by member updates.
     */
    private String maxMessageId;
    /**
     * Re-read from MessageDao on every resume. dealMessage hides the red dot only when this is
     * false.
     */
    private boolean hasUnreadMessage;

    private FrameLayout backButton;
    private FrameLayout notificationButton;
    private FrameLayout hideDescriptionLayout;
    LoopRecyclerViewPager cardPager;
    FrameLayout coverLayout;
    private TextView coverNameView;
    private LinearLayout coverTipLayout;
    private RelativeLayout noNetLayout;
    private RelativeLayout noGpsLayout;
    boolean needRefresh = true;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setSwipeBackEnabled(false);
        super.onCreate(savedInstanceState);
        showActionBar(false);

        setContentView(R.layout.activity_friend);

        // initViews must run before initData: initMap, called from initData, configures the aMap
        // obtained in initViews, and the group-load callback uses cardPager.
        initViews(savedInstanceState);

        initData();

        // Lets handleMemberEvent receive MemberEvent posts; onDestroy unregisters it.
        EventBusHelper.getInstance().register(this);
        uiHandler.sendEmptyMessage(0);
    }


    @Override
    protected void onNewIntent(Intent intent) {
        // When the running activity is reused, a groupId in the "bundle" extra selects the card of
        // the first member in that group. If members does not contain that group yet,
        // pendingGroupId stays set, and refreshFriendList applies it after the next group load.
        super.onNewIntent(intent);
        Bundle bundle = intent.getBundleExtra("bundle");
        if (null != bundle) {
            String groupId = bundle.getString("groupId");
            if (!TextUtils.isEmpty(groupId)) {
                pendingGroupId = groupId;
                if (!TextUtils.isEmpty(pendingGroupId)) {
                    for (int i = 0; i < members.size(); i++) {
                        if (TextUtils.equals(members.get(i).getGroupId(), pendingGroupId)) {
                            if (null != friendAdapter) {
                                cardPager.scrollToItem(i);
                            }
                            pendingGroupId = null;
                            return;
                        }
                    }
                }
            }
        }
    }

    private void initViews(Bundle savedInstanceState) {
        backButton = (FrameLayout) findViewById(R.id.fl_back);
        notificationButton = (FrameLayout) findViewById(R.id.fl_notification);
        hideDescriptionLayout = (FrameLayout) findViewById(R.id.rl_hide_description);
        notifyMessageView = (TextView) findViewById(R.id.circle_notify_message);
        backButton.setOnClickListener(this);
        notificationButton.setOnClickListener(this);

        cardPager = (LoopRecyclerViewPager) findViewById(R.id.rvp_view_pager);
        coverLayout = (FrameLayout) findViewById(R.id.fl_cover_layout);
        coverTipLayout = (LinearLayout) findViewById(R.id.ll_cover_tip);
        coverNameView = (TextView) findViewById(R.id.tv_cover_name);
        noNetLayout = (RelativeLayout) findViewById(R.id.rl_no_net);
        noGpsLayout = (RelativeLayout) findViewById(R.id.rl_no_gps);

        mapView = (MapView) findViewById(R.id.mv_map);
        // MapView needs onCreate with the saved state before getMap. The lifecycle overrides below
        // forward resume, pause, save and destroy to it in the same way.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        locateButton = (ImageView) findViewById(R.id.back_current_location);
        locateButton.setOnClickListener(this);

        // A horizontal LinearLayoutManager places the cards side by side; PageChangeListener is
        // told about each page change.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        cardPager.setLayoutManager(layoutManager);
        cardPager.setHasFixedSize(true);
        cardPager.setItemAnimator(new DefaultItemAnimator());
        cardPager.addOnPageChangedListener(new PageChangeListener(this));

        noNetLayout.setOnClickListener(new NoNetClickListener(this));
        noGpsLayout.setOnClickListener(new NoGpsClickListener(this));

        // Listens for the custom red-dot refresh action. All three receivers registered in
        // initViews and initData are unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter("com.minofen.papa.activity.friend.red.dot.refresh");
        registerReceiver(redDotReceiver, intentFilter);
    }

    private void initData() {
        IntentFilter intentFilter = new IntentFilter(LocationManager.MODE_CHANGED_ACTION);
        registerReceiver(locationModeReceiver, intentFilter);
        IntentFilter intentFilter1 = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(connectivityReceiver, intentFilter1);

        // A groupId passed at launch is only stored here; refreshFriendList scrolls to it once the
        // groups have loaded.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (null != bundle) {
            String groupId = bundle.getString("groupId");
            if (!TextUtils.isEmpty(groupId)) {
                pendingGroupId = groupId;
            }
        }
        // Starts the group load asynchronously. callBack handles the result under key 145, casts
        // it to LoadGroupsResult and dismisses the progress dialog shown next, on success or
        // error.
        ApiRequestSender.getInstance().loadGroups(dataMgr);
        showProgressDialog();

        initMap();
    }

    private void initMap() {
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoPosition(2);
        // 设置图层接受定位事件
        aMap.setLocationSource(this);
        // 定位样式
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.location_marker));
        myLocationStyle.strokeColor(Color.parseColor("#4788ff"));// 设置精度圈颜色
        // The fill uses the stroke's blue with alpha 0x22 (34/255, about 13% opacity), so the map
        // stays visible under the accuracy circle.
        myLocationStyle.radiusFillColor(Color.parseColor("#224788ff"));// 设置精度圈填充
        myLocationStyle.strokeWidth(1f);
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setMyLocationEnabled(true);// 可触发定位并显示当前位置
        // 设置infoWindow适配器
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMapTouchListener(new MapTouchListener(this));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Re-checks the GPS banner every time the screen becomes visible, because the setting can
        // change while another app is in front.
        updateNoGpsView();
    }

    @Override
    protected void onResume() {
        super.onResume();

        mapView.onResume();

        // The friend callback is set only while the screen is resumed and cleared in onPause, so
        // service updates reach the screen only when it is in front.
        AlarmServiceController.getInstance(this).setFriendCallback(friendCallback);

        // The first resume skips the card refresh, because onCreate has just started a group load.
        // Later resumes post refreshCardRunnable after 300 ms, and onPause cancels it if the
        // screen pauses sooner.
        if (skipFirstRefresh) {
            skipFirstRefresh = false;
        } else {
            uiHandler.postDelayed(refreshCardRunnable, 300);
        }
        //获取本地未读信息
        List<FriendMessage> list = MessageDao.getInstance(this).getUnhandledMessages();
        if (null != list && list.size() > 0) {
            Intent intent = new Intent(this, AddFriendDetailActivity.class);
            Bundle bundle = new Bundle();
            // The cast needs the List implementation returned by the DAO to be Serializable, or it
            // throws ClassCastException.
            bundle.putSerializable("messages", (Serializable) list);
            intent.putExtra("bundle", bundle);
            startActivity(intent);
        }
        // 查询是否有未读消息
        hasUnreadMessage = MessageDao.getInstance(this).hasUnread();
        if (hasUnreadMessage) {
            LogUtil.d("--------------onResume本地有未读消息--------------------");
            notifyMessageView.setVisibility(View.VISIBLE);
        } else {
            notifyMessageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        mapView.onPause();

        // Cancels the delayed refresh posted by onResume, so it cannot run while the screen is in
        // the background.
        uiHandler.removeCallbacks(refreshCardRunnable);

        AlarmServiceController.getInstance(this).setFriendCallback(null);
    }

    @Override
    public void onClick(View view) {
        Intent intent = null;

        switch (view.getId()) {
            case R.id.fl_back:
                finish();
                break;
            case R.id.fl_notification:// 圈子消息
                intent = new Intent(this, MessageCenterActivity.class);
                startActivity(intent);
                // Opening the message center hides the red dot at once, without waiting for the
                // unread state to be re-read on the next resume.
                notifyMessageView.setVisibility(View.GONE);
                break;
            case R.id.back_current_location:
                // Moves the camera to the current member at zoom 17 over 500 ms. When
                // currentPosition is past the list, the camera stays where it is, but the button
                // is still hidden. A coordinate that is not numeric makes Double.valueOf throw
                // NumberFormatException.
                mapFollowing = false;
                if (currentPosition < members.size()) {
                    Member member = members.get(currentPosition);
                    String latitude = member.getLatitude();
                    String longtitude = member.getLongtitude();
                    if (!(TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longtitude))) {
                        latLng = new LatLng(Double.valueOf(latitude),
                                Double.valueOf(longtitude));
                    }

                    aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, 17), 500, null);
                }
                locateButton.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterReceiver(connectivityReceiver);
        unregisterReceiver(locationModeReceiver);
        unregisterReceiver(redDotReceiver);

        members.clear();
        currentPosition = 0;

        uiHandler.removeCallbacks(refreshCardRunnable);
        uiHandler.removeCallbacks(delayedRefreshRunnable);
        uiHandler.removeMessages(0);

        mapView.onDestroy();
        EventBusHelper.getInstance().unregister(this);

        LogUtil.info("=========FriendListActivity==ondestroy");
    }

    @Override
    public boolean callBack(int key, int errorCode, String msg, Object data) {
        switch (key) {
            // Group load. Non-null data rebuilds members from the groups; null data still rebuilds
            // the adapter from the current members. Either way the map head is redrawn, and the
            // dialog is dismissed even on error.
            case 145:
                if (errorCode == 0) {
                    if (null != data) {
                        loadGroupsResult = (LoadGroupsResult) data;
                        loadMembersFromGroups(loadGroupsResult);
                    } else {
                        refreshFriendList();
                    }

                    refreshMapHead();
                } else {
                    showToast(msg);
                }
                disMissProgressDialog();
                return true;
            // Deletion of the current card. The entry at the pager's actual position is removed
            // from members and MemberDao, then the pager scrolls one card back. For example, with
            // 3 members at position 2, index 2 is removed and the pager scrolls to 1. At position
            // 0 there is no scroll, so the card that was at index 1 becomes current.
            case 144:
                if (errorCode == 0) {
                    // success
                    currentPosition = cardPager.getActualCurrentPosition();
                    if (currentPosition < members.size()) {
                        int previousPosition = currentPosition - 1;
                        Member member = members.remove(currentPosition);
                        MemberDao.getInstance(this).deleteMember(member);

                        showToast("删除成功");
                        friendAdapter.notifyDataSetChanged();
                        if (previousPosition >= 0) {
                            cardPager.smoothScrollToItem(previousPosition);
                        }
                        refreshMapHead();
                        if (members.size() == 0) {
                            // Removing the last member tells the application that no friends
                            // remain, which matches what refreshFriendList does for an empty list.
                            BaseApplication.getInstance().onNoFriends();
                        }
                    }
                } else {
                    showToast(msg);
                }
                disMissProgressDialog();
                return true;
            // A single member update patches the cached member, then checks whether the id it
            // carries points to newer messages.
            case 146:
                if (errorCode == 0) {
                    if (null != data) {
                        Member member = (Member) data;
                        updateMember(member);
                        dealMessage(member.getMessageId());
                    }
                }
                return true;
            // Keys 141 and 162 are marked handled without any action.
            case 141:
                return true;
            // A page of messages is stored locally. The id of its first entry becomes
            // maxMessageId, so later updates carrying that id no longer trigger a reload. An empty
            // page returns early and leaves maxMessageId as it was.
            case 154:
                if (errorCode == 0) {
                    if (null != data) {
                        Messages messages = (Messages) data;
                        final List<FriendMessage> list = messages.getMessages();
                        LogUtil.d("----------callback-------------加载好友列表---------------------");
                        if (0 == list.size()) {
                            return true;
                        }
                        MessageDao.getInstance(this).saveMessages(list);
                        maxMessageId = list.get(0).getMessageId();
                        LogUtil.d("--------------calback-------maxMessageId-------------" + maxMessageId);
                        syncMessages(list);
                    }
                }
                return true;
            case 162:
                return true;
            default:
                return false;
        }
    }

    /**
     * Keeps the red dot in step with the server. An empty id does nothing. A different id shows
     * the dot and requests 20 messages; key 154 then updates maxMessageId. For example, with
     * stored max "105", an update carrying "107" shows the dot and reloads. Once the page sets max
     * to "107", the next "107" hides the dot unless local unread messages exist.
     */
    private void dealMessage(String messageId) {
        if (TextUtils.isEmpty(messageId)) {
            return;
        }
        // 有新消息,重新请求消息列表
        if (TextUtils.isEmpty(maxMessageId)) {
            // maxMessageId is seeded from the store only while it is empty; after that, only key
            // 154 changes it.
            maxMessageId = MessageDao.getInstance(this).getMaxMessageId();
        }
        if (!TextUtils.equals(messageId, maxMessageId)) {
            LogUtil.d("----------dealMessage---------------服务器有最新的message-----------messageId----" + messageId);
            notifyMessageView.setVisibility(View.VISIBLE);
            ApiRequestSender.getInstance().loadMessagesAlt(dataMgr, "20");

        } else if (!hasUnreadMessage) {
            notifyMessageView.setVisibility(View.GONE);
        }
    }

    private void syncMessages(final List<FriendMessage> messages) {
        final List<FriendMessage> friendMessages = new ArrayList<>();
        // The runnable's run() is called directly, so the sync runs on the calling thread before
        // syncMessages returns; friendMessages starts empty.
        new SyncMessagesRunnable(this, messages, friendMessages).run();
    }

    /**
     * Merges a server member update into every cached entry with the same group id. A groupStatus
     * of "1" posts a MemberEvent of type 3, which handleMemberEvent handles by removing that
     * group's card; nothing else is updated. Otherwise the fields are copied, and the current card
     * is redrawn.
     */
    private void updateMember(Member member) {
        if (!TextUtils.isEmpty(member.getGroupStatus()) && TextUtils.equals(member.getGroupStatus(), "1")) {
            String groupId = member.getGroupId();
            for (Member m : members) {
                if (TextUtils.equals(m.getGroupId(), groupId)) {
                    MemberEvent memberEvent = new MemberEvent();
                    memberEvent.type = 3;
                    memberEvent.groupId = groupId;
                    EventBusHelper.getInstance().post(memberEvent);
                    break;
                }
            }
            return;
        }
        Member oldMember;
        for (int i = 0; i < members.size(); i++) {
            oldMember = members.get(i);
            if (TextUtils.equals(oldMember.getGroupId(), member.getGroupId())) {
                // 待邀请好友
                if ((TextUtils.equals(oldMember.getStatus(), "0")
                        || TextUtils.equals(oldMember.getStatus(), "4"))
                        && TextUtils.equals(member.getStatus(), "1")) {
                    // status: 0/4 --> 1
                    oldMember.setUserId(member.getUserId());
                    oldMember.setImageName(member.getImageName());
                    oldMember.setMemberName(member.getMemberName());
                    oldMember.setGender(member.getGender());

                    oldMember.setStatus(member.getStatus());
                    oldMember.setSpeed(member.getSpeed());
                    oldMember.setPower(member.getPower());
                    oldMember.setTimes(member.getTimes());
                    oldMember.setLimitFlag(member.getLimitFlag());
                    oldMember.setLongtitude(member.getLongtitude());
                    oldMember.setLatitude(member.getLatitude());
                    oldMember.setAddress(member.getAddress());
                    oldMember.setPrecision(member.getPrecision());
                    oldMember.setLastLocationTime(member.getLastLocationTime());
                    // The interval is recomputed from the last location time whenever an update
                    // arrives, not kept from the server object.
                    oldMember.setLastLocationInterval(TimeUtil.getInterval(member.getLastLocationTime()));
                    oldMember.setMessageId(member.getMessageId());
                    friendAdapter.notifyDataSetChanged();
                    refreshMapHead();
                    return;
                } else {
                    oldMember.setUserId(member.getUserId());
                    // Each change flag is set before the field is overwritten, because comparing
                    // after the setter would always find the values equal and no flag would be
                    // set.
                    if (!TextUtils.equals(oldMember.getImageName(), member.getImageName())) {
                        oldMember.isImageNameChanged = true;
                    }
                    oldMember.setImageName(member.getImageName());
                    oldMember.setGender(member.getGender());
                    if (!TextUtils.equals(oldMember.getStatus(), member.getStatus())) {
                        oldMember.isStatusChanged = true;
                    }
                    oldMember.setStatus(member.getStatus());
                    oldMember.setSpeed(member.getSpeed());
                    if (!TextUtils.equals(oldMember.getPower(), member.getPower())) {
                        oldMember.isPowerChanged = true;
                    }
                    oldMember.setPower(member.getPower());

                    oldMember.setTimes(member.getTimes());
                    oldMember.setLimitFlag(member.getLimitFlag());
                    oldMember.setLongtitude(member.getLongtitude());
                    oldMember.setLatitude(member.getLatitude());
                    // Precision is compared as well as address, because refreshCurrentCard
                    // rebuilds the whole address text from the member through getAddressText.
                    if (!TextUtils.equals(oldMember.getAddress(), member.getAddress())
                            || !TextUtils.equals(oldMember.getPrecision(), member.getPrecision())) {
                        oldMember.isAddressChanged = true;
                    }
                    oldMember.setAddress(member.getAddress());
                    if (!TextUtils.equals(oldMember.getMemberName(), member.getMemberName())) {
                        oldMember.isMemberNameChanged = true;
                    }
                    oldMember.setMemberName(member.getMemberName());
                    oldMember.setPrecision(member.getPrecision());
                    oldMember.setLastLocationTime(member.getLastLocationTime());
                    oldMember.setLastLocationInterval(TimeUtil.getInterval(member.getLastLocationTime()));
                    oldMember.setMessageId(member.getMessageId());
                }
            }
        }
        // Because the loop has no break, each entry sharing the group id is overwritten. Only the
        // current card is redrawn, from its flags; the map head is redrawn only when that card was
        // a member card.
        boolean refreshed = refreshCurrentCard();
        if (refreshed) {
            refreshMapHead();
        }
    }

    // 只刷新数据,不触发动画更新
    private boolean refreshCurrentCard() {
        // Applies the current member's change flags to pager child 1, which is taken to be the
        // centre card. It returns true whenever that member is not in status 0 or 4, even if no
        // flag was set. Each flag is cleared once handled. Flags on members that are not current
        // stay set until those members become current and this runs.
        boolean updated = false;
        if (currentPosition < members.size()) {
            Member member = members.get(currentPosition);
            if (!("0".equals(member.getStatus()) || "4".equals(member.getStatus()))) {
                LogUtil.d("--------refreshCardPart----------------CurrentPosition()----------- " + cardPager.getCurrentPosition());
                LogUtil.d("--------refreshCardPart----------------ActualCurrentPosition()----------- " + cardPager.getActualCurrentPosition());
                LogUtil.d("--------refreshCardPart----------------ChildCount()----------- " + cardPager.getChildCount());

                View currentView = cardPager.getChildAt(1);
                updated = true;

                if (member.isImageNameChanged) {
                    CircleImageView head = (CircleImageView) currentView.findViewById(R.id.civ_head);
                    if (null != head) {
                        Glide.with(this).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName())).dontAnimate()
                                .error(getGenderIcon(member.getGender())).into(head);
                    }
                    member.isImageNameChanged = false;
                }
                if (member.isStatusChanged) {
                    LinearLayout batteryLayout = (LinearLayout) currentView.findViewById(R.id.ll_battery);
                    TextView statusText = (TextView) currentView.findViewById(R.id.tv_status);
                    if (null != statusText && null != batteryLayout) {
                        String status = member.getStatus();
                        // Any status other than "1" shows the offline text and hides the battery,
                        // whatever the power value is.
                        if (!"1".equals(status)) {
                            statusText.setVisibility(View.VISIBLE);
                            statusText.setText("离线");

                            batteryLayout.setVisibility(View.GONE);
                        } else {
                            statusText.setVisibility(View.GONE);

                            String power = member.getPower();
                            // An empty power leaves the battery layout's visibility as it was. A
                            // non-empty value must parse as an integer, or Integer.parseInt
                            // throws.
                            if (!TextUtils.isEmpty(power)) {
                                batteryLayout.setVisibility(View.VISIBLE);
                                if (member.isPowerChanged) {
                                    BatteryView batteryView = (BatteryView) currentView
                                            .findViewById(R.id.bv_battery);
                                    TextView batteryValueText = (TextView) currentView
                                            .findViewById(R.id.tv_battery_value);
                                    if (null != batteryView && null != batteryValueText) {
                                        int batteryVal = Integer.parseInt(power);
                                        batteryView.setPower(batteryVal, "1".equals(member.getIsCharging()));
                                        batteryValueText.setText(batteryVal + "%");
                                    }
                                    // Clearing the power flag here stops the power-only block
                                    // below from applying the same change again.
                                    member.isPowerChanged = false;
                                }
                            }
                        }
                    }
                    member.isStatusChanged = false;
                }
                // Runs when only power changed. An empty power is skipped; otherwise getPower
                // must parse as an integer.
                if (member.isPowerChanged) {
                    BatteryView batteryView = (BatteryView) currentView
                            .findViewById(R.id.bv_battery);
                    TextView batteryValueText = (TextView) currentView
                            .findViewById(R.id.tv_battery_value);
                    if (null != batteryView && null != batteryValueText
                            && !TextUtils.isEmpty(member.getPower())) {
                        int batteryVal = Integer.parseInt(member.getPower());
                        batteryView.setPower(batteryVal, "1".equals(member.getIsCharging()));
                        batteryValueText.setText(batteryVal + "%");
                    }
                    member.isPowerChanged = false;
                }

                if (member.isAddressChanged) {
                    TextView locationText = (TextView) currentView.findViewById(R.id.tv_location);
                    // An empty address or name leaves the old text shown, but its flag is still
                    // cleared.
                    if (null != locationText && !TextUtils.isEmpty(member.getAddress())) {
                        locationText.setText(friendAdapter.getAddressText(member));
                    }
                    member.isAddressChanged = false;
                }
                if (member.isMemberNameChanged) {
                    TextView nameText = (TextView) currentView.findViewById(R.id.tv_name);
                    if (null != nameText && !TextUtils.isEmpty(member.getMemberName())) {
                        nameText.setText(member.getMemberName());
                    }
                    member.isMemberNameChanged = false;
                }
            }
        }
        return updated;
    }

    /**
     * Redraws the map state for the pager's current card. With no member there, it removes the
     * marker, zooms the camera out and shows the empty cover. Otherwise it inflates a fresh head
     * view on every call, and AvatarLoadListener receives the Glide result, with the gender icon
     * as placeholder and error image.
     */
    final void refreshMapHead() {
        currentPosition = cardPager.getActualCurrentPosition();
        if (currentPosition >= members.size()) {
            if (null != marker) {
                marker.remove();
            }
            // 清楚marker，重新定位到北京中国
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.90403, 116.407526), 3), 1500, null);

            setInviteState(0, null);
            hideDescriptionLayout.setVisibility(View.GONE);
        } else {
            mapHeadView = View.inflate(this, R.layout.view_friend_map_head, null);
            mapHeadImage = (CircleImageView) mapHeadView.findViewById(R.id.iv_map_head);
            Member member = members.get(currentPosition);
            String gender = member.getGender();
            Glide.with(this).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName())).dontAnimate()
                    .placeholder(getGenderIcon(gender)).error(getGenderIcon(gender)).into(new AvatarLoadListener(this, gender));

            // isCounting is set by updateHideState while a hiding countdown is running.
            hideDescriptionLayout.setVisibility(member.isCounting() ? View.VISIBLE : View.GONE);

            updateInviteBanner();
        }
    }

    /**
     * An empty gender gives the default icon, exactly "男" gives the boy icon, and any other
     * non-empty value gives the girl icon.
     */
    private int getGenderIcon(String gender) {
        if (TextUtils.isEmpty(gender)) {
            return R.mipmap.icon_default;
        } else if (TextUtils.equals("男", gender)) {
            return R.mipmap.icon_inf_photo_boy;
        } else {
            return R.mipmap.icon_inf_photo_girl;
        }
    }

    /**
     * Renders the latest map head view to a bitmap. UNSPECIFIED measure specs let the view take
     * its natural size, and it is laid out at the origin before its drawing cache is built.
     * Returns null until refreshMapHead has inflated a head view for a member.
     */
    public synchronized Bitmap getMapHeadBitmap() {
        if (null == mapHeadView) {
            return null;
        }
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        // Determine the views size
        mapHeadView.measure(w, h);
        // Use the size to lay out the view
        mapHeadView.layout(0, 0, mapHeadView.getMeasuredWidth(), mapHeadView.getMeasuredHeight());
        // Enable the cache for the view
        mapHeadView.buildDrawingCache();
        // Grab the bitmap of the view
        Bitmap result = mapHeadView.getDrawingCache();
        return result;
    }


    /**
     * Flattens groups into members: one new Member per group member, carrying that group's id,
     * name and hiding settings. A null group list leaves members and the adapter unchanged; a
     * group with null members adds nothing.
     */
    private void loadMembersFromGroups(LoadGroupsResult loadGroupsResult) {
        List<Group> groups = loadGroupsResult.getGroups();
        if (null != groups) {
            members.clear();
            for (Group group : groups) {
                List<Member> groupMmembers = group.getMembers();
                if (null != groupMmembers) {
                    for (Member member : groupMmembers) {
                        // set member data
                        Member friend = new Member();
                        friend.setGroupId(group.getGroupId());
                        friend.setGroupName(group.getGroupName());
                        friend.setUserId(member.getUserId());
                        friend.setMemberName(member.getMemberName());
                        friend.setMobile(member.getMobile());
                        friend.setStatus(member.getStatus());
                        friend.setSpeed(member.getSpeed());
                        friend.setPrecision(member.getPrecision());
                        friend.setPower(member.getPower());
                        friend.setImageName(member.getImageName());
                        friend.setGender(member.getGender());
                        friend.setLatitude(member.getLatitude());
                        friend.setLongtitude(member.getLongtitude());
                        friend.setAddress(member.getAddress());
                        friend.setLastLocationTime(member.getLastLocationTime());
                        friend.setLastLocationInterval(TimeUtil.getInterval(member.getLastLocationTime()));

                        friend.setHidingDateTime(group.getHidingDateTime());
                        friend.setHidingHours(group.getHidingHours());

                        // add friend to list
                        members.add(friend);
                    }
                }
            }
            // Rebuilt members reach the pager only through this call, which creates a new adapter.
            refreshFriendList();
        }
    }

    /**
     * Sets a new adapter on every call, which resets the pager. It then saves members to
     * MemberDao, or clears the store and reports no friends when the list is empty.
     */
    private void refreshFriendList() {

        friendAdapter = new FriendLoopAdapter(this, members, new FriendLoopListener(this));
        cardPager.setAdapter(friendAdapter);
        cardPager.setVisibility(View.VISIBLE);

        if (members.size() > 0) {
            MemberDao.getInstance(this).saveMembers(members);
            BaseApplication.getInstance().onHasFriends();
        } else {
            MemberDao.getInstance(this).clearMembers();
            BaseApplication.getInstance().onNoFriends();
        }
        // A pending group scrolls to its card and queues a card refresh, then returns before
        // refreshMapHead and updateInviteBanner. pendingGroupId is cleared only when a match is
        // found.
        if (!TextUtils.isEmpty(pendingGroupId)) {
            for (int i = 0; i < members.size(); i++) {
                if (TextUtils.equals(members.get(i).getGroupId(), pendingGroupId)) {
                    cardPager.scrollToItem(i);
                    uiHandler.removeCallbacks(refreshCardRunnable);
                    uiHandler.post(refreshCardRunnable);
                    pendingGroupId = null;
                    return;
                }
            }
        }
        refreshMapHead();
        updateInviteBanner();
        // Removing the callback before posting keeps at most one refresh queued.
        uiHandler.removeCallbacks(refreshCardRunnable);
        uiHandler.post(refreshCardRunnable);
    }

    /**
     * Status 0 or 4 shows the invite cover with a tip; any other status hides the cover. A
     * position past the list changes nothing here, because refreshMapHead has already shown the
     * empty cover.
     */
    private void updateInviteBanner() {
        if (currentPosition < members.size()) {
            Member member = members.get(currentPosition);
            if ("0".equals(member.getStatus()) || "4".equals(member.getStatus())) {
                setInviteState(1, member);
            } else {
                setInviteState(2, null);
            }
        }
    }

    // 圈子消息广播监听器
    private BroadcastReceiver redDotReceiver = new RedDotReceiver(this);
    /**
     * These receivers are field initializers, so they exist from construction and are ready when
     * initViews and initData register them.
     */
    private BroadcastReceiver connectivityReceiver = new ConnectivityReceiver(this);
    private BroadcastReceiver locationModeReceiver = new LocationModeReceiver(this);

    /**
     * refreshCardRunnable is posted by onResume and refreshFriendList; onPause and onDestroy
     * cancel it.
     */
    Runnable refreshCardRunnable = new RefreshCardRunnable(this);
    Runnable delayedRefreshRunnable = new DelayedRefreshRunnable(this);

    /**
     * Given to AlarmServiceController in onResume and withdrawn in onPause.
     */
    public FriendCallback friendCallback = new FriendServiceCallback(this);

    /**
     * The dialog is created once and reused through resumeDialog; selectedMember is set first, so
     * it always names the member for the current showing.
     */
    final void showMemberPopup(Member friend) {
        selectedMember = friend;
        if (null == memberPopup) {
            memberPopup = new CDialog(this, new PopupActionListener(this));
            memberPopup.showSimpleDialog(null, null, null);
        } else {
            memberPopup.resumeDialog();
        }
    }

    @Override
    public View getInfoContents(Marker marker) {
        // getInfoWindow supplies the whole window, so no contents view is given.
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // 自定义窗口view
        View infoWindow = View.inflate(this, R.layout.view_map_info_window, null);
        // 定位时间
        TextView timeText = (TextView) infoWindow.findViewById(R.id.tv_time);
        timeText.setText(marker.getTitle());
        infoWindow.setOnClickListener(new InfoWindowClickListener(this));
        return infoWindow;
    }

    /**
     * The overlay is inflated and added to the activity's content frame only once. Each later call
     * scales it up from its centre, from 0 to full size over 300 ms.
     */
    final void showNoLocationDescription() {
        if (null == noLocationView) {
            noLocationView = View.inflate(this, R.layout.view_no_location_description_layout, null);
            noLocationCloseView = (FrameLayout) noLocationView.findViewById(R.id.fl_close);
            noLocationCloseView.setOnClickListener(new CloseClickListener(this));
            noLocationView.setOnTouchListener(new CoverTouchListener(this));

            FrameLayout content = (FrameLayout) findViewById(android.R.id.content);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            content.addView(noLocationView, layoutParams);
        }
        Animation scaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(300);
        noLocationView.startAnimation(scaleAnimation);
        noLocationView.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // QQ / QQ空间分享回调
        if (requestCode == 10103 || requestCode == 10104) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareHelper2(this).getUiListener());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onBackPressed() {
        // While the no-location overlay is shown, back closes it with the reverse scale animation;
        // only otherwise does it leave the screen.
        if (null != noLocationView && noLocationView.isShown()) {
            Animation scaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            scaleAnimation.setDuration(300);
            noLocationView.startAnimation(scaleAnimation);
            noLocationView.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    LocationSource.OnLocationChangedListener locationListener;

    @Override
    public void activate(OnLocationChangedListener listener) {
        // Only stores the listener; AMap calls activate after setLocationSource and
        // setMyLocationEnabled in initMap.
        locationListener = listener;
    }

    @Override
    public void deactivate() {
        locationListener = null;
    }

    final void updateNoNetView() {
        // Both banner toggles rely on the base class checks isNetworkEnable and isGpsEnable.
        if (isNetworkEnable()) {
            noNetLayout.setVisibility(View.GONE);
        } else {
            noNetLayout.setVisibility(View.VISIBLE);
        }
    }

    final void updateNoGpsView() {
        if (isGpsEnable()) {
            noGpsLayout.setVisibility(View.GONE);
        } else {
            noGpsLayout.setVisibility(View.VISIBLE);
        }
    }

    @com.squareup.otto.Subscribe
    public void handleMemberEvent(MemberEvent memberEvent) {
        LogUtil.d("---------handleMemberEvent------------" + memberEvent.toString());
        if (null == friendAdapter) {
            return;
        }
        switch (memberEvent.type) {
            // A member added by an event is appended and scrolled to as the last card.
            case 1:// 添加成员
                Member member = memberEvent.member;
                if (null != member) {
                    members.add(member);
                    friendAdapter.notifyDataSetChanged();
                    cardPager.smoothScrollToItem(members.size() - 1);
                }

                refreshMapHead();
                break;
            case 2:// 邀请确认
                String groupId = memberEvent.groupId;
                if (TextUtils.isEmpty(groupId)) {
                    return;
                }
                // Only the first entry with the group id takes the confirmed status, user, name
                // and invitation id, followed by a full adapter refresh.
                for (int i = 0; i < members.size(); i++) {
                    Member m = members.get(i);
                    if (TextUtils.equals(groupId, m.getGroupId())) {
                        m.setStatus(memberEvent.status);
                        m.setUserId(memberEvent.userId);
                        m.setMemberName(memberEvent.memberName);
                        m.setInvitationId(memberEvent.invitationId);

                        friendAdapter.notifyDataSetChanged();
                        refreshMapHead();

                        return;
                    }
                }
                break;
            case 3:// 移除成员
                String groupId1 = memberEvent.groupId;
                if (TextUtils.isEmpty(groupId1)) {
                    return;
                }
                // Removes the first entry of the group, then scrolls to currentPosition minus one,
                // whatever index was removed. For example, at position 2, removing index 0 scrolls
                // to 1.
                for (int i = 0; i < members.size(); i++) {
                    if (TextUtils.equals(groupId1, members.get(i).getGroupId())) {
                        int previousPosition = currentPosition - 1;
                        members.remove(i);
                        friendAdapter.notifyDataSetChanged();
                        if (previousPosition >= 0) {
                            cardPager.smoothScrollToItem(previousPosition);
                        }
                        refreshMapHead();

                        return;
                    }
                }
                break;
            // Same removal as case 3 but without the scroll back.
            case 6:
                String groupId2 = memberEvent.groupId;
                if (TextUtils.isEmpty(groupId2)) {
                    return;
                }
                for (int i = 0; i < members.size(); i++) {
                    if (TextUtils.equals(groupId2, members.get(i).getGroupId())) {
                        members.remove(i);
                        friendAdapter.notifyDataSetChanged();
                        refreshMapHead();

                        return;
                    }
                }
                break;
            case 4:// 开始隐身
                LogUtil.d("----------MemberEvent.SET_INVISIBLE-------------");
                String groupId3 = memberEvent.groupId;
                // Cases 4 and 5 store the hiding settings on the first matching member;
                // updateHideState then writes into the centre card view.
                for (Member m : members) {
                    if (TextUtils.equals(groupId3, m.getGroupId())) {
                        m.setHidingDateTime(memberEvent.hidingDateTime);
                        m.setHidingHours(memberEvent.hidingHours);
                        updateHideState(m, true);
                        return;
                    }
                }
                break;
            case 5:// 恢复可见
                String groupId4 = memberEvent.groupId;
                for (Member m : members) {
                    if (TextUtils.equals(groupId4, m.getGroupId())) {
                        m.setHidingDateTime(memberEvent.hidingDateTime);
                        m.setHidingHours(memberEvent.hidingHours);
                        updateHideState(m, false);
                        return;
                    }
                }
                break;
        }
    }

    /**
     * Updates the eye icon and countdown on pager child 1, and gives the hide area a click
     * listener for the member. Empty hiding fields or an expired time show the normal eye and
     * cancel the countdown; a future end time starts it.
     */
    private void updateHideState(Member m, boolean hiding) {
        View currentView = cardPager.getChildAt(1);
        LinearLayout countDownLayout = (LinearLayout) currentView.findViewById(R.id.ll_hide);
        ImageView eyeImageView = (ImageView) currentView.findViewById(R.id.iv_eye);
        CountDownTextView countTextView = (CountDownTextView) currentView.findViewById(R.id.tv_count_down);
        countDownLayout.setOnClickListener(new HideClickListener(this, m));

        if (hiding) {
            String hidingDateTime = m.getHidingDateTime();
            String hidingHours = m.getHidingHours();
            if (TextUtils.isEmpty(hidingDateTime) || TextUtils.isEmpty(hidingHours)) {
                eyeImageView.setImageResource(R.mipmap.icon_eye);
                countTextView.setText("");
                countTextView.setVisibility(View.GONE);

                m.setIsCounting(false);
                countTextView.cancel();
                return;
            }

            try {
                int hidingHour = Integer.parseInt(hidingHours);
                // The end time is start time plus hours in ms. For example, hidingHours "2" with a
                // start one hour ago gives an end of start plus 7,200,000 ms and about 3,600,000
                // ms remaining, so the countdown starts. The product is computed in int, so
                // hidingHours above 596 overflows. A non-integer hidingHours throws
                // NumberFormatException, which this catch does not cover.
                long hidingTime = 60 * 60 * 1000 * hidingHour + dateFormat.parse(hidingDateTime).getTime();
                long time = hidingTime - System.currentTimeMillis();
                LogUtil.d("-----------time-------------" + time);
                if (time > 0) {
                    eyeImageView.setImageResource(R.mipmap.icon_eye_hide);
                    countTextView.setVisibility(View.VISIBLE);
                    countTextView.start(time);
                    countTextView.setCountDownListener(new CountDownFinishListener(this, eyeImageView, countTextView, m));
                    m.setIsCounting(true);
                } else {
                    eyeImageView.setImageResource(R.mipmap.icon_eye);
                    countTextView.setText("");
                    countTextView.setVisibility(View.GONE);

                    countTextView.cancel();
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else {
            eyeImageView.setImageResource(R.mipmap.icon_eye);
            countTextView.setText("");
            countTextView.setVisibility(View.GONE);

            countTextView.cancel();
        }
    }

    /**
     * Index 0 shows the cover without a tip (no member); 1 shows the invite tip, using the mobile
     * number when the name is empty; 2 hides the cover. member is read only for index 1.
     */
    private void setInviteState(int index, Member member) {
        switch (index) {
            case 0:
                coverLayout.setVisibility(View.VISIBLE);
                coverTipLayout.setVisibility(View.GONE);
                break;
            case 1:
                coverLayout.setVisibility(View.VISIBLE);
                coverTipLayout.setVisibility(View.VISIBLE);
                coverNameView.setText("您已邀请了"
                        + (TextUtils.isEmpty(member.getMemberName()) ? member.getMobile() : member.getMemberName()));
                break;
            case 2:
                coverLayout.setVisibility(View.GONE);
                break;
        }
    }
}
