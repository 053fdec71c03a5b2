/*
 * Shows and edits one friend's settings: avatar and name or remark, pinning to the top, whether my
 * location is shared with them, whether they notify me, timed hiding for 2, 6, 9 or 12 hours,
 * clearing chat history and deleting the friend. Data comes from the "group" intent extra and from
 * the top-friends JSON cached in preferences, and initData rebuilds any active hiding state and
 * resumes its countdown from the stored start time. Each toggle or button shows a progress dialog
 * and sends a request through ApiRequestSender with dataMgr. Results come back to callBack by id,
 * which updates the views, flips a toggle back on failure and dismisses the dialog. initView must
 * run before initData, because initData writes to the views that initView looks up.
 */
package com.minofen.papa.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.google.gson.Gson;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.event.MemberEvent;
import com.minofen.papa.main.dialog.ClearChatDialog;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.TopFriends;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.EventBusHelper;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.CountDownTextView;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.togglebutton.ToggleButton;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class FriendSettingActivity extends ZAActivityBase implements View.OnClickListener, CountDownTextView.CountDownListener {
    private TextView nameText;
    private TextView remarkText;
    private ToggleButton selfCloseToggle;
    private ToggleButton noticeMeToggle;
    private LinearLayout normalStatusLayout;
    private LinearLayout hide12HourLayout;
    private LinearLayout hide2HourLayout;
    private View backView;
    private LinearLayout hide6HourLayout;
    private LinearLayout hide9HourLayout;
    private RelativeLayout hidingInfoLayout;
    private TextView stopHidingText;
    private TextView cancelHideText;
    private TextView confirmHideText;
    /**
     * Hours of the option last tapped, as "2", "6", "9" or "12". It stays null until an option is
     * tapped, and callBack turns an empty value into "0" before parsing it.
     */
    private String selectedHideHours;
    private ImageView hide12HourIcon;
    private ImageView hide2HourIcon;
    private ImageView hide6HourIcon;
    private ImageView hide9HourIcon;
    private ImageView hide12HourCheck;
    private ImageView hide9HourCheck;
    private ImageView hide2HourCheck;
    private ImageView hide6HourCheck;
    private CountDownTextView hide12HourTimer;
    private CountDownTextView hide2HourTimer;
    private CountDownTextView hide6HourTimer;
    private CountDownTextView hide9HourTimer;
    private TopFriends topFriends;
    private Group group;
    private List<Member> members;
    private Member currentMember;
    private TextView hidingTipText;
    private ImageView remarkEditIcon;
    private BroadcastReceiver freezeReceiver;
    private List<TopFriends.MembersBean> topFriendMembers;
    private TextView hidingStatusText;
    /**
     * Raw hours string read from the group in initData. hidingHoursValue holds the same value
     * parsed, which picks the countdown to resume.
     */
    private String hidingHours;
    private int hidingHoursValue;
    private TextView deleteFriendPopup;
    private ToggleButton topToggle;
    /**
     * One formatter, in the device's default time zone, both parses the stored hiding start time
     * and formats the start time that postHiding sends. The two therefore share one text layout.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private FrameLayout moreFrame;
    private CircleImageView avatarView;
    private CDialog deleteDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setColor(this, Color.parseColor("#66aaff"));
        setContentView(R.layout.activity_friend_setting);
        showActionBar(false);
        initView();
        // initView comes first: it binds every view field and listener that initData then fills.
        initData();
    }

    private void initData() {
        Intent intent = getIntent();
        // With no group extra the whole friend section is skipped and only the top-friends lookup
        // below runs.
        group = (Group) intent.getSerializableExtra("group");
        if (group != null) {
            members = group.getMembers();
            // The friend shown is the first member of the group's member list.
            currentMember = members.get(0);
            DrawableTypeRequest<String> load = Glide
                    .with(this)
                    .load(UrlUtils.getAvatarUrl(
                            currentMember.getUserId(),
                            currentMember.getImageName()));

            load.dontAnimate();
            // The gender avatar is used both while loading and when loading fails, so the view
            // never stays empty.
            load.placeholder(AppHelper.getGenderAvatarRes(
                    currentMember.getGender()));
            load.error(AppHelper.getGenderAvatarRes(
                    currentMember.getGender()));
            load.into(avatarView);
            // Copies the group id onto the member. The delete dialog later reads it from the
            // member to disband the group.
            currentMember.setGroupId(group.getGroupId());
            // With no remark, the title shows the member name and the second line invites adding a
            // memo. With a remark, the remark becomes the title and the second line shows the
            // nickname prefix plus the member name.
            if (TextUtils.isEmpty(currentMember.getRemark())) {
                nameText.setText(currentMember.getMemberName());
                remarkText.setText(getResources().getString(R.string.add_memo_name));
            } else {
                nameText.setText(currentMember.getRemark());
                remarkText.setText(getResources().getString(R.string.nickname) + currentMember.getMemberName());
            }
            // "1" means location sharing with this friend is closed: the toggle is off, the hiding
            // options are hidden and only the hiding status text shows.
            if (TextUtils.equals("1", group.getSelfCloseLocation())) {
                selfCloseToggle.setToggleOff();
                normalStatusLayout.setVisibility(View.GONE);
                hidingStatusText.setVisibility(View.VISIBLE);

            } else {
                selfCloseToggle.setToggleOn();
                normalStatusLayout.setVisibility(View.VISIBLE);
                hidingStatusText.setVisibility(View.GONE);

                //判断当前隐身工作状态
                String hidingDateTime = group.getHidingDateTime();
                hidingHours = group.getHidingHours();
                // A countdown can be rebuilt only when both the start time and the duration are
                // stored. Otherwise all timers go back to their default labels.
                if (!TextUtils.isEmpty(hidingDateTime) && !TextUtils.isEmpty(hidingHours)) {
                    long maxTime = 0;
                    long time = 0;
                    try {
                        // Remaining time is start + duration - now. For example, hours "2" gives 2
                        // * 60 * 60 * 1000 = 7,200,000 ms. A start at 10:00:00 read at 11:30:00
                        // then leaves 7,200,000 - 5,400,000 = 1,800,000 ms, so the 2-hour timer
                        // resumes at 30 minutes.
                        maxTime = Integer.parseInt(hidingHours) * 60 * 60 * 1000;
                        time = dateFormat.parse(hidingDateTime).getTime() + maxTime - System.currentTimeMillis();
                        LogUtil.debug("-----------time-------------" + time);
                        // A positive result means hiding is still running. Zero or less means it
                        // has expired, so the labels are reset.
                        if (time > 0) {
                            // Hours are parsed again into hidingHoursValue, and the active layout
                            // is shown only for a positive value.
                            if ( (hidingHoursValue = Integer.parseInt(group.getHidingHours())) > 0)  {
                                hidingTipText.setVisibility(View.VISIBLE);

                                hidingInfoLayout.setVisibility(View.VISIBLE);
                                cancelHideText.setVisibility(View.GONE);
                                confirmHideText.setVisibility(View.GONE);
                                stopHidingText.setVisibility(View.VISIBLE);
                                // While hiding is active the four options are disabled, so no
                                // other duration can be picked until it is stopped.
                                setOptionsEnabled(false);

                                showHidingSelection(Integer.parseInt(hidingHours));
                                // The timer starts from the time still left, not from the full
                                // duration.
                                startCountDown(hidingHoursValue, time);

                            }
                        } else {
                            resetCountDowns();
                        }

                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    resetCountDowns();
                }
            }

            // "0" means notifications from this friend are on. This matches the "0" sent by the
            // notice toggle when it is switched on.
            if ("0".equals(group.getNoticeMe())) {
                noticeMeToggle.setToggleOn();
            } else {
                noticeMeToggle.setToggleOff();
            }
        }
        // This cache is written in callBack after the top-friends list is fetched again.
        String topFriendsString = PreferenceUtil.getString(this, "topFriends", "");
        if (!TextUtils.isEmpty(topFriendsString)) {
            topFriends = new Gson().fromJson(topFriendsString, TopFriends.class);
            topFriendMembers = topFriends.getMembers();
            // Any member id that matches turns the pin toggle on. Nothing here turns it off, so
            // without a match it keeps its state from the layout.
            for (TopFriends.MembersBean member : topFriendMembers) {
                if (currentMember.getMemberId().equals(member.getMemberId())) {
                    topToggle.setToggleOn();
                }
            }
        }

    }

    private void initView() {

        findViewById(R.id.ll_clear_history).setOnClickListener(this);
        moreFrame = (FrameLayout) findViewById(R.id.fr_more);
        backView = findViewById(R.id.ll_back);
        nameText = (TextView) findViewById(R.id.tv_name);
        remarkText = (TextView) findViewById(R.id.tv_remark);
        remarkEditIcon = (ImageView) findViewById(R.id.iv_remark_icon);
        topToggle = (ToggleButton) findViewById(R.id.toggle);
        selfCloseToggle = (ToggleButton) findViewById(R.id.self_close_toggle);
        noticeMeToggle = (ToggleButton) findViewById(R.id.notice_me_toggle);
        avatarView = (CircleImageView) findViewById(R.id.img_avatar);
        normalStatusLayout = (LinearLayout) findViewById(R.id.ll_normal_status_layout);
        hide2HourLayout = (LinearLayout) findViewById(R.id.ll_hide_2_hour);
        hide2HourIcon = (ImageView) findViewById(R.id.img_hide_2_hour_icon);
        hide2HourCheck = (ImageView) findViewById(R.id.img_hide_2_hour_check);
        hide6HourLayout = (LinearLayout) findViewById(R.id.ll_hide_6_hour);
        hide6HourIcon = (ImageView) findViewById(R.id.img_hide_6_hour_icon);
        hide6HourCheck = (ImageView) findViewById(R.id.img_hide_6_hour_check);
        hide9HourLayout = (LinearLayout) findViewById(R.id.ll_hide_9_hour);
        hide9HourIcon = (ImageView) findViewById(R.id.img_hide_9_hour_icon);
        hide9HourCheck = (ImageView) findViewById(R.id.img_hide_9_hour_check);
        hide12HourLayout = (LinearLayout) findViewById(R.id.ll_hide_12_hour);
        hide12HourIcon = (ImageView) findViewById(R.id.img_hide_12_hour_icon);
        hide12HourCheck = (ImageView) findViewById(R.id.img_hide_12_hour_check);
        hidingTipText = (TextView) findViewById(R.id.tv_hiding_tip);
        cancelHideText = (TextView) findViewById(R.id.tv_cancel_hide_text);
        confirmHideText = (TextView) findViewById(R.id.tv_confirm_hide_text);
        stopHidingText = (TextView) findViewById(R.id.tv_stop_hiding_text);
        hidingInfoLayout = (RelativeLayout) findViewById(R.id.rl_hiding_info_layout);
        deleteFriendPopup = (TextView) findViewById(R.id.tv_delete_friend_popup);
        hidingStatusText = (TextView) findViewById(R.id.tv_hiding_status);

        hide2HourTimer = (CountDownTextView) findViewById(R.id.tv_time_left_2_hour);
        hide6HourTimer = (CountDownTextView) findViewById(R.id.tv_time_left_6_hour);
        hide9HourTimer = (CountDownTextView) findViewById(R.id.tv_time_left_9_hour);
        hide12HourTimer = (CountDownTextView) findViewById(R.id.tv_time_left_12_hour);

        hide2HourTimer.setCountDownListener(this);
        hide6HourTimer.setCountDownListener(this);
        hide9HourTimer.setCountDownListener(this);
        hide12HourTimer.setCountDownListener(this);

        moreFrame.setOnClickListener(this);
        backView.setOnClickListener(this);
        remarkText.setOnClickListener(this);
        remarkEditIcon.setOnClickListener(this);
        // Pinning sends "1" and unpinning sends "2". Both answer under callback id 288, whose
        // failure branch flips the toggle back.
        topToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                showProgressDialog();
                // Each toggle closes the delete popup, just as clicks and touches elsewhere on the
                // screen do.
                deleteFriendPopup.setVisibility(View.GONE);
                if (on) {
                    Analytics.getInstance().onEvent(FriendSettingActivity.this, "3.6.0_好友卡片_设置_好友置顶_开启");

                    ApiRequestSender.getInstance().setTopFriends(dataMgr, currentMember.getMemberId(), "1");
                } else {
                    Analytics.getInstance().onEvent(FriendSettingActivity.this, "3.6.0_好友卡片_设置_好友置顶_关闭");

                    ApiRequestSender.getInstance().setTopFriends(dataMgr, currentMember.getMemberId(), "2");
                }
            }
        });

        selfCloseToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                showProgressDialog();
                deleteFriendPopup.setVisibility(View.GONE);
                if (on) {
                    // Reopening sharing sends "0" with callback id 311, and closing sends "1" with
                    // 312. callBack uses these ids to tell the two results apart.
                    ApiRequestSender.getInstance().editFriendsCloseLocation(dataMgr, currentMember.getMemberId(), "0", 311);
                } else {
                    ApiRequestSender.getInstance().editFriendsCloseLocation(dataMgr, currentMember.getMemberId(), "1", 312);
                }
            }
        });
        noticeMeToggle.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                showProgressDialog();
                deleteFriendPopup.setVisibility(View.GONE);
                if (on) {
                    Analytics.getInstance().onEvent(FriendSettingActivity.this, "3.9.0_好友提醒设置_开启");
                    // Turning notifications on uses id 318 and turning them off uses 319. On
                    // failure callBack sets the toggle to the opposite state.
                    ApiRequestSender.getInstance().editFriendsNoticeMe(dataMgr, currentMember.getMemberId(), "0", 318);
                } else {
                    Analytics.getInstance().onEvent(FriendSettingActivity.this, "3.9.0_好友提醒设置_关闭");
                    ApiRequestSender.getInstance().editFriendsNoticeMe(dataMgr, currentMember.getMemberId(), "1", 319);
                }
            }
        });

        hide2HourLayout.setOnClickListener(this);
        hide6HourLayout.setOnClickListener(this);
        hide9HourLayout.setOnClickListener(this);
        hide12HourLayout.setOnClickListener(this);
        cancelHideText.setOnClickListener(this);
        confirmHideText.setOnClickListener(this);
        stopHidingText.setOnClickListener(this);
        deleteFriendPopup.setOnClickListener(this);

        // Both touch listeners only close the delete popup. Returning false leaves the event
        // unconsumed, so scrolling and clicks beneath still work.
        findViewById(R.id.rl_hide_background).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                deleteFriendPopup.setVisibility(View.GONE);
                LogUtil.debug("--OnTouchListener--");
                return false;
            }
        });

        findViewById(R.id.scrollview).setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {

                deleteFriendPopup.setVisibility(View.GONE);
                LogUtil.debug("--scrollview--OnTouchListener--");

                return false;
            }
        });

        // An "openFreeze" broadcast puts the screen back in the sharing-on, not-hiding state
        // locally, with no request sent.
        freezeReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                selfCloseToggle.setToggleOn();
                normalStatusLayout.setVisibility(View.VISIBLE);
                resetHidingUi();
                hidingStatusText.setVisibility(View.GONE);
            }
        };

        // The receiver is registered here and unregistered in onDestroy, so it lives for the
        // activity's lifetime.
        registerReceiver(freezeReceiver, new IntentFilter("openFreeze"));
    }

    /**
     * Returns the hiding panel to idle: info and tip hidden, tip text restored, options enabled,
     * checks cleared, all icons normal and all timers cancelled. Callers set normalStatusLayout
     * and hidingStatusText themselves.
     */
    private void resetHidingUi() {
        hidingInfoLayout.setVisibility(View.GONE);
        hidingTipText.setText(getResources().getString(R.string.set_to_hide_from_map));
        hidingTipText.setVisibility(View.GONE);
        setOptionsEnabled(true);
        hideAllCheckMarks();
        setHidingIcons(true, true, true, true);
        resetCountDowns();
    }

    private void hideAllCheckMarks() {
        hide2HourCheck.setVisibility(View.GONE);
        hide6HourCheck.setVisibility(View.GONE);
        hide9HourCheck.setVisibility(View.GONE);
        hide12HourCheck.setVisibility(View.GONE);
    }

    /**
     * true shows an option's normal drawable and false shows its disabled drawable.
     */
    private void setHidingIcons(boolean isCheck2Hour, boolean isCheck6Hour, boolean isCheck9Hour, boolean isCheck12Hour) {
        if (isCheck2Hour) {
            hide2HourIcon.setImageResource(R.drawable.hide_2_hour);
        } else {
            hide2HourIcon.setImageResource(R.drawable.hide_2_hour_disabled);
        }
        if (isCheck6Hour) {
            hide6HourIcon.setImageResource(R.drawable.hide_6_hour);
        } else {
            hide6HourIcon.setImageResource(R.drawable.hide_6_hour_disabled);
        }
        if (isCheck9Hour) {
            hide9HourIcon.setImageResource(R.drawable.hide_9_hour);
        } else {
            hide9HourIcon.setImageResource(R.drawable.hide_9_hour_disabled);
        }
        if (isCheck12Hour) {
            hide12HourIcon.setImageResource(R.drawable.hide_12_hour);
        } else {
            hide12HourIcon.setImageResource(R.drawable.hide_12_hour_disabled);
        }
    }

    private void setOptionsEnabled(boolean isEnabled) {
        hide2HourLayout.setEnabled(isEnabled);
        hide6HourLayout.setEnabled(isEnabled);
        hide9HourLayout.setEnabled(isEnabled);
        hide12HourLayout.setEnabled(isEnabled);
    }

    /**
     * Active-hiding look: only the running option keeps its normal icon and check. A value other
     * than 2, 6, 9 or 12 clears every check and leaves the icons unchanged.
     */
    private void showHidingSelection(int selectedOption) {
        hideAllCheckMarks();
        switch (selectedOption) {
            case 2:
                hide2HourCheck.setVisibility(View.VISIBLE);
                setHidingIcons(true, false, false, false);
                break;
            case 6:
                hide6HourCheck.setVisibility(View.VISIBLE);
                setHidingIcons(false, true, false, false);
                break;
            case 9:
                hide9HourCheck.setVisibility(View.VISIBLE);
                setHidingIcons(false, false, true, false);
                break;
            case 12:
                hide12HourCheck.setVisibility(View.VISIBLE);
                setHidingIcons(false, false, false, true);
                break;
        }
    }

    /**
     * Pending-selection look: the tapped option gets the check, all four icons stay normal and the
     * tip goes back to the default text until hiding is confirmed.
     */
    private void showSelectedHours(int hours) {
        hideAllCheckMarks();
        setHidingIcons(true, true, true, true);
        hidingTipText.setText(getResources().getString(R.string.set_to_hide_from_map));
        switch (hours) {
            case 2:
                hide2HourCheck.setVisibility(View.VISIBLE);
                break;
            case 6:
                hide6HourCheck.setVisibility(View.VISIBLE);
                break;
            case 9:
                hide9HourCheck.setVisibility(View.VISIBLE);
                break;
            case 12:
                hide12HourCheck.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void showDeleteDialog(final Member member) {
        if (deleteDialog == null) {
            // The dialog is built only once. Its listener keeps the member passed on that first
            // call, and later calls just reopen the same dialog.
            deleteDialog = new CDialog(this, new CDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    // onConfirm only closes the dialog. onCancel2 sends the disband request, whose
                    // result comes back as id 143.
                    Analytics.getInstance().onEvent(FriendSettingActivity.this, "3.6.0_好友卡片_设置_删除好友_取消");
                    deleteDialog.dismissDialog();
                }

                @Override
                public void onCancel2() {
                    Analytics.getInstance().onEvent(FriendSettingActivity.this, "3.6.0_好友卡片_设置_删除好友_确定");
                    ApiRequestSender.getInstance().disbandGroup(dataMgr, member.getGroupId());
                    showProgressDialog();
                    deleteDialog.dismissDialog();
                }
            });
            deleteDialog.showSimpleDialog(null, null, null);
        } else {
            deleteDialog.resumeDialog();
        }
    }

    /**
     * Shows cancel and confirm for a pending choice and locks the options until one of them is
     * pressed.
     */
    private void showHidingControls() {
        hidingInfoLayout.setVisibility(View.VISIBLE);
        hidingTipText.setVisibility(View.VISIBLE);
        cancelHideText.setVisibility(View.VISIBLE);
        confirmHideText.setVisibility(View.VISIBLE);
        stopHidingText.setVisibility(View.GONE);
        setOptionsEnabled(false);
    }

    private void startCountDown(int selectedOption, long timeLeft) {
        // All timers are reset first, so at most one runs. An unknown option leaves all four
        // stopped.
        resetCountDowns();
        switch (selectedOption) {
            case 2:
                hide2HourTimer.start(timeLeft);
                break;
            case 6:
                hide6HourTimer.start(timeLeft);
                break;
            case 9:
                hide9HourTimer.start(timeLeft);
                break;
            case 12:
                hide12HourTimer.start(timeLeft);
                break;
        }
    }

    /**
     * Each timer is cancelled and its text set back to its default label.
     */
    private void resetCountDowns() {
        hide2HourTimer.cancel();
        hide2HourTimer.setText(getResources().getString(R.string.two_hours_count_down));
        hide6HourTimer.cancel();
        hide6HourTimer.setText(getResources().getString(R.string.six_hours_count_down));
        hide9HourTimer.cancel();
        hide9HourTimer.setText(getResources().getString(R.string.nine_hours_count_down));
        hide12HourTimer.cancel();
        hide12HourTimer.setText(getResources().getString(R.string.twelve_hours_count_down));
    }

    @Override
    public boolean callBack(int callBackId, int callBackType, String errMessage, Object output) {
        switch (callBackId) {
            // location sharing turned on again
            case 311:
                if (callBackType == 0) {
                    normalStatusLayout.setVisibility(View.VISIBLE);
                    resetHidingUi();
                    hidingStatusText.setVisibility(View.GONE);
                } else {
                    // Reopening sharing failed, so the toggle returns to off.
                    selfCloseToggle.setToggleOff();
                    showToast(errMessage);
                }
                disMissProgressDialog();
                return true;
            // location sharing turned off
            case 312:
                if (callBackType == 0) {
                    normalStatusLayout.setVisibility(View.GONE);
                    hidingStatusText.setVisibility(View.VISIBLE);
                    resetHidingUi();
                } else {
                    // Closing sharing failed, so the toggle returns to on.
                    selfCloseToggle.setToggleOn();
                    showToast(errMessage);
                }
                disMissProgressDialog();
                return true;
            case 318:
                // Only failures need handling: the toggle already shows the requested state.
                if (callBackType != 0) {
                    noticeMeToggle.setToggleOff();
                    showToast(errMessage);
                }
                disMissProgressDialog();
                return true;
            case 319:
                if (callBackType != 0) {
                    noticeMeToggle.setToggleOn();
                    showToast(errMessage);
                }
                disMissProgressDialog();
                return true;

            // hiding started for the selected hours
            case 147:
                // On success the screen switches to the active-hiding layout with the stop button
                // and starts the full-length countdown.
                if (callBackType == 0) {
                    hidingTipText.setText(getResources().getString(R.string.hidden_from_map));
                    hidingTipText.setVisibility(View.VISIBLE);
                    hidingInfoLayout.setVisibility(View.VISIBLE);
                    cancelHideText.setVisibility(View.GONE);
                    confirmHideText.setVisibility(View.GONE);
                    stopHidingText.setVisibility(View.VISIBLE);
                    setOptionsEnabled(false);
                    if (TextUtils.isEmpty(selectedHideHours)) {
                        selectedHideHours = "0";
                    }
                    showHidingSelection(Integer.parseInt(selectedHideHours));
                    // The duration is hours * 3,600,000 ms. For example, "6" gives 21,600,000 ms,
                    // and "0" matches no timer, so none starts.
                    startCountDown(Integer.parseInt(selectedHideHours), Integer.parseInt(selectedHideHours) * 60 * 60 * 1000);
                    // The start time is formatted with dateFormat, the same pattern initData
                    // parses when the screen is reopened.
                    postHiding(4, dateFormat.format(new java.util.Date()), selectedHideHours);
                } else {
                    showToast(errMessage);
                }
                disMissProgressDialog();
                return true;

            // hiding cancelled
            case 148:
                if (callBackType == 0) {
                    normalStatusLayout.setVisibility(View.VISIBLE);
                    resetHidingUi();
                    hidingStatusText.setVisibility(View.GONE);
                    // Type 5 with empty time and hours tells listeners that hiding has ended.
                    postHiding(5, "", "");
                } else {
                    showToast(errMessage);
                }
                disMissProgressDialog();
                return true;

            case 143:
                // The dialog is dismissed before finish so it isn't left attached to a finishing
                // activity.
                disMissProgressDialog();
                if (callBackType == 0) {
                    showToast(R.string.disband_success);
                    // Result code 900 tells the caller that the friend was deleted.
                    setResult(900);
                    resetCountDowns();
                    finish();
                } else {
                    showToast(errMessage);
                }
                return true;

            case 288:
                if (callBackType == 0) {
                    // On success the top-friends list is fetched again. The progress dialog stays
                    // up until that answer, id 287, arrives.
                    ApiRequestSender.getInstance().getTopFriends(dataMgr);
                } else {
                    // On failure the toggle is set to the opposite of its current state, undoing
                    // the user's switch.
                    if (topToggle.isToggleOn()) {
                        topToggle.setToggleOff();
                    } else {
                        topToggle.setToggleOn();
                    }
                    showToast(errMessage);
                    disMissProgressDialog();
                }
                return true;

            case 287:
                if (callBackType == 0) {
                    if (output != null) {
                        TopFriends topFriends = (TopFriends) output;
                        // The fresh list is saved as JSON under "topFriends", the key initData
                        // reads.
                        PreferenceUtil.putString(this, "topFriends", new Gson().toJson(topFriends));
                    }

                } else {
                    showToast(errMessage);
                }
                disMissProgressDialog();
                return true;
            default:
                break;
        }
        return false;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts any request code. Result code 0 with data carries the edited member back from
        // the remark screen.
        if (resultCode == 0 && null != data) {
            // The returned member replaces currentMember, and the title and second line are
            // redrawn by the same rule initData uses.
            currentMember = (Member) data.getSerializableExtra("memberfromremark");
            if (TextUtils.isEmpty(currentMember.getRemark())) {
                nameText.setText(currentMember.getMemberName());
                remarkText.setText(getResources().getString(R.string.add_memo_name));
            } else {
                nameText.setText(currentMember.getRemark());
                remarkText.setText(getResources().getString(R.string.nickname) + currentMember.getMemberName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        LogUtil.debug("--onClick--");
        // Every click closes the popup first. The more button then shows it again, so tapping it
        // always opens the popup rather than toggling it.
        deleteFriendPopup.setVisibility(View.GONE);
        Intent intent;
        switch (v.getId()) {
            case R.id.fr_more:
                deleteFriendPopup.setVisibility(View.VISIBLE);
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_更多");
                break;
            case R.id.ll_back:
                finish();
                break;

            case R.id.tv_remark:
            case R.id.iv_remark_icon:
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_修改备注名");
                intent = new Intent(this, ModifyRemarkActivity.class);
                intent.putExtra("member", currentMember);
                startActivityForResult(intent, 0);
                break;
            case R.id.ll_clear_history:
                // Clearing chat needs a group. It passes the friend's user id to the dialog.
                if (group != null) {
                    Analytics.getInstance().onEvent(this, "好友设置_清空聊天记录");
                    ClearChatDialog.newInstance(currentMember.getUserId()).show(getSupportFragmentManager(), "ClearChatDialog");
                } else {
                    showToast(R.string.clear_group_his_error);
                }
                break;

            case R.id.ll_hide_12_hour:
                // Tapping a duration only marks a pending choice and shows cancel and confirm.
                // Nothing is sent until confirm is tapped.
                selectedHideHours = "12";
                showSelectedHours(12);
                showHidingControls();
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_隐身_12小时");
                break;
            case R.id.ll_hide_2_hour:
                selectedHideHours = "2";
                showSelectedHours(2);
                showHidingControls();
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_隐身_2小时");
                break;
            case R.id.ll_hide_6_hour:
                selectedHideHours = "6";
                showSelectedHours(6);
                showHidingControls();
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_隐身_6小时");
                break;
            case R.id.ll_hide_9_hour:
                selectedHideHours = "9";
                showSelectedHours(9);
                showHidingControls();
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_隐身_9小时");
                break;
            // Cancelling a pending choice is local only: the panel is reset and no request is
            // sent.
            case R.id.tv_cancel_hide_text:
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_隐身_取消");
                normalStatusLayout.setVisibility(View.VISIBLE);
                resetHidingUi();
                hidingStatusText.setVisibility(View.GONE);
                break;
            case R.id.tv_confirm_hide_text:
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_隐身_确认");
                showProgressDialog();
                // Confirm can only be pressed after a duration tap, which sets selectedHideHours.
                // The result returns as id 147.
                ApiRequestSender.getInstance().hidingGroup(dataMgr, group.getGroupId(), Integer.parseInt(selectedHideHours));
                break;
            case R.id.tv_stop_hiding_text:
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_隐身_取消隐身");
                showProgressDialog();
                // The stop result returns as id 148, which resets the panel and posts type 5.
                ApiRequestSender.getInstance().cancelHiding(dataMgr, group.getGroupId());
                break;
            case R.id.tv_delete_friend_popup:
                Analytics.getInstance().onEvent(this, "3.6.0_好友卡片_设置_删除好友");
                // Deletion needs a current member. Without one the screen shows a data-failed
                // toast.
                if (currentMember != null) {
                    showDeleteDialog(currentMember);
                } else {
                    showToast(R.string.get_data_failed);
                }

                break;
        }
    }

    /** Tells the friend cards (group.activity.FriendListActivity) that I hide from this friend (4) or no longer (5). */
    private void postHiding(int type, String hidingDateTime, String hidingHours) {
        MemberEvent event = new MemberEvent();
        event.type = type;
        event.groupId = group.getGroupId();
        event.hidingDateTime = hidingDateTime;
        event.hidingHours = hidingHours;
        EventBusHelper.getInstance().post(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in initView.
        unregisterReceiver(freezeReceiver);
    }

    @Override
    public void onTick(long millisUntilFinished, String tag) {

    }

    @Override
    public void onFinish() {
        // Whichever timer finishes, the panel goes back to the idle, sharing-on layout. Only one
        // timer runs at a time.
        normalStatusLayout.setVisibility(View.VISIBLE);
        resetHidingUi();
        hidingStatusText.setVisibility(View.GONE);
    }
}
