/*
 * A one-to-one chat screen with a single contact, the Member passed in the intent under "member",
 * built on RongIMClient private conversations. History is pulled in pages through getDtata, and
 * messages from the contact arrive through onReceived. Text, an album image and bursts of emoji go
 * out through sendText, sendImage and sendEmoji. Every message shown, whether loaded, received or
 * just sent, goes through receiveData, which turns it into a ChatMessage and prepends or appends
 * it to messageList. Emoji taps first collect in sendEmojiList, each flying toward the avatar, and
 * a delayed onSend packs them into one "name_count,..." text message that receiveData parses back.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.chat.adapter.EmojiPanelAdapter;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.group.config.ChatMessage;
import com.minofen.papa.group.config.Emoji;
import com.minofen.papa.group.config.EmojiCount;
import com.minofen.papa.group.message.ZARMTextMessage;
import com.minofen.papa.main.adapter.ChatListAdapter;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.AddFriendLinkBean;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.Keyboard;
import com.minofen.papa.widget.KeyboardHeightHelper;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.smartrefreshlayout.SmartRefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.listener.OnRefreshListener;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.readystatesoftware.systembartint.SystemBarTintManager;

/**
 * Serves as its own listener for clicks, pull-to-refresh, the Keyboard widget and messages
 * delivered by BaseApplication.
 */
public class FriendChatActivity extends ZAActivityBase implements View.OnClickListener, OnRefreshListener, Keyboard.KeyboardEventListener,
        BaseApplication.MessageReceiveListener {


    /**
     * Shows messageList through chatAdapter; the oldest message is at index 0 and the newest at
     * the end.
     */
    private ListView listView;
    /** 发送 */
    private LinearLayout llSend;
    /** 用户头像 */
    private CircleImageView chatHead;
    /** 动画布局 */
    private FrameLayout flAnimLayout;
    /** 发送的表情 */
    private RecyclerView sendEmoji;
    /** 表情数量 */
    private TextView sendEmojiCount;
    /** 聊天列表数据 */
    private List<ChatMessage> messageList = new ArrayList<>();
    /** 发送的表情列表 */
    private List<EmojiCount> sendEmojiList = new ArrayList<>();
    /** 待发送表情列表适配器 */
    private EmojiPanelAdapter sendEmojiAdapter;
    /** 聊天列表 */
    private ChatListAdapter chatAdapter;
    /** 筛选出的表情Map */
    private Map<String, Emoji> emojiMap;
    /** 背景 */
    private RelativeLayout rlRoot;
    /** 内容区域原高度 */
    private int contentHeight;
    /** 键盘布局 */
    private Keyboard keyboard;
    /** 无聊天记录提示 */
    private TextView tvMsg;
    /** 刷新 */
    private SmartRefreshLayout refresh;
    /** 聊天对象Id */
    private String memberId;
    /** 长按表情是否持续 */
    boolean isLong = false;
    /** 历史信息index */
    private int index;
    /** 姓名 */
    private TextView name;


    /**
     * Set once in onCreate from the intent and never null after it; it supplies memberId, the
     * title, the avatar and the number to dial.
     */
    private Member member;

    /**
     * The order matters: member is read before anything uses memberId, and both adapters exist
     * before initHistory can deliver messages into them.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#ffffff"));
        // Meizu uses its own dark-icon helper. Below API 23 the light status bar flag does not
        // exist, so a grey tint is drawn behind the icons instead; from 23 on the flag makes the
        // icons dark on the white bar.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(), true);
        } else if (Build.VERSION.SDK_INT < 23) {
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#808080"));
        } else {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
        setContentView(R.layout.activity_friend_chat);
        // The intent must carry a Member under "member", because getUserId is called on it with no
        // null check.
        member = (Member) getIntent().getSerializableExtra("member");
        memberId = member.getUserId();
        //筛选表情
        emojiMap = Emoji.getEmojiMap();
        //接收消息
        BaseApplication.getInstance().addMessageReceiveListener(this);

        name = (TextView) findViewById(R.id.name);
        refresh= (SmartRefreshLayout) findViewById(R.id.refresh);
        listView = (ListView) findViewById(R.id.list_view);
        llSend = (LinearLayout) findViewById(R.id.ll_to_send);
        chatHead = (CircleImageView) findViewById(R.id.chat_head);
        flAnimLayout = (FrameLayout) findViewById(R.id.fl_anim_layout);
        sendEmoji = (RecyclerView) findViewById(R.id.recycler_view_send_emoji_panel);
        sendEmojiCount = (TextView) findViewById(R.id.text_view_send_emoji_count);
        refresh= (SmartRefreshLayout) findViewById(R.id.refresh);

        // A pull on the list calls onRefresh, which loads older history.
        refresh.setOnRefreshListener(this);

        keyboard = (Keyboard) findViewById(R.id.key_board);
        // The keyboard's callbacks, such as sendText, sendEmoji, cancelEmoji, showInputKey and
        // sendImage, land in this activity.
        keyboard.setOnEventKeybioardListener(this);
        tvMsg = (TextView) findViewById(R.id.tv_msg);
        findViewById(R.id.back_chat).setOnClickListener(this);
        findViewById(R.id.call).setOnClickListener(this);
        //设置adapter
        LinearLayoutManager manager = new LinearLayoutManager(this);
        // The strip of pending emojis runs horizontally, one cell per EmojiCount in sendEmojiList.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sendEmoji.setLayoutManager(manager);
        sendEmojiAdapter = new EmojiPanelAdapter(this, sendEmojiList);
        sendEmoji.setAdapter(sendEmojiAdapter);
        chatAdapter = new ChatListAdapter(this, messageList, this);
        listView.setAdapter(chatAdapter);
        // A non-empty remark takes priority over the member's own name.
        name.setText(TextUtils.isEmpty(member.getRemark()) ? member.getMemberName() : member.getRemark());
        initHistory();
        // The placeholder is chosen by gender and shows until the avatar URL loads or if it fails.
        DrawableTypeRequest<String> builder = Glide.with(this).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName()));
        builder.placeholder(AppHelper.getGenderAvatarRes(member.getGender()));
        builder.into(chatHead);

        // A touch on the list hides the keyboard. Returning false leaves the event to the list, so
        // scrolling still works.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                    hideInputMethod();
                }
                return false;
            }
        });

        final int[] wh = DensityUtil2.getScreenSize(FriendChatActivity.this);
        final int statusBarHeight = DensityUtil2.getStatusBarHeight(FriendChatActivity.this);
        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        // Screen height minus status bar, e.g. 1920 - 60 = 1860 px; the show callback shrinks the
        // root by the keyboard's height, e.g. 1860 - 600 = 1260, and the hide callback restores it.
        contentHeight = wh[1] - statusBarHeight;
        // The helper reports the keyboard height. The root is resized to fit, and only when
        // messages exist is the list moved to its end.
        KeyboardHeightHelper.register(this, new KeyboardHeightHelper.KeyboardListener() {
            @Override
            public void onKeyboardShow(int height) {
                ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
                layoutParams.height = contentHeight - height;
                rlRoot.setLayoutParams(layoutParams);
                if(messageList.size() != 0) {
                    listView.setSelection(listView.getBottom());
                }
            }

            @Override
            public void onKeyboardHide(int height) {
                ViewGroup.LayoutParams layoutParams = rlRoot.getLayoutParams();
                layoutParams.height = contentHeight;
                rlRoot.setLayoutParams(layoutParams);
                if(messageList.size() != 0) {
                    listView.setSelection(listView.getBottom());
                }
            }
        });

        // The input keyboard opens half a second after creation, not at once.
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboard.showKeyboard();
            }
        }, 500);
    }

    /**
     * Loads as many messages as are unread, or 20 when none are, so 35 unread loads 35 and 0
     * unread loads 20. If the count fails, nothing is loaded here.
     */
    private void initHistory() {
        RongIMClient.getInstance().getUnreadCount(Conversation.ConversationType.PRIVATE, memberId,
                new RongIMClient.ResultCallback<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                if (integer > 0) {
                    getDtata(integer, false);
                } else {
                    getDtata(20, false);
                }
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
            }
        });

        // Marks the whole conversation read. Its request is made after the count request, and both
        // results are ignored.
        RongIMClient.getInstance().clearMessagesUnreadStatus(Conversation.ConversationType.PRIVATE, memberId, new RongIMClient.ResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {

            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {

            }
        });
    }

    /**
     * Handles only request code 203. A zero result with a non-null AddFriendLinkBean shares its
     * URL as a WeChat friend invite, and a non-zero result shows msg. It returns true for 203 and
     * false for every other code, so other codes are left to the caller.
     */
    @Override
    public boolean callBack(int requestCode, final int result, final String msg, final Object obj) {
        switch (requestCode) {
            case 203:
                if (result == 0) {
                    if (obj != null) {
                        PreferenceUtil.putInt(this, "papa_share_type_wechat", 3);
                        Analytics.getInstance().trackEvent(this, "添加好友_通过微信添加_邀请成功");
                        Product mShareResultProduct = new Product();
                        mShareResultProduct.setProductName(getResources().getString(R.string.share_friends_title));
                        mShareResultProduct.setProductDesc(getResources().getString(R.string.share_friends_desc));
                        mShareResultProduct.setShareType("1");
                        mShareResultProduct.setShareUrl(((AddFriendLinkBean) obj).getUrl());
                        new ShareHelper2(this).share(mShareResultProduct, "wx_friend");
                    }
                } else {
                    Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
                }
                return true;

        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the addMessageReceiveListener call made in onCreate.
        BaseApplication.getInstance().removeMessageReceiveListener();
    }

    /**
     * Only messages whose sender is this contact are shown; others are ignored here. Each one
     * shown is marked read and that status is stored through the client with no callback.
     */
    @Override
    public void onReceived(Message message, int i) {
        if (message.getSenderUserId().equals(memberId)) {
            receiveData(message, true, false, false);
            message.getReceivedStatus().setRead();
            RongIMClient.getInstance().setMessageReceivedStatus(message.getMessageId(), message.getReceivedStatus(), null);
        }
    }

    /**
     * After a two-second delay, loads up to 20 messages older than the oldest one shown and closes
     * the refresh header.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                getDtata(20, true);
                refresh.finishRefresh();
            }
        }, 2000);
    }

    @Override
    public void onClick(View view) {
        // Back hides the keyboard before finishing. Call opens the dialer with the member's mobile
        // number, which needs no call permission because ACTION_DIAL does not place the call.
        switch (view.getId()) {
            case R.id.back_chat:
                hideInputMethod();
                finish();
                break;
            case R.id.call:
                if (member != null) {
                    startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + member.getMobile())));
                }
                break;

        }
    }

    /**
     * 表情动画布局
     */
    private ViewGroup createAnimLayout() {
        // Each flying emoji gets its own transparent full-size layer inside flAnimLayout, and the
        // icon is placed in it by margins.
        LinearLayout rootView = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(params);
        // Every layer gets this same fixed id, so several layers present at once share it.
        rootView.setId(Integer.MAX_VALUE - 1);
        rootView.setBackgroundResource(android.R.color.transparent);
        flAnimLayout.addView(rootView);
        return rootView;
    }

    /**
     * 设置将要添加到动画层Linearlayout中的view的大小和位置
     *
     * @param view 将view添加到动画层
     * @param x    view的左边距
     * @param y    view的上边距
     * @return 传入的view
     */
    private View addViewToAnimLayout(View view, int x, int y) {
        // The icon is a fixed 45 dp square. The x and y passed in become its left and top margins
        // inside the layer.
        int size = DensityUtil2.dip2px(this, 45);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        params.height = size;
        params.width = size;
        params.leftMargin = x;
        params.topMargin = y;
        view.setLayoutParams(params);
        return view;
    }

    /**
     * Wraps the drawable handed to sendEmoji in a fresh ImageView, one per flight, since a view
     * can have only one parent.
     */
    final ImageView createImage(Drawable drawable) {
        ImageView image = new ImageView(this);
        image.setImageDrawable(drawable);
        return image;
    }

    /**
     * 刷新发送表情列表
     */
     final void refreshSendEmojiList(Emoji emoji) {
        // Only the last entry is compared, by reference, so runs of the same emoji merge: taps
        // A,A,B give [A×2, B×1], but A,B,A give three entries. The label shows the count of the
        // last run, for example "x3" after a third A, and 99 or more shows "x99+". A new entry
        // clears the label.
        if (sendEmojiList.size() > 0) {
            EmojiCount emojiCount = sendEmojiList.get(sendEmojiList.size() - 1);
            if (emojiCount.getEmoji() == emoji) {
                int count = emojiCount.getCount() + 1;
                emojiCount.setCount(count);
                if (count >= 99) {
                    sendEmojiCount.setText("x99+");
                } else {
                    sendEmojiCount.setText("x" + count);
                }
            } else {
                sendEmojiList.add(new EmojiCount(emoji, 1));
                sendEmojiCount.setText("");
            }
        } else {
            sendEmojiList.add(new EmojiCount(emoji, 1));
            sendEmojiCount.setText("");
        }
        // The vibration pattern {50, 50} with repeat -1 waits 50 ms, vibrates for 50 ms and does
        // not repeat.
        sendEmojiAdapter.notifyDataSetChanged();
        ((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(new long[]{50, 50}, -1);
    }


    /**
     * 设置动画的动作
     */
    public synchronized void setSendAnim(View view, int[] location) {
        // The pending strip and avatar appear for the flight; a successful onSend hides them
        // again.
        llSend.setVisibility(View.VISIBLE);
        chatHead.setVisibility(View.VISIBLE);
        int[] targetLocation = new int[2];
        //获取头像的坐标
        chatHead.getLocationInWindow(targetLocation);
        // location is the icon's starting point as given by the caller.
        View mView = addViewToAnimLayout(view, location[0], location[1]);
        // Every call adds a new full-size layer to flAnimLayout to hold this one icon; it is
        // removed when the animation ends.
        final ViewGroup animLayout = createAnimLayout();
        animLayout.addView(mView);
        //获取宽高
        mView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //动态设置X,Y轴移动的距离，以及加大和缩小系数
        int distanceX = targetLocation[0] - location[0];
        int distanceY = targetLocation[1] - location[1];
        float scaleValue = 2.0f;
        //设置动画
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(mView, "translationX", 0, distanceX / 2).setDuration(300);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(mView, "translationY", -mView.getMeasuredHeight(), distanceY / 2).setDuration(300);
        ObjectAnimator animator3 = ObjectAnimator.ofFloat(mView, "scaleX", 1.0f, scaleValue).setDuration(300);
        ObjectAnimator animator4 = ObjectAnimator.ofFloat(mView, "scaleY", 1.0f, scaleValue).setDuration(300);
        ObjectAnimator animator5 = ObjectAnimator.ofFloat(mView, "translationX", distanceX / 2, distanceX).setDuration(300);
        ObjectAnimator animator6 = ObjectAnimator.ofFloat(mView, "translationY", distanceY / 2, distanceY).setDuration(300);
        ObjectAnimator animator7 = ObjectAnimator.ofFloat(mView, "scaleX", scaleValue, 0).setDuration(300);
        ObjectAnimator animator8 = ObjectAnimator.ofFloat(mView, "scaleY", scaleValue, 0).setDuration(300);
        ObjectAnimator animator9 = ObjectAnimator.ofFloat(mView, "alpha", 1f, 0.5f).setDuration(300);

        ObjectAnimator animator10 = ObjectAnimator.ofFloat(chatHead, "scaleX", 1f, 1.3f, 1f).setDuration(300);
        ObjectAnimator animator11 = ObjectAnimator.ofFloat(chatHead, "scaleY", 1f, 1.3f, 1f).setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        //顺序播放动画
        animatorSet.play(animator1).with(animator2).with(animator3).with(animator4).before(animator9);
        animatorSet.play(animator9).with(animator5).with(animator6).with(animator7).with(animator8);
        animatorSet.play(animator10).with(animator11).after(animator9);
        // The layer is removed when the whole set ends, after the avatar pulse, and not when the
        // icon vanishes.
        animatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                flAnimLayout.removeView(animLayout);
            }
        });
        animatorSet.start();
    }

    @Override
    public void sendText(String msg) {
        // Text typed in the keyboard goes straight to onSendStr.
        onSendStr(msg);
    }

    @Override
    public void sendEmoji(final Emoji emoji, int type, final Drawable drawable, final int[] location) {
        // Offline, no emoji is animated or counted at all.
        if (!AppHelper.isNetworkAvailable()) {
            Toast.makeText(FriendChatActivity.this, R.string.network_offline, Toast.LENGTH_SHORT).show();
            return;
        }
        // Type 1 is a single emoji: one flight, one count, and onSend scheduled one second later.
        // Type 2 repeats until cancelEmoji clears isLong. Any other type does nothing.
        if (type == 1) {
            setSendAnim(createImage(drawable), location);
            refreshSendEmojiList(emoji);
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSend();
                }
            }, 1000);
        } else if (type == 2) {
            isLong = true;
            // A background thread drives the repeat so the UI thread is not blocked. Each pass
            // posts one flight and one count, about ten a second, and a second of holding adds
            // about ten to the current run.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    while (isLong) {
                        if (isLong) {
                            // The views and sendEmojiList are changed only on the main thread, so
                            // each step is posted there.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    setSendAnim(createImage(drawable), location);
                                    refreshSendEmojiList(emoji);
                                }
                            });
                        }
                        try {
                            Thread.sleep(100);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                    // Once the loop ends, the collected burst is sent one second later as a single
                    // message.
                    if (!isLong) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                onSend();
                            }
                        }, 1000);
                    }
                }
            }).start();
        }
    }

    @Override
    public void cancelEmoji() {
        // Stops the long-press loop in sendEmoji; the thread notices within one 100 ms sleep.
        isLong = false;
    }

    @Override
    public void showInputKey(boolean isInput) {
        // true opens the keyboard; false hides it.
        if (isInput) {
            openKeyboard();
        } else {
            hideInputMethod();
        }
    }

    @Override
    public void sendImage() {
        // Before API 23 storage permission is granted at install time, so the album opens at once.
        // From 23 on, code 1041 is requested, and onRequestPermissionsResult routes the result to
        // the annotated methods with that code.
        if (Build.VERSION.SDK_INT < 23) {
            startImageCapture();
        } else {
            PermissionUtil.needPermission(this, 1041, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    /**
     * 发送表情
     */
    public void onSend() {
        // Offline, the pending emojis stay in sendEmojiList and go out with a later send.
        if (!AppHelper.isNetworkAvailable()) {
            Toast.makeText(FriendChatActivity.this, R.string.network_offline, Toast.LENGTH_SHORT).show();
            return;
        }
        // Every tap schedules its own delayed onSend; once a send has succeeded and taken its
        // entries off the list, later scheduled calls find it empty and send nothing.
        if (sendEmojiList.size() != 0) {
            // For [a×3, b×1] sb becomes "a_3,b_1," and sbText becomes each emoji's getEmojiEqual
            // text followed by a space. The trailing comma and space are then cut off. receiveData
            // splits this same format back into EmojiCount entries.
            StringBuffer sb = new StringBuffer("");
            StringBuffer sbText = new StringBuffer("");
            for (EmojiCount emojiCount : sendEmojiList) {
                sb.append(emojiCount.getEmoji().getEmojiName() + "_" + emojiCount.getCount() + ",");
                sbText.append(emojiCount.getEmoji().getEmojiEqual() + " ");
            }
            if (!TextUtils.isEmpty(sb.toString()) && !TextUtils.isEmpty(sbText.toString())) {
                final StringBuffer str = sb.deleteCharAt(sb.length() - 1);
                StringBuffer strText = sbText.deleteCharAt(sbText.length() - 1);
                Analytics.getInstance().onEvent(this, "聊天_点击", "表情", str.toString());
                TextMessage message = TextMessage.obtain(str.toString());
                // When the user's own image_name is stored, the sender's avatar URL is carried in
                // the message extra; receiveData reads it back as the sender image.
                String imageName = PreferenceUtil.getString(FriendChatActivity.this, "image_name", "");
                if (!TextUtils.isEmpty(imageName)) {
                    message.setExtra(UrlUtils.getAvatarUrl(PreferenceUtil.getString(FriendChatActivity.this, "user_id", ""), imageName));
                }
                // What goes out now leaves the pending list only on success; if sending fails it
                // stays and goes out again with the next send. Taps that arrive meanwhile stay
                // pending: they can only add entries or add to the last one.
                final List<EmojiCount> sent = new ArrayList<>(sendEmojiList);
                // Taps made while sending can raise this same object's count in
                // refreshSendEmojiList, so the count at send time is kept to find out how many
                // taps were not included.
                final int lastSentCount = sent.get(sent.size() - 1).getCount();
                RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, memberId, message, strText.toString(), null, null, new RongIMClient.ResultCallback<Message>() {
                    @Override
                    public void onSuccess(Message message) {
                        // Stores this send time under "sort" plus memberId, as every successful
                        // send here does.
                        PreferenceUtil.putLong(FriendChatActivity.this, "sort" + memberId, message.getSentTime());
                        receiveData(message, false, false, false);
                        // For example, sent is [a×2, b×3] with lastSentCount 3, and two more b
                        // taps arrived meanwhile, making b 5. removeAll drops both entries, then b
                        // comes back at the front as b×2, ahead of any entries added later.
                        EmojiCount last = sent.get(sent.size() - 1);
                        sendEmojiList.removeAll(sent);
                        if (last.getCount() > lastSentCount) {
                            last.setCount(last.getCount() - lastSentCount);
                            sendEmojiList.add(0, last);
                        }
                        sendEmojiCount.setText("");
                        sendEmojiAdapter.notifyDataSetChanged();
                        llSend.setVisibility(View.GONE);
                        chatHead.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                        // On failure the list is left as it was, so everything pending is sent
                        // again by the next onSend.
                        showToast(R.string.return_msg_failure);
                    }
                });
            }
        }
    }

    /**
     * 发送文本
     *
     * @param str 文本
     */
    private void onSendStr(final String str) {
        if (!AppHelper.isNetworkAvailable()) {
            showToast(R.string.network_offline);
            return;
        }
        // Empty text, or no contact id, is dropped with no message to the user.
        if (TextUtils.isEmpty(str) || TextUtils.isEmpty(memberId)) {
            return;
        }
        // Plain text goes out as ZARMTextMessage. receiveData shows that type as text, while
        // TextMessage is kept for emoji payloads only.
        ZARMTextMessage message = ZARMTextMessage.obtain(str);
        String imageName = PreferenceUtil.getString(FriendChatActivity.this, "image_name", "");
        if (!TextUtils.isEmpty(imageName)) {
            message.setExtra(UrlUtils.getAvatarUrl(PreferenceUtil.getString(FriendChatActivity.this, "user_id", ""), imageName));
        }

        RongIMClient.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, memberId, message, null, null, null, new RongIMClient.ResultCallback<Message>() {
            @Override
            public void onSuccess(Message message) {
                PreferenceUtil.putLong(FriendChatActivity.this, "sort" + memberId, message.getSentTime());
                // The sent message is appended and the list scrolls to it only after the server
                // accepts it.
                receiveData(message, false, false, false);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                // The input bar has been emptied: the text goes back into it to be sent again.
                ((EditText) findViewById(R.id.et_chat_input)).setText(str);
                showToast(R.string.return_msg_failure);
            }
        });
    }

    /**
     * 进入相册
     */
    public void startImageCapture() {
        // Opens the app's album picker, limited by "num" to one image. The result comes back in
        // onActivityResult under request 101.
        Intent intent = new Intent(FriendChatActivity.this, PaPaAlbumActivity.class);
        intent.putExtra("num", 1);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1002 carries a selection, and only the first path in "images" is sent.
        if (requestCode == 101 && resultCode == 1002) {
            ArrayList<String> pathArray = data.getStringArrayListExtra("images");
            if (pathArray.size() != 0) {
                sendPPImage(pathArray.get(0));
            }
        }
    }

    /**
     * 发送图片
     */
    private void sendPPImage(String path) {
        if (!AppHelper.isNetworkAvailable()) {
            showToast(R.string.network_offline);
            return;
        }
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(memberId)) {
            return;
        }
        // The same local file is given as both the thumbnail and the original, with true as the
        // third argument.
        ImageMessage mMsg = ImageMessage.obtain(Uri.fromFile(new File(path)), Uri.fromFile(new File(path)), true);
        String imageName = PreferenceUtil.getString(FriendChatActivity.this, "image_name", "");
        if (!TextUtils.isEmpty(imageName)) {
            mMsg.setExtra(UrlUtils.getAvatarUrl(PreferenceUtil.getString(FriendChatActivity.this, "user_id", ""), imageName));
        }
        Message message = Message.obtain(memberId, Conversation.ConversationType.PRIVATE, mMsg);
        // Progress and attach callbacks are ignored, so the image appears in the list only after a
        // successful upload and send.
        RongIMClient.getInstance().sendImageMessage(message, "", "", new RongIMClient.SendImageMessageCallback() {

            @Override
            public void onAttached(Message message) {

            }

            @Override
            public void onSuccess(Message message) {
                PreferenceUtil.putLong(FriendChatActivity.this, "sort" + memberId, message.getSentTime());
                receiveData(message, false, false, false);
            }

            @Override
            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                showToast(R.string.return_msg_failure);
            }

            @Override
            public void onProgress(Message message, int i) {

            }
        });

    }

    private void getDtata(int count, final boolean isRefresh) {
        // With an empty list this passes -1; otherwise it passes the id of the oldest message
        // shown, so each call reaches further back than the last.
        int id = -1;
        if (messageList.size() != 0) {
            id = messageList.get(0).getId();
        }
        RongIMClient.getInstance().getHistoryMessages(Conversation.ConversationType.PRIVATE, memberId, id, count,
            new RongIMClient.ResultCallback<List<Message>>() {
                @Override
                public void onSuccess(List<Message> messages) {
                    // index is the size before this page, which receiveData uses to keep the view
                    // in place on refresh.
                    index = messageList.size();
                    for (int i = 0; i < messages.size(); i++) {
                        // Messages from the contact are shown as incoming; all others are shown as
                        // the user's own.
                        if (memberId.equals(messages.get(i).getSenderUserId())) {
                            // Each result is inserted at the front, so a page delivered newest
                            // first ends up oldest first above what was already shown.
                            receiveData(messages.get(i), true, true, isRefresh);
                        } else {
                            receiveData(messages.get(i), false, true, isRefresh);
                        }
                    }
                    refresh.finishRefresh();
                    // The "no messages" hint follows the list size once the whole page is in.
                    if (messageList.size() == 0) {
                        tvMsg.setVisibility(View.VISIBLE);
                    } else {
                        tvMsg.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onError(RongIMClient.ErrorCode errorCode) {
                    refresh.finishRefresh();
                }
            });
    }




    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands the result to PermissionUtil, which calls the method annotated with the matching
        // request code.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Storage was granted, so the album opens just as it does below API 23.
     */
    @PermissionSuccess(requestCode = 1041)
    private void grantAlbumPermissionSuccess() {
        startImageCapture();
    }

    @PermissionFail(requestCode = 1041)
    private void grantAlbumPersmissionFail() {
        showToast(getResources().getString(R.string.permission_fail));
    }

    /**
     * isadd means the message is from the contact. isFormatList means it is history and goes at
     * the front; otherwise it is appended. isRefresh picks how the list scrolls after a history
     * insert.
     */
    private void receiveData(Message message, boolean isadd, boolean isFormatList, boolean isRefresh) {
        ChatMessage item = null;
        MessageContent content = message.getContent();
        if (content instanceof TextMessage) {
            TextMessage textMessage = (TextMessage) content;
            String channelId = textMessage.getContent();
            String userImage = textMessage.getExtra();
            String userId = message.getSenderUserId();
            // 普通文本消息只处理表情内容
            if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId) || !channelId.contains("#")) {
                return;
            }
            List<EmojiCount> list = new ArrayList<>();
            long defMinutes = message.getReceivedTime();
            String[] emoji = channelId.split(",");
            // "a_3,b_1" becomes [(a, 3), (b, 1)]. Pieces that do not split into exactly two parts
            // on "_" are skipped, and a name missing from emojiMap gives a null emoji.
            for (String str : emoji) {
                if (!TextUtils.isEmpty(str)) {
                    String[] str1 = str.split("_");
                    if (str1.length == 2) {
                        list.add(new EmojiCount(emojiMap.get(str1[0]), Integer.valueOf(str1[1])));
                    }
                }
            }
            // The emoji item type is 1 for incoming and 3 for outgoing. The received time is kept
            // as a string.
            item = new ChatMessage(0, message.getMessageId(), userId, userImage, "男", "1", channelId, list, String.valueOf
                (defMinutes), message.getSentTime(), isadd ? 1 : 3);
        } else if (content instanceof ZARMTextMessage) {
            ZARMTextMessage textMessage = (ZARMTextMessage) content;
            String channelId = textMessage.getContent();
            String userImage = textMessage.getExtra();
            String userId = message.getSenderUserId();
            if (TextUtils.isEmpty(channelId) || TextUtils.isEmpty(userId)) {
                return;
            }
            long defMinutes = message.getReceivedTime();
            // The text item type is 0 for incoming and 2 for outgoing.
            item = new ChatMessage(0, message.getMessageId(), userId, userImage, "男", "2", channelId, null, String.valueOf(defMinutes),
                message.getSentTime(), isadd ? 0 : 2);
        } else if (content instanceof ImageMessage) {
            ImageMessage imageMessage = (ImageMessage) content;
            Uri thumUri = imageMessage.getThumUri();
            Uri uri = imageMessage.getMediaUrl();
            String userImage = imageMessage.getExtra();
            String userId = message.getSenderUserId();
            // An image is kept if either its thumbnail or its media URL is present; its item type
            // is 6 for incoming and 7 for outgoing.
            if ((thumUri == null && uri == null) || TextUtils.isEmpty(userId)) {
                return;
            }
            long defMinutes = message.getReceivedTime();
            item = new ChatMessage(0, message.getMessageId(), userId, userImage, "男", "2", thumUri, uri, String.valueOf(defMinutes), message.getSentTime(),
                isadd ? 6 : 7);
        }
        if (item != null) {
            if (isFormatList) {
                messageList.add(0, item);
                chatAdapter.notifyDataSetChanged();
                // On refresh the selection goes to the count of newly added rows. For example,
                // with 20 shown and 20 loaded, index is 20 and the size is 40, so the selection is
                // 20, the row that was on top before. A first load jumps to the newest message.
                if (isRefresh) {
                    listView.setSelection(messageList.size() - index);
                } else {
                    listView.setSelection(messageList.size() - 1);
                }
            } else {
                messageList.add(item);
                chatAdapter.notifyDataSetChanged();
                // The jump to the newest message is posted so it runs after the list has taken the
                // new row.
                listView.post(new Runnable() {
                    @Override
                    public void run() {
                        listView.setSelection(messageList.size() - 1);
                    }
                });
            }
        }
        // Any message that is shown hides the "no messages" hint, and an empty list shows it.
        if (messageList.size() == 0) {
            tvMsg.setVisibility(View.VISIBLE);
        } else {
            tvMsg.setVisibility(View.GONE);
        }
    }
}
