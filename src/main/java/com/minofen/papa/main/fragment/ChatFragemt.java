/*
 * Shows a slide-up card for one friend: name, avatar, battery, weather, address, location status,
 * a hiding countdown, an unread-chat badge and a list of that friend's recent trace segments.
 * loadFriend is the entry point. For the ids papa001 to papa003 it fills the card from fixed local
 * values plus an asynchronous reverse geocode. For any other id it takes the Group from GroupCache
 * or requests the group list; refreshFriendInfo then sends trace, poke-time and weather requests
 * whose replies come back through callBack, keyed by action id. FoldChatView slide callbacks fade
 * between the full and compact headers and show the VIP row only when the panel is fully open.
 * userId, memberId and group are shared by every handler and are cleared when the fragment is
 * hidden.
 */
package com.minofen.papa.main.fragment;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.group.safearea.activity.SafeAreaListActivity;
import com.minofen.papa.main.activity.BannerDetialsTwoActivity;
import com.minofen.papa.main.activity.FriendChatActivity;
import com.minofen.papa.main.activity.FriendSettingActivity;
import com.minofen.papa.main.activity.FriendVirtualChatActivity;
import com.minofen.papa.main.activity.LocationSignActivity;
import com.minofen.papa.main.activity.LocusActivity;
import com.minofen.papa.main.activity.LocusDetialsActivtiy;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.main.activity.NoLocationReasonActivity;
import com.minofen.papa.main.activity.NormalWhiteActivity;
import com.minofen.papa.main.adapter.TracePointsAdapter;
import com.minofen.papa.main.dialog.MainAddFriendGuideDialog;
import com.minofen.papa.main.dialog.NoticeTaDialog;
import com.minofen.papa.main.dialog.RequestPermissionDialog;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.ChatLocusBean;
import com.minofen.papa.protocol.bean.FriendWeatherBean;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.LoadGroupsResult;
import com.minofen.papa.protocol.bean.LocusDetailsBeans;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.PokeCountBean;
import com.minofen.papa.protocol.bean.PokeRemainTimeBean;
import com.minofen.papa.protocol.bean.TracePointsBean;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.NetworkUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ToastUtils;
import com.minofen.papa.util.group.GroupCache;
import com.minofen.papa.util.location.CoordTransform;
import com.minofen.papa.widget.BatteryView;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.CountDownTextView;
import com.minofen.papa.widget.ProgressHelper;
import com.minofen.papa.widget.slidedrawer.FoldChatView;
import com.minofen.papa.widget.slidedrawer.SlideHeightListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChatFragemt extends ZABaseFragment implements SlideHeightListener, TracePointsAdapter.OnTraceActionListener,
        View.OnClickListener {
    // Currently active user ID
    private String userId;
    // Group member info (includes location)
    private Group group;
    private ListView listView;
    private FoldChatView foldChatView;
    private TextView addressText, temperatureText, nameText, nameTitle, locationStatusText, closeLocationText;
    // Hiding countdown
    private CountDownTextView countDownText;
    private ImageView weatherIcon;
    // Poke
    private TextView pokeButton, pokeWaitText;
    // Avatar
    private CircleImageView avatarView;
    // Battery
    private BatteryView batteryView;
    private TextView batteryText;
    // 位置状态
    private LinearLayout statusLayout;
    // Locus trace
    private TracePointsAdapter adapter;
    /**
     * Rows for TracePointsAdapter. Each inner list is either a one-item date header or one trace
     * segment built by parseLocusTrace. The adapter holds this same instance, so the list is
     * cleared and refilled in place and never replaced.
     */
    private List<List<TracePointsBean>> locusList;
    private TextView locusEmptyText;
    // Footer actions for virtual friends
    private LinearLayout footerLayout;
    // Footer actions for real friends
    private LinearLayout footerSecondLayout;
    // Header background
    private RelativeLayout backgroundLayout;
    private LinearLayout expandedInfo;
    private RelativeLayout collapsedInfo;
    private RelativeLayout compactHeader;
    /**
     * Badge in the top header. unreadBadgeBottom always gets the same text and visibility wherever
     * either one is changed.
     */
    private TextView unreadBadge;
    private TextView unreadBadgeBottom;
    /**
     * Assigned by casting the attach context in onAttach, so hosting this fragment in any other
     * activity throws ClassCastException. Set to null in onDestroy.
     */
    private MainActivity300 mainActivity;

    /**
     * Server member id of the loaded friend, distinct from userId. It is set only in
     * refreshFriendInfo and is needed by the trace request and the history page.
     */
    private String memberId;
    private CDialog navigationDialog;
    /**
     * Parses the group's hiding start time in updateMemberInfo, using the default locale and time
     * zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private LinearLayout vipLayout;
    /**
     * Paid flag, read from preferences in loadFriend and overwritten by the trace reply. "1" keeps
     * the VIP footer row hidden.
     */
    private String vipStatus;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_chat, container,false);
        temperatureText = (TextView) view.findViewById(R.id.location_weather_temp_text);
        nameText = (TextView) view.findViewById(R.id.friend_name_text);

        batteryView = (BatteryView) view.findViewById(R.id.location_battery);
        batteryText = (TextView) view.findViewById(R.id.user_battery_text);
        // The battery graphic draws without a number; the percentage is written to batteryText
        // instead.
        batteryView.setBatteryOrientation(BatteryView.BatteryOrientation.VERTICAL);
        batteryView.setShowNum(false);

        countDownText = (CountDownTextView) view.findViewById(R.id.location_reason_text);
        closeLocationText = (TextView) view.findViewById(R.id.close_location_text); // 隐身
        weatherIcon = (ImageView) view.findViewById(R.id.location_weather_iv);

        foldChatView = (FoldChatView) view.findViewById(R.id.fold_chat_view);
        listView = (ListView) view.findViewById(R.id.location_chat_list);
        backgroundLayout = (RelativeLayout) view.findViewById(R.id.header_rel);
        unreadBadge = (TextView) view.findViewById(R.id.unread_badge);
        unreadBadgeBottom = (TextView) view.findViewById(R.id.unread_badge2);

        // Header view
        View headerView = View.inflate(getActivity(), R.layout.fragment_chat_header, null);
        avatarView = (CircleImageView) headerView.findViewById(R.id.header_user_log2);
        statusLayout = (LinearLayout) headerView.findViewById(R.id.header_chat_status);
        addressText = (TextView) headerView.findViewById(R.id.location_address_text);
        locationStatusText = (TextView) headerView.findViewById(R.id.close_pa_text);// 位置状态
        headerView.findViewById(R.id.goto_here_text).setOnClickListener(this); // 导航

        pokeButton = (TextView) headerView.findViewById(R.id.user_poke_btn);
        pokeWaitText = (TextView) headerView.findViewById(R.id.user_poke);

        // Footer view
        View footerView = View.inflate(getActivity(), R.layout.fragment_chat_foot, null);
        vipLayout = (LinearLayout) footerView.findViewById(R.id.location_refresh_rel);
        footerSecondLayout = (LinearLayout) footerView.findViewById(R.id.friend_mng);
        footerLayout = (LinearLayout) footerView.findViewById(R.id.location_chs_lin);
        locusEmptyText = (TextView) footerView.findViewById(R.id.location_locus_text);
        footerView.findViewById(R.id.vipstatus_open).setOnClickListener(this); // 开通vip
        footerView.findViewById(R.id.footer_add_friend).setOnClickListener(this);
        locusEmptyText.setOnClickListener(this);

        // Header and footer are added here, before onActivityCreated calls setAdapter, because
        // older Android releases reject addHeaderView after an adapter is set.
        listView.addHeaderView(headerView);
        listView.addFooterView(footerView);

        // expandedInfo and collapsedInfo fade out as the panel opens, and compactHeader replaces
        // them near full height (see onHeightChanged).
        expandedInfo = (LinearLayout) view.findViewById(R.id.user_head_lin);
        collapsedInfo = (RelativeLayout) view.findViewById(R.id.close_pa_rel);
        compactHeader = (RelativeLayout) view.findViewById(R.id.both_rel);
        // Top name
        nameTitle = (TextView) view.findViewById(R.id.merge_user_log_two);

        // Every clickable view registers this fragment, so all taps go through the single switch
        // in onClick.
        closeLocationText.setOnClickListener(this);
        countDownText.setOnClickListener(this);
        locationStatusText.setOnClickListener(this);
        pokeButton.setOnClickListener(this);

        view.findViewById(R.id.go_weather_bu).setOnClickListener(this); // 天气
        view.findViewById(R.id.friend_deatils).setOnClickListener(this); // 联系方式
        view.findViewById(R.id.friend_checked_new).setOnClickListener(this);
        view.findViewById(R.id.friend_alert).setOnClickListener(this);
        view.findViewById(R.id.cha_imgbu).setOnClickListener(this);
        view.findViewById(R.id.friend_del).setOnClickListener(this);
        view.findViewById(R.id.user_head_iv).setOnClickListener(this); // 关闭面板
        view.findViewById(R.id.go_chat_bu2).setOnClickListener(this);
        view.findViewById(R.id.friend_register_work).setOnClickListener(this);
        view.findViewById(R.id.go_chat_ck).setOnClickListener(this);
        view.findViewById(R.id.friend_checked_work_new).setOnClickListener(this);
        view.findViewById(R.id.chated_imgbu).setOnClickListener(this);
        view.findViewById(R.id.friend_alert_new).setOnClickListener(this);
        view.findViewById(R.id.friend_del_new).setOnClickListener(this);
        view.findViewById(R.id.go_goto_bu).setOnClickListener(this);

        return view;
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Analytics.getInstance().onEvent(getActivity(), "3.6.0_好友卡片_PV");
        // The panel rests at 210dp and can grow to the screen height minus 70dp. On a 1920px-tall
        // screen at density 3, the minimum is 630px and the maximum is 1920 − 210 = 1710px.
        foldChatView.setMinHeight(DensityUtil2.dip2px(getActivity(), 210.0f));
        int[] windowSize = DensityUtil2.getScreenSize(getActivity());
        int windowHeight = windowSize[1];
        foldChatView.setMaxHeight(windowHeight - DensityUtil2.dip2px(getActivity(), 70.0f));
        foldChatView.setFoldListener(this);
        foldChatView.setInitialHeight(DensityUtil2.dip2px(getActivity(), 210.0f));

        // The list and adapter are created only here, after the views exist. loadFriend,
        // onHiddenChanged and the trace reply all use them, so they must run after this method.
        locusList = new ArrayList<>();
        adapter = new TracePointsAdapter(getActivity(), locusList, this);
        listView.setAdapter(adapter);
    }

    /**
     * Shows the friend with the given id. It stores the id first because every later request and
     * callback compares against this.userId. The card is then filled from one of two paths, and
     * the VIP row is set up last.
     */
    public void loadFriend(String userId, boolean simple) {
        this.userId = userId;

        if (isVirtualFriend()) {
            footerLayout.setVisibility(View.VISIBLE);
            footerSecondLayout.setVisibility(View.GONE);

            double latitude;
            double longitude;

            // Each fixed id picks its own name string, avatar and stored location slot (1 to 3).
            // Any other virtual id falls back to slot 1 and keeps the previous name.
            if ("papa001".equals(userId)) {
                nameText.setText(R.string.friend_item_family_one);
                nameTitle.setText(R.string.friend_item_family_one);
                avatarView.setImageResource(R.drawable.user_mom_img2);

                // The stored location is a string pair, with latitude at index 0 and longitude at
                // index 1, both parsed as doubles.
                latitude = Double.valueOf(AppHelper.getVirtualFriendLocation(1)[0]);
                longitude = Double.valueOf(AppHelper.getVirtualFriendLocation(1)[1]);
            } else if ("papa002".equals(userId)) {
                nameText.setText(R.string.friend_item_family_two);
                nameTitle.setText(R.string.friend_item_family_two);
                avatarView.setImageResource(R.drawable.user_dad_img2);

                latitude = Double.valueOf(AppHelper.getVirtualFriendLocation(2)[0]);
                longitude = Double.valueOf(AppHelper.getVirtualFriendLocation(2)[1]);
            } else if ("papa003".equals(userId)) {
                nameText.setText(R.string.friend_item_family_three);
                nameTitle.setText(R.string.friend_item_family_three);
                avatarView.setImageResource(R.drawable.user_lao_img2);

                latitude = Double.valueOf(AppHelper.getVirtualFriendLocation(3)[0]);
                longitude = Double.valueOf(AppHelper.getVirtualFriendLocation(3)[1]);
            } else {
                latitude = Double.valueOf(AppHelper.getVirtualFriendLocation(1)[0]);
                longitude = Double.valueOf(AppHelper.getVirtualFriendLocation(1)[1]);
            }

            // The reverse geocode runs asynchronously and writes into addressText when it returns.
            // A missing or empty result, or a forward-geocode callback, shows the fixed
            // placeholder text instead.
            GeocodeSearch geocoderSearch = new GeocodeSearch(BaseApplication.getInstance());
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    if (result == null || result.getRegeocodeAddress() == null
                            || result.getRegeocodeAddress().getFormatAddress() == null) {
                        addressText.setText("虚拟好友位置");
                    } else {
                        String address = result.getRegeocodeAddress().getFormatAddress();
                        addressText.setText(address);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int i) {
                    addressText.setText("虚拟好友位置");
                }

            });
            LatLonPoint latLonPoint = new LatLonPoint(latitude, longitude);
            // The query radius is 1.0f / 10, that is 0.1, in the AMAP coordinate system.
            geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, 1.0f / 10 ,
                    GeocodeSearch.AMAP));


            // Fixed battery level
            batteryView.setPower(70, false);
            batteryText.setText("70%");

            // Generic weather
            weatherIcon.setImageResource(R.drawable.weather_clear_img_small);
            temperatureText.setText("20℃");
            statusLayout.setVisibility(View.GONE);
            closeLocationText.setVisibility(View.GONE);
            countDownText.setVisibility(View.GONE);

            // The badge shows "3" until a boolean preference stored under the friend's id becomes
            // true. After that both badges stay hidden.
            if (!PreferenceUtil.getBoolean(getActivity(), userId, false)) {
                unreadBadge.setText("3");
                unreadBadge.setVisibility(View.VISIBLE);
                unreadBadgeBottom.setText("3");
                unreadBadgeBottom.setVisibility(View.VISIBLE);
            } else {
                unreadBadge.setVisibility(View.GONE);
                unreadBadgeBottom.setVisibility(View.GONE);
            }
        } else {
            footerSecondLayout.setVisibility(View.VISIBLE);
            footerLayout.setVisibility(View.GONE);

            // A cached group is shown at once. Otherwise the group list is requested, and its
            // reply (action 365) sets group and calls refreshFriendInfo later.
            group = GroupCache.getInstance().getGroup(userId);

            if (group != null) {
                Member member = group.getMembers().get(0);
                refreshFriendInfo(member);
            } else {
                ApiRequestSender.getInstance().loadGroupsAlt4(serviceDataMgr);
            }

            // The unread badge for real friends comes from the private RongIM conversation keyed
            // by userId.
            fetchUnreadCount();
        }

        // The VIP row shows only when the flag is not "1" and the panel is at exactly its maximum
        // height. For example, a flag of "0" with the panel at 630 of 1710px keeps the row hidden
        // until the panel is opened fully.
        vipStatus = PreferenceUtil.getString(getActivity(), "vip_paymentStatus");
        if ("1".equals(vipStatus)) {
            vipLayout.setVisibility(View.GONE);
        } else if (foldChatView.getCurrentHeight() == foldChatView.getMaxHeight()) {
            vipLayout.setVisibility(View.VISIBLE);
        } else {
            vipLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the unread count asynchronously and mirrors it to both badges. An error or a count of
     * zero or less hides them. Counts of 99 or more show "99+": 5 shows "5", and 120 shows "99+".
     */
    private void fetchUnreadCount() {
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, userId,
                new RongIMClient.ResultCallback<Integer>() {
                    @Override
                    public void onError(RongIMClient.ErrorCode arg0) {
                        unreadBadge.setText("");
                        unreadBadge.setVisibility(View.GONE);
                        unreadBadgeBottom.setText("");
                        unreadBadgeBottom.setVisibility(View.GONE);
                    }

                    @Override
                    public void onSuccess(Integer count) {
                        if (count <= 0) {
                            unreadBadge.setText("");
                            unreadBadge.setVisibility(View.GONE);
                            unreadBadgeBottom.setText("");
                            unreadBadgeBottom.setVisibility(View.GONE);
                            return;
                        }

                        if (count >= 99) {
                            unreadBadge.setText("99+");
                            unreadBadgeBottom.setText("99+");
                        } else {
                            unreadBadge.setText(String.valueOf(count));
                            unreadBadgeBottom.setText(String.valueOf(count));
                        }
                        unreadBadge.setVisibility(View.VISIBLE);
                        unreadBadgeBottom.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * 刷新好友信息
     */
    public void refreshGroup() {
        group = GroupCache.getInstance().getGroup(userId);
        if (group != null) {
            Member member = group.getMembers().get(0);
            updateMemberInfo(member);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The host reference is taken here because onClick, onHiddenChanged and onActivityResult
        // call MainActivity300 methods directly.
        super.onAttach(context);
        mainActivity = (MainActivity300) context;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (hidden) {
            userId = "";
            memberId = "";
            group = null;
            nameText.setText("");
            nameTitle.setText("");
            expandedInfo.setAlpha(1.0f);
            expandedInfo.setVisibility(View.VISIBLE);
            statusLayout.setVisibility(View.GONE);
            pokeWaitText.setVisibility(View.GONE);
            pokeButton.setVisibility(View.GONE);
            collapsedInfo.setAlpha(1.0f);
            collapsedInfo.setVisibility(View.VISIBLE);
            compactHeader.setVisibility(View.GONE);
            backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
            // The panel height returns to the same 210dp initial value set in onActivityCreated.
            foldChatView.setInitialHeight(DensityUtil2.dip2px(getActivity(), 210.0f));
            // The adapter shares locusList, so clearing it and notifying the adapter empties the
            // on-screen trace rows.
            locusList.clear();
            adapter.notifyDataSetChanged();
            mainActivity.setShowVip(true);
        } else {
            mainActivity.setShowVip(false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases an application-level resource when this fragment is destroyed.
        BaseApplication.getInstance().release();
        mainActivity = null;
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.cha_imgbu:
            case R.id.chated_imgbu:
                // Both badges are cleared before the chat opens, without waiting for a new unread
                // count.
                unreadBadge.setText("");
                unreadBadge.setVisibility(View.GONE);
                unreadBadgeBottom.setText("");
                unreadBadgeBottom.setVisibility(View.GONE);
                Analytics.getInstance().onEvent(getActivity(), "好友详情_好友聊天");
                if (isVirtualFriend()) {
                    intent = new Intent(getActivity(), FriendVirtualChatActivity.class);
                    intent.putExtra("memberId", userId);
                    startActivity(intent);
                } else {
                    if (group != null) {
                        intent = new Intent(getActivity(), FriendChatActivity.class);
                        // Only the first member is passed, cast to Serializable, as the chat
                        // partner.
                        intent.putExtra("member", (Serializable) group.getMembers().get(0));
                        startActivity(intent);
                    }
                }
                break;
            case R.id.go_goto_bu:
                Analytics.getInstance().onEvent(getActivity(), "3.6.0_好友卡片_定位");
                // The host handles this action, using the friend position it holds.
                mainActivity.chatLatLng();
                break;
            case R.id.user_head_iv:
            case R.id.go_chat_bu2:
                // Both the avatar tap and this button close the card through the host.
                mainActivity.hideChat(true);
                break;
            case R.id.go_chat_ck:
                if (isVirtualFriend()) {
                    Analytics.getInstance().onEvent(getActivity(), "虚拟好友_加好友");
                    MainAddFriendGuideDialog guideDialog = new MainAddFriendGuideDialog();
                    guideDialog.show(getChildFragmentManager(), "AddFriendGuideDialog");
                } else {
                    if (group != null) {
                        //历史轨迹
                        Analytics.getInstance().onEvent(getActivity(), "3.8.0_历史轨迹_点击");

                        String friendName = nameText.getText().toString();
                        // The history page needs userId, memberId and the displayed name. If any
                        // of them is empty the tap does nothing.
                        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(memberId)
                                || TextUtils.isEmpty(friendName)) {
                            return;
                        }
                        intent = new Intent(getActivity(), LocusActivity.class);
                        intent.putExtra("memberId", memberId);
                        intent.putExtra("userId", userId);
                        intent.putExtra("name", friendName);
                        intent.putExtra("systemTime", group.getMembers().get(0).getSystemTime());
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.footer_add_friend:
                Analytics.getInstance().onEvent(getActivity(), "虚拟好友_加好友");
                new MainAddFriendGuideDialog().show(getChildFragmentManager(), "AddFriendGuideDialog");
                break;
            case R.id.location_locus_text:
                listView.setSelection(0);
                break;
            case R.id.vipstatus_open:
                // Open VIP
                Analytics.getInstance().onEvent(getActivity(), "好友详情_开通VIP");
                intent = new Intent(getActivity(), NormalWhiteActivity.class);
                intent.putExtra("url", "https://app.example/static/vip/index.html");
                // Request code 11 brings the result back to onActivityResult, which either reloads
                // this friend or forwards to the banner handler.
                startActivityForResult(intent, 11);
                break;
            case R.id.friend_checked_new:
            case R.id.friend_checked_work_new:
                if (isVirtualFriend()) {
                    startActivityForResult(new Intent(getActivity(), BannerDetialsTwoActivity.class), 11);
                } else {
                    if (group != null) {
                        // 对TA签到
                        Analytics.getInstance().onEvent(getActivity(), "好友详情_对TA签到");
                        intent = new Intent(getActivity(), LocationSignActivity.class);
                        intent.putExtra("signType", "6");
                        intent.putExtra("memberId", userId);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.friend_deatils:
                if (isVirtualFriend()) {
                    startActivityForResult(new Intent(getActivity(), BannerDetialsTwoActivity.class), 11);
                } else {
                    if (group != null) {
                        Analytics.getInstance().onEvent(getActivity(), "电话_点击");
                        Member member = group.getMembers().get(0);
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + member.getMobile()));
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.friend_alert:
            case R.id.friend_alert_new:
                Analytics.getInstance().onEvent(getActivity(), "3.6.0_好友卡片_安全区域");
                if (isVirtualFriend()) {
                    startActivityForResult(new Intent(getActivity(), BannerDetialsTwoActivity.class), 11);
                } else {
                    if (group != null) {
                        Analytics.getInstance().onEvent(getActivity(), "安全区域_点击");
                        intent = new Intent(getActivity(), SafeAreaListActivity.class);
                        // The safe-area page reads the friend's group under "group".
                        intent.putExtra("group", group);
                        startActivity(intent);
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.friend_del:
            case R.id.friend_del_new:
                Analytics.getInstance().onEvent(getActivity(), "3.6.0_好友卡片_设置");
                if (isVirtualFriend()) {
                    startActivityForResult(new Intent(getActivity(), BannerDetialsTwoActivity.class), 11);
                } else {
                    if (group != null) {
                        //设置
                        Analytics.getInstance().onEvent(getActivity(), "V3.8.0_好友卡片_对其隐身");
                        intent = new Intent(getActivity(), FriendSettingActivity.class);
                        intent.putExtra("group", group);
                        // Started through the host activity, so the result with code 900 reaches
                        // MainActivity300.onActivityResult and not this fragment's handler
                        // directly.
                        mainActivity.startActivityForResult(intent, 900);
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.go_weather_bu:
                //天气
                Analytics.getInstance().onEvent(getActivity(), "3.6.0_好友卡片_天气");
                break;
            case R.id.goto_here_text:
                if (isVirtualFriend()) {
                    startActivityForResult(new Intent(getActivity(), BannerDetialsTwoActivity.class), 11);
                } else {
                    if (group != null) {
                        Member member = group.getMembers().get(0);
                        showAddressNavigation(member);
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.user_poke_btn:
                if (isVirtualFriend()) {
                    startActivityForResult(new Intent(getActivity(), BannerDetialsTwoActivity.class), 11);
                } else {
                    if (group != null) {
                        // Poke
                        Analytics.getInstance().onEvent(getActivity(), "好友详情_戳TA一下");
                        showProgressDialog();
                        ApiRequestSender.getInstance().getPokeCount(serviceDataMgr);
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.location_reason_text:
                if (!isVirtualFriend()) {
                    if (group != null) {
                        Analytics.getInstance().onEvent(getActivity(), "点击隐身按钮");
                        //设置
                        intent = new Intent(getActivity(), FriendSettingActivity.class);
                        intent.putExtra("group", group);
                        // Started from the fragment, so result 101 for request 900 comes back here
                        // and reloads the friend.
                        startActivityForResult(intent, 900);
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.close_pa_text:
                if (!isVirtualFriend()) {
                    if (group != null) {
                        Member member = group.getMembers().get(0);
                        // closeLocation "1" means the friend's position is hidden. A
                        // permission-request dialog is offered when AppHelper allows it, otherwise
                        // a toast explains why. Any other value opens the page of possible
                        // reasons.
                        if ("1".equals(member.getCloseLocation())) {
                            if (AppHelper.canRequestPermission()) {
                                RequestPermissionDialog dialog = RequestPermissionDialog.newInstance(group);
                                dialog.show(getChildFragmentManager(), "RequestPermissionDialog");
                            } else {
                                ToastUtils.show(getString(R.string.hide_user_location_reason));
                            }
                        } else {
                            // 可能的原因
                            Analytics.getInstance().onEvent(getActivity(), "3.6.0_好友卡片_可能的原因_PV");
                            Intent reasonIntent = new Intent(getActivity(), NoLocationReasonActivity.class);
                            startActivity(reasonIntent);
                        }
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.close_location_text:
                if (!isVirtualFriend()) {
                    if (group != null) {
                        Analytics.getInstance().onEvent(getActivity(), "3.8.1-对方关闭了位置");
                        //设置
                        intent = new Intent(getActivity(), FriendSettingActivity.class);
                        intent.putExtra("group", group);
                        startActivityForResult(intent, 900);
                    } else {
                        Toast.makeText(getActivity(), "正在同步数据，请稍等...", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
        }
    }

    @Override
    public boolean callBack(int actionId, int errorCode, String errorMsg, Object data) {
        switch (actionId) {
            case 365:
                // Group-list reply: members with status "0" or "4" are skipped. The group whose
                // first member matches userId becomes the current group and is drawn through
                // refreshFriendInfo.
                if (errorCode == 0 && data instanceof LoadGroupsResult) {
                    LoadGroupsResult result = (LoadGroupsResult) data;
                    for (int i = 0; i < result.getGroups().size(); i++) {
                        Member member = result.getGroups().get(i).getMembers().get(0);
                        String status = member.getStatus();
                        if (!"0".equals(status) && !"4".equals(status)) {
                            if (member.getUserId().equals(userId)) {
                                group = result.getGroups().get(i);
                                refreshFriendInfo(member);
                            }
                        }
                    }
                }
                return true;
            case 285:
                // Weather reply, ignored while the fragment is hidden. The icon loads through
                // Glide with a placeholder, and the temperature gets a ℃ suffix.
                if (errorCode == 0 && !isHidden() && data instanceof FriendWeatherBean) {
                    FriendWeatherBean weatherBean = (FriendWeatherBean) data;
                    temperatureText.setText(weatherBean.getTemperature() + "℃");
                    com.bumptech.glide.DrawableTypeRequest<String> builder = Glide.with(this).load(weatherBean.getWeatherPicUrl());
                    builder.placeholder(R.drawable.def_weather_iamge2);
                    builder.into(weatherIcon);
                }
                return true;
            case 363:
                // Trace reply: parseLocusTrace rebuilds locusList in place, then the adapter
                // redraws. The jump-to-top text is shown only when there is at least one row, and
                // tapping it selects position 0.
                if (errorCode == 0 && data instanceof ChatLocusBean) {
                    ChatLocusBean bean = (ChatLocusBean) data;
                    parseLocusTrace(bean);
                    adapter.notifyDataSetChanged();
                    if (locusList.size() == 0) {
                        locusEmptyText.setVisibility(View.GONE);
                    } else {
                        locusEmptyText.setVisibility(View.VISIBLE);
                    }
                }
                return true;
            case 367:
                // Poke-count reply: the progress dialog opened in onClick is always dismissed,
                // even on error. A successful reply opens the poke dialog with the remaining
                // count.
                disMissProgressDialog();
                if (errorCode == 0 && data instanceof PokeCountBean) {
                    PokeCountBean bean = (PokeCountBean) data;
                    NoticeTaDialog.newInstance(userId, bean.getNum()).show(getChildFragmentManager(), "NoticeTaDialog");
                }
                return true;
            case 368:
                // Poke-sent reply: on success the button is replaced by the waiting text, the
                // progress helper is shown and an analytics event is sent. On failure the server's
                // message is shown.
                if (errorCode == 0) {
                    pokeWaitText.setVisibility(View.VISIBLE);
                    pokeButton.setVisibility(View.GONE);
                    ProgressHelper.show(getActivity());
                    Analytics.getInstance().onEvent(getActivity(), "好友详情_成功戳TA");
                } else {
                    Toast.makeText(getActivity(), errorMsg, Toast.LENGTH_SHORT).show();
                }
                return true;
            case 369:
                if (errorCode == 0 && data instanceof PokeRemainTimeBean) {
                    PokeRemainTimeBean remainTimeBean = (PokeRemainTimeBean) data;
                    // The reply is applied only if it belongs to the friend now shown and that
                    // friend's location is not hidden. This stops a late reply from changing
                    // another friend's card.
                    if (userId.equals(remainTimeBean.getMemberId()) && group != null && !"1".equals(
                            group.getMembers().get(0).getCloseLocation())) {
                        // A positive remaining time means the friend cannot be poked yet, so the
                        // waiting text replaces the button.
                        if (remainTimeBean.getTime() > 0) {
                            pokeWaitText.setVisibility(View.VISIBLE);
                            pokeButton.setVisibility(View.GONE);
                        } else {
                            pokeWaitText.setVisibility(View.GONE);
                            pokeButton.setVisibility(View.VISIBLE);
                        }
                    }
                }
                return true;
        }

        return false;
    }

    @Override
    public void onSlideAnimating(int currentHeight, float slideOffset, ValueAnimator animator) {
        if (currentHeight >= foldChatView.getMaxHeight() - DensityUtil2.dip2px(getActivity(), 50.0f)) {
            expandedInfo.setAlpha(0.0f);
            expandedInfo.setVisibility(View.GONE);
            collapsedInfo.setAlpha(0.0f);
            collapsedInfo.setVisibility(View.GONE);
            compactHeader.setVisibility(View.VISIBLE);
            backgroundLayout.setBackgroundColor(Color.WHITE);
        } else if (currentHeight > foldChatView.getMinHeight() && currentHeight < foldChatView.getMaxHeight()
                - DensityUtil2.dip2px(getActivity(), 50.0f)) {
            // Locale.US fixes the decimal separator to a dot so Float.valueOf can parse the
            // formatted string. Under a comma locale the parse would throw NumberFormatException.
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            // Alpha is the share of travel still left before the maximum. With max 1710 and min
            // 630, a height of 1100 gives (1710 − 1100) / 1080 ≈ 0.5648, which formats to "0.56".
            float change = (float) (foldChatView.getMaxHeight() - currentHeight) / (foldChatView.getMaxHeight()
                    - foldChatView.getMinHeight());
            float percentage = Float.valueOf(df.format(change));
            expandedInfo.setAlpha(percentage);
            expandedInfo.setVisibility(View.VISIBLE);
            collapsedInfo.setAlpha(percentage);
            collapsedInfo.setVisibility(View.VISIBLE);
            compactHeader.setVisibility(View.GONE);
            backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            expandedInfo.setAlpha(1.0f);
            expandedInfo.setVisibility(View.VISIBLE);
            collapsedInfo.setAlpha(1.0f);
            collapsedInfo.setVisibility(View.VISIBLE);
            compactHeader.setVisibility(View.GONE);
            backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    @Override
    public void onSlideSettled(int currentHeight, float slideOffset, Animator animator) {
        if (currentHeight < foldChatView.getMaxHeight()) {
            listView.setSelection(0);
            vipLayout.setVisibility(View.GONE);
        } else {
            if (TextUtils.isEmpty(vipStatus)) {
                vipLayout.setVisibility(View.GONE);
            } else if (!"1".equals(vipStatus)) {
                vipLayout.setVisibility(View.VISIBLE);
            } else {
                vipLayout.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onSlideStateChanged(int currentHeight) {

    }

    @Override
    public void onHeightChanged(int currentHeight, int distanceY) {
        if (currentHeight >= foldChatView.getMaxHeight() - DensityUtil2.dip2px(getActivity(), 50.0f)) {
            expandedInfo.setAlpha(0.0f);
            expandedInfo.setVisibility(View.GONE);
            collapsedInfo.setAlpha(0.0f);
            collapsedInfo.setVisibility(View.GONE);
            compactHeader.setVisibility(View.VISIBLE);
            backgroundLayout.setBackgroundColor(Color.WHITE);
        } else if (currentHeight > foldChatView.getMinHeight() && currentHeight < foldChatView.getMaxHeight()
                - DensityUtil2.dip2px(getActivity(), 50.0f)) {
            DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            float change = (float) (foldChatView.getMaxHeight() - currentHeight) / (foldChatView.getMaxHeight()
                    - foldChatView.getMinHeight());
            float percentage = Float.valueOf(df.format(change));
            expandedInfo.setAlpha(percentage);
            expandedInfo.setVisibility(View.VISIBLE);
            collapsedInfo.setAlpha(percentage);
            collapsedInfo.setVisibility(View.VISIBLE);
            compactHeader.setVisibility(View.GONE);
            backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        } else {
            expandedInfo.setAlpha(1.0f);
            expandedInfo.setVisibility(View.VISIBLE);
            collapsedInfo.setAlpha(1.0f);
            collapsedInfo.setVisibility(View.VISIBLE);
            compactHeader.setVisibility(View.GONE);
            backgroundLayout.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * 更新充电、电量、状态
     */
    private void updateMemberInfo(Member member) {
        updateAddress(member);

        String status = member.getStatus();
        // A non-empty remark takes priority over the member's own name.
        String memberName = TextUtils.isEmpty(member.getRemark()) ? member.getMemberName() : member.getRemark();
        nameText.setText(memberName);
        nameTitle.setText(memberName);

        com.bumptech.glide.DrawableTypeRequest<String> builder = Glide.with(getActivity())
                .load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName()));
        builder.placeholder(AppHelper.getGenderAvatarRes(member.getGender()));
        builder.into(avatarView);

        // The weather request expects longitude first, then latitude, joined by a comma. Its reply
        // arrives as action 285.
        String location = member.getLongtitude() + "," + member.getLatitude();
        ApiRequestSender.getInstance().getFriendWeather(serviceDataMgr, location);

        // An empty power is skipped; Integer.parseInt throws on a non-numeric one.
        if (!TextUtils.isEmpty(member.getPower())) {
            // The stored power is a percentage, and the charging flag "1" turns on the charging
            // look.
            int batteryValue = Integer.parseInt(member.getPower());
            batteryView.setPower(batteryValue, TextUtils.equals("1", member.getIsCharging()));
            String batteryStr = batteryValue + "%";
            batteryText.setText(batteryStr);
        }
        if ("1".equals(group.getMembers().get(0).getCloseLocation())) {
            Drawable faceDrawable = getResources().getDrawable(R.drawable.hide_icon1);

            // setCompoundDrawables draws nothing unless bounds are set first, so they are taken
            // from the drawable's minimum size.
            faceDrawable.setBounds(0, 0, faceDrawable.getMinimumWidth(), faceDrawable.getMinimumHeight());
            locationStatusText.setCompoundDrawables(faceDrawable, null, null, null);
            statusLayout.setVisibility(View.VISIBLE);
            locationStatusText.setText(R.string.face_item_hide);
            // A friend with hidden location cannot be poked, so both poke controls are hidden,
            // overriding any earlier poke-time reply.
            pokeButton.setVisibility(View.GONE);
            pokeWaitText.setVisibility(View.GONE);
        } else {
            Drawable faceDrawable = getResources().getDrawable(R.drawable.check_icon2);

            faceDrawable.setBounds(0, 0, faceDrawable.getMinimumWidth(), faceDrawable.getMinimumHeight());
            locationStatusText.setCompoundDrawables(faceDrawable, null, null, null);
            // Only statuses "1" to "3" show the last-location time. An empty or "no" result from
            // formatLocationTime hides the status row.
            if ("1".equals(status) || "2".equals(status) || "3".equals(status)) {
                String updateTimeStr = NetworkUtil.formatLocationTime(member.getLastLocationTime(), getActivity());
                if (TextUtils.isEmpty(updateTimeStr) || "no".equals(updateTimeStr)) {
                    statusLayout.setVisibility(View.GONE);
                } else {
                    statusLayout.setVisibility(View.VISIBLE);
                    locationStatusText.setText(updateTimeStr);
                }

                if ("2".equals(status)) {
                    Analytics.getInstance().onEvent(getActivity(), "3.6.0_好友卡片_离线状态");
                }
            } else {
                statusLayout.setVisibility(View.GONE);
            }
        }

        // When the group's own close-location flag is "1", the closed-location text replaces the
        // countdown, and any running countdown is cancelled.
        if ("1".equals(group.getSelfCloseLocation())) {
            closeLocationText.setVisibility(View.VISIBLE);
            countDownText.setVisibility(View.GONE);
            countDownText.cancel();
        } else {
            closeLocationText.setVisibility(View.GONE);
            String systemTime = group.getHidingDateTime();
            String hours = group.getHidingHours();
            if (!TextUtils.isEmpty(systemTime) && !TextUtils.isEmpty(hours)) {
                try {
                    // Hours become milliseconds. For example, "2" gives 7,200,000, and a start of
                    // 10:00:00 checked at 11:30:00 leaves 1,800,000 ms (30 minutes) on the
                    // countdown.
                    long expireTime = Integer.parseInt(hours) * 60 * 60 * 1000;
                    long remainTime = dateFormat.parse(systemTime).getTime() + expireTime
                            - System.currentTimeMillis();
                    // A countdown that has already expired, or a missing start time or hour count,
                    // hides and cancels the view. The finish listener does the same when time runs
                    // out.
                    if (remainTime > 0) {
                        countDownText.setVisibility(View.VISIBLE);
                        countDownText.start(remainTime);
                        countDownText.setCountDownListener(new CountDownTextView.CountDownListener() {

                            @Override
                            public void onTick(long millisUntilFinished, String time) {
                            }

                            @Override
                            public void onFinish() {
                                countDownText.setVisibility(View.GONE);
                                countDownText.cancel();
                            }

                        });
                    } else {
                        countDownText.setVisibility(View.GONE);
                        countDownText.cancel();
                    }
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else {
                countDownText.setVisibility(View.GONE);
                countDownText.cancel();
            }
        }
    }

    /**
     * 更新位置地址
     */
    private void updateAddress(Member member) {
        if (TextUtils.isEmpty(member.getAddress())) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(BaseApplication.getInstance());
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String address = result.getRegeocodeAddress().getFormatAddress();
                        addressText.setText(address);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int i) {
                }

            });
            // Latitude and longitude are strings on Member and are parsed here. LatLonPoint takes
            // latitude first.
            LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(member.getLatitude()),
                    Double.valueOf(member.getLongtitude()));
            geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, Float.valueOf(member.getPrecision()),
                    GeocodeSearch.AMAP));
        } else {
            addressText.setText(member.getAddress());
        }
    }

    /**
     * 显示导航对话框
     */
    private void showAddressNavigation(final Member member) {
        if (navigationDialog != null) {
            navigationDialog.dismissDialog();
            navigationDialog = null;
        }
        if (TextUtils.isEmpty(member.getAddress())) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(BaseApplication.getInstance());
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int i) {
                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        showNavigationDialog(member, result.getRegeocodeAddress().getFormatAddress());
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult result, int i) {
                }
            });
            LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(member.getLatitude()),
                    Double.valueOf(member.getLongtitude()));
            geocoderSearch.getFromLocationAsyn(new RegeocodeQuery(latLonPoint, Float.valueOf(member.getPrecision()),
                    GeocodeSearch.AMAP));
        } else {
            showNavigationDialog(member, member.getAddress());
        }
    }

    /**
     * 好友位置更新时(刷新好友位置)
     */
    private void refreshFriendInfo(Member member) {
        if (member.getUserId().equals(userId)) {
            memberId = member.getMemberId();
            ApiRequestSender.getInstance().getBatchTrace(serviceDataMgr, memberId);
            ApiRequestSender.getInstance().getPokeRemainTime(serviceDataMgr, userId);
            updateMemberInfo(member);
        }
    }

    /**
     * 判断是否为虚拟好友
     */
    public boolean isVirtualFriend() {
        if ("papa001".equals(userId) || "papa002".equals(userId) || "papa003".equals(userId)) {
            return true;
        }
        return false;
    }

    @Override
    public void onAction(int position, String title) {
        if (group != null) {
            if (locusList.size() > position) {
                Analytics.getInstance().onEvent(getActivity(), "3.8.0_轨迹列表_列表_点击");
                Intent intent = new Intent(getActivity(), LocusDetialsActivtiy.class);
                intent.putExtra("title", title);
                intent.putExtra("locusData", new LocusDetailsBeans(locusList.get(position)));
                startActivity(intent);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 11) {
            if (resultCode == 30) {
                mainActivity.hideChat(true);
                mainActivity.bannerDetialsClick();
            } else {
                loadFriend(userId, false);
            }
        }

        if (requestCode == 900) {
            if (resultCode == 101) {
                loadFriend(userId, false);
            }
        }
    }

    /**
     * Intentionally empty.
     */
    public void reset() {
    }

    /**
     * Rebuilds locusList from the trace reply and also refreshes the VIP row from the reply's
     * isVip flag. Days with no points are skipped. Each day with points adds a one-item date
     * header row first (item type 0, type "-1"), and its points never join that header. The same
     * locusList instance is returned.
     */
    private List<List<TracePointsBean>> parseLocusTrace(ChatLocusBean data) {
        locusList.clear();

        vipStatus = data.getIsVip();
        if ("1".equals(vipStatus)) {
            vipLayout.setVisibility(View.GONE);
        } else if (foldChatView.getCurrentHeight() == foldChatView.getMaxHeight()) {
            vipLayout.setVisibility(View.VISIBLE);
        } else {
            vipLayout.setVisibility(View.GONE);
        }

        for (int i = 0; i < data.getTraceList().size(); i++) {
            List<TracePointsBean> list = data.getTraceList().get(i).getTracePoints();
            if (list != null && list.size() != 0) {
                // 有轨迹点添加日期头
                List<TracePointsBean> dateUnique = new ArrayList<TracePointsBean>();
                TracePointsBean bean = new TracePointsBean();
                bean.setItemType(0);
                bean.setType("-1");
                bean.setRecordDay(data.getTraceList().get(i).getRecordDay());
                dateUnique.add(bean);
                locusList.add(dateUnique);
            }
            if (list == null || list.size() == 0) {
                // 过滤掉没有轨迹点的天
            } else {
                // Groups the points by their type and the type before them. For types [0, 0, 1, 1,
                // 0], the rows are [p0, p1, p2], [p2], [p3], [p3, p4]. A type "1" point after a
                // type "0" point both ends the open row and starts a new one. A type "0" point
                // after a type "1" point starts a row holding both. Types other than "0" and "1"
                // add nothing.
                for (int j = 0; j < list.size(); j++) {
                    if ("0".equals(list.get(j).getType())) {
                        if (j != 0) {
                            if ("0".equals(list.get(j - 1).getType())) {
                                locusList.get(locusList.size() - 1).add(list.get(j));
                            } else if ("1".equals(list.get(j - 1).getType())) {
                                List<TracePointsBean> points = new ArrayList<TracePointsBean>();
                                points.add(list.get(j - 1));
                                points.add(list.get(j));
                                locusList.add(points);
                            }
                        } else {
                            List<TracePointsBean> points = new ArrayList<TracePointsBean>();
                            points.add(list.get(j));
                            locusList.add(points);
                        }
                    } else if ("1".equals(list.get(j).getType())) {
                        if (j != 0) {
                            if ("0".equals(list.get(j - 1).getType())) {
                                locusList.get(locusList.size() - 1).add(list.get(j));
                                List<TracePointsBean> points = new ArrayList<TracePointsBean>();
                                points.add(list.get(j));
                                locusList.add(points);
                            } else {
                                List<TracePointsBean> points = new ArrayList<TracePointsBean>();
                                points.add(list.get(j));
                                locusList.add(points);
                            }
                        } else {
                            List<TracePointsBean> points = new ArrayList<TracePointsBean>();
                            points.add(list.get(j));
                            locusList.add(points);
                        }
                    }
                }
            }
        }
        return locusList;
    }

    /**
     * Builds the navigation dialog for one member and address, then shows it with the address and
     * precision. Every listener reads member and locationName, which are captured when the dialog
     * is built.
     */
    private void showNavigationDialog(final Member member, final String locationName) {

        navigationDialog = new CDialog(getActivity(), new CDialog.NavigationListener() {

            @Override
            public void onSystemNavigate() {
                Analytics.getInstance()
                        .onEvent(getActivity(), "3.8.1-好友卡片-导航-选择导航", "导航软件", "系统导航软件");
                // The system option needs both coordinates. Otherwise it shows a no-data toast and
                // leaves the dialog open.
                if (TextUtils.isEmpty(member.getLatitude()) || TextUtils.isEmpty(member.getLongtitude())) {
                    ToastUtils.show(R.string.no_find_data);
                    return;
                }
                // Stored WGS-84 coordinates are converted to GCJ-02 before building the geo: URI.
                // The address name goes in as the q query parameter.
                LatLng latLng = CoordTransform
                        .wgs84ToGcj02(Double.parseDouble(member.getLatitude()), Double.parseDouble(member.getLongtitude()));
                Uri uri = Uri.parse("geo:" + latLng.latitude + "," + latLng.longitude + "?q=" + locationName);
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                navigationDialog.dismissDialog();
            }

            @Override
            public void onDownloadAmap() {
                // Opens a download page for the AMap app in whatever app handles the link.
                Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname="
                        + "com.autonavi.minimap&g_f=992003#opened");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                navigationDialog.dismissDialog();
            }

            @Override
            public void onAmapNavigate() {
                Analytics.getInstance()
                        .onEvent(getActivity(), "3.8.1-好友卡片-导航-选择导航", "导航软件", "高德地图");
                // The AMap option passes the raw stored coordinates with no conversion, and empty
                // strings for the other two arguments.
                AppHelper.openAmapPoi(Double.parseDouble(member.getLatitude()),
                        Double.parseDouble(member.getLongtitude()), "", "");
                navigationDialog.dismissDialog();
            }

            @Override
            public void onPrecisionClick() {
                Analytics.getInstance().onEvent(getActivity(), "3.8.1-好友卡片-导航-精度说明");
                // Opens the precision explanation page and keeps the navigation dialog open.
                Intent inent = new Intent(mainActivity, NormalWhiteActivity.class);
                inent.putExtra("url", "http://docs.example/document/precision");
                startActivity(inent);
            }

            @Override
            public void onCopy() {
                Analytics.getInstance().onEvent(getActivity(), "3.8.1-好友卡片-导航-复制");
                ClipboardManager cm = (ClipboardManager) getActivity()
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                // Copies the address text shown in the dialog and keeps the dialog open.
                cm.setText(locationName);
                ToastUtils.show(R.string.copy_suc);
            }

            @Override
            public void onCancel() {
                navigationDialog.dismissDialog();
            }

        });
        navigationDialog.setNavigationContent(locationName, member.getPrecision());
        navigationDialog.showDialog();
    }

}
