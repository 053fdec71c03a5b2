/*
 * Runs a scripted chat screen with one of three preset contacts, chosen by the "memberId" intent
 * extra. onCreate sets up a map view that cannot be moved by touch, then the views, then the
 * preset greeting messages. Each text, quick-reply or emoji send appends the user's message to the
 * shared messages list and then appends the same three canned replies. Emoji taps arrive through
 * onEmojiSelected or onEmojiSelectedLimited, which animate a copy of the emoji flying onto the
 * avatar and merge it into selectedEmojis; sendMessage later turns that list into a name_count
 * string and clears it. onLayoutChange infers the soft keyboard from layout height changes, and
 * onClick switches between the emoji tab, the quick-reply tab and the keyboard.
 */
package com.minofen.papa.main.activity;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapOptions;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MyLocationStyle;
import com.minofen.papa.R;
import com.minofen.papa.emoji.adapter.EmojiAdapter;
import com.minofen.papa.emoji.adapter.EmojiPagerAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.group.config.ChatMessage;
import com.minofen.papa.group.config.Emoji;
import com.minofen.papa.group.config.EmojiCount;
import com.minofen.papa.main.adapter.FriendCardAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.AddFriendLinkBean;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.DensityUtil;
import com.minofen.papa.util.KeyboardUtil;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.util.ViewScaleAnimator;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.CircleProgressView;
import com.minofen.papa.widget.DividerItemDecoration;
import com.minofen.papa.util.SpacingItemDecoration;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Acts as its own listener for layout changes, clicks, the progress view's sender callback and the
 * emoji pager. All of these callbacks run on the main thread and share the fields below.
 */
public class VirtualChatActivity extends ZAActivityBase implements View.OnLayoutChangeListener, View.OnClickListener,
        CircleProgressView.SenderListener, EmojiPagerAdapter.EmojiPagerListener {
    private RelativeLayout quickPanel, slideLayout;
    private RecyclerView emojiRecycler;
    private LinearLayout bottomPanel, sendPanel;
    private ImageView quickTabButton, emojiTabButton, keyboardSwitch, emojiSwitch;
    private ViewPager emojiPager;
    private CircleImageView avatarView;
    private FrameLayout overlayContainer;
    private CircleProgressView progressView;
    private LinearLayout emojiCountLayout;
    /**
     * Window position of avatarView, filled on the first accepted emoji tap and reused as the
     * target of every later fly animation; it is never read again after that.
     */
    private int[] emojiLocation;
    private ViewGroup emojiFlyLayer;
    private TextView countText, headerTitle, quickReply1, quickReply2, quickReply3, quickReply4;
    private EmojiAdapter emojiAdapter;
    /**
     * Side length in pixels of each flying emoji, 45dp converted in onCreate.
     */
    private int emojiSize;

    /**
     * Filled in onCreate from AppHelper.getScreenHeight. A third of it becomes keyboardThreshold,
     * the smallest change in the root layout's bottom edge that onLayoutChange treats as the
     * keyboard opening or closing.
     */
    private int screenWidth = 0;
    private int keyboardThreshold = 0;

    /**
     * Snapshot of the input text and cursor, taken before each edit, that MessageLengthWatcher
     * writes back when an edit goes over the limit.
     */
    private int savedCursor;
    String savedText;
    /**
     * Set while the watcher restores the snapshot, so the nested text callbacks fired by setText
     * are skipped once.
     */
    private boolean ignoreTextChange;
    private EditText inputEdit;
    private FriendCardAdapter messageAdapter;
    /**
     * Backing list of messageAdapter. Every addition goes to the end and is followed by a notify
     * call on the adapter so the RecyclerView stays in step.
     */
    private LinkedList<ChatMessage> messages = new LinkedList<ChatMessage>();
    private RecyclerView messageList;
    private String memberId;
    private LinkedList<ChatMessage> pendingMessages = new LinkedList<ChatMessage>();

    private Vibrator vibrator;
    /**
     * Vibrator pattern alternates off and on, starting with off: wait 50 ms, vibrate 50 ms. The -1
     * repeat index passed in recordEmoji plays it once.
     */
    private long[] vibratePattern = new long[] { 50, 50 };

    private MapView mapView;
    private AMap aMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_virtual_chat);
        memberId = getIntent().getStringExtra("memberId");
        mapView = (MapView) findViewById(R.id.map);
        // The map view needs its own onCreate with the saved state before getMap is used; the
        // lifecycle methods below also forward to it.
        mapView.onCreate(savedInstanceState);
        aMap = mapView.getMap();

        // With a returned height of 1920 px, the keyboard threshold becomes 640 px.
        screenWidth = AppHelper.getScreenHeight(this);
        keyboardThreshold = screenWidth / 3;
        emojiSize = DensityUtil.dip2px(this, 45);
        // Created before initView and before any emoji callback can run, because recordEmoji and
        // onEmojiSelectedLimited read it without a null check.
        selectedEmojis = new ArrayList<>();

        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Order matters: initView looks up the views and creates messageAdapter, and initData
        // needs both to set the header and avatar and to show the preset messages.
        initMap();
        initView();
        initData();

        // Stores a true flag in preferences, keyed by the memberId string.
        PreferenceUtil.putBoolean(this,memberId,true);
    }

    /**
     * 初始化 AMap 对象
     */
    private void initMap() {

        final UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(true);
        // All gestures are off, along with the zoom, compass and my-location buttons, so the map
        // acts as a fixed backdrop showing only the scale bar and the logo.
        uiSettings.setAllGesturesEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
        uiSettings.setLogoPosition(AMapOptions.LOGO_POSITION_BOTTOM_RIGHT);

        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.pep_photo_dingwei_sq));
        myLocationStyle.strokeColor(Color.parseColor("#4788ff"));
        // The fill reuses the stroke's blue with an alpha byte of 0x22, because parseColor reads
        // eight hex digits as ARGB.
        myLocationStyle.radiusFillColor(Color.parseColor("#224788ff"));
        myLocationStyle.strokeWidth(1);
        aMap.setMyLocationStyle(myLocationStyle);

        aMap.setMapType(AMap.MAP_TYPE_NORMAL);// 矢量地图模式
        aMap.setMyLocationEnabled(true);
        // The starting camera is a fixed coordinate at zoom level 17. moveCamera applies it
        // without animation.
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(new LatLng(39.908743, 116.397573), 17);
        aMap.moveCamera(cameraUpdate);
    }

    /**
     * 输入超过长度限制时恢复之前的文字，并保持光标位置不变
     */
    public class MessageLengthWatcher implements TextWatcher {
        /**
         * Records the text and cursor before each user edit. While ignoreTextChange is set the
         * snapshot is left alone, so it still holds the last text that was within the limit.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            if (!ignoreTextChange) {
                savedText = s.toString();
                savedCursor = inputEdit.getSelectionEnd();
            }
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            try {
                if (!ignoreTextChange) {
                    String string = s.toString();
                    // The limit is 60 bytes in GBK, where ASCII takes one byte and most Chinese
                    // characters take two. So 60 Latin letters pass, but 31 Chinese characters
                    // make 62 bytes and the edit is undone.
                    if (string.getBytes("GBK").length > 60) {
                        // Must be set before setText, because setText calls beforeTextChanged and
                        // onTextChanged again synchronously. The flag makes the nested
                        // beforeTextChanged keep the snapshot and the nested onTextChanged clear
                        // the flag instead of re-checking.
                        ignoreTextChange = true;
                        inputEdit.setText(savedText);
                        Editable text = inputEdit.getText();
                        int cursor = savedCursor;
                        if (text instanceof Spannable) {
                            // setText moves the cursor, so it is put back where it was before the
                            // rejected edit.
                            Selection.setSelection(text, cursor);
                        }
                    }
                } else {
                    // Reached from the nested callback that setText fires; clearing the flag here
                    // means the next real edit is checked again.
                    ignoreTextChange = false;
                }
            } catch (UnsupportedEncodingException e) {
                // If GBK is unavailable, the exception is only printed and the edit is kept with
                // no limit applied.
                e.printStackTrace();
            }
        }

        @Override
        public void afterTextChanged(Editable s) {}
    }

    /**
     * Each lifecycle callback forwards to mapView, which needs them to save state, pause and
     * resume rendering, and release its resources.
     */
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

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
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    /**
     * Adds a new full-size transparent layer to overlayContainer on every call. Each flying emoji
     * gets its own layer and positions itself inside it with margins.
     */
    private ViewGroup createFlyLayer() {
        LinearLayout flyLayer = new LinearLayout(this);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        flyLayer.setLayoutParams(params);
        flyLayer.setId(Integer.MAX_VALUE - 1);
        flyLayer.setBackgroundResource(android.R.color.transparent);

        // 把飞行层添加到浮层容器中
        overlayContainer.addView(flyLayer);

        return flyLayer;
    }

    private ImageView emojiImage;

    /**
     * Wraps the tapped emoji's drawable in a new ImageView; the emojiImage field only keeps the
     * latest one.
     */
    private ImageView createEmojiImage(Drawable drawable) {
        emojiImage = null;
        emojiImage = new ImageView(this);
        emojiImage.setImageDrawable(drawable);
        return emojiImage;
    }

    /**
     * Makes the view an emojiSize square and places its top-left corner at the given offsets
     * through margins, which the LinearLayout fly layer honours.
     */
    private View layoutEmojiView(View v, int xValue, int yValue) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.height = layoutParams.width = emojiSize;
        layoutParams.leftMargin = xValue;
        layoutParams.topMargin = yValue;
        v.setLayoutParams(layoutParams);
        return v;
    }

    /**
     * 添加一个表情飞的动画 1、表情飞向头像 2、头像跳一下
     */
    public synchronized void flyEmojiAnimation(View view, int[] location) {
        emojiFlyLayer = null;
        emojiFlyLayer = createFlyLayer();

        view = layoutEmojiView(view, location[0], location[1]);
        emojiFlyLayer.addView(view);
        // Measured with unspecified specs so that getMeasuredHeight is known before layout; that
        // height is the starting vertical offset below.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        int targetathorWidth = emojiLocation[0];
        int targetathorheight = emojiLocation[1];

        // Offsets from the tapped location to the avatar's window position. The halves use integer
        // division, so a distance of 101 splits into a first leg to 50 and a second leg from 50 to
        // 101.
        int xdistance = targetathorWidth - location[0];
        int ydistance = targetathorheight - location[1];

        ObjectAnimator valueAnimatorX0 = ObjectAnimator.ofFloat(view, "translationX", 0, xdistance / 2).setDuration(300);
        // The vertical motion starts one measured height above the margin position rather than at
        // zero.
        ObjectAnimator valueAnimatorY0 = ObjectAnimator.ofFloat(view, "translationY", -view.getMeasuredHeight(), ydistance / 2)
                .setDuration(300);
        ObjectAnimator valueAnimatorX1 = ObjectAnimator.ofFloat(view, "scaleX", 1, 2).setDuration(300);
        ObjectAnimator valueAnimatorY1 = ObjectAnimator.ofFloat(view, "scaleY", 1, 2).setDuration(300);

        ObjectAnimator valueAnimatorX2 = ObjectAnimator.ofFloat(view, "translationX", xdistance / 2, xdistance).setDuration(300);
        ObjectAnimator valueAnimatorY2 = ObjectAnimator.ofFloat(view, "translationY", ydistance / 2, ydistance).setDuration(300);

        ObjectAnimator valueAnimatorX3 = ObjectAnimator.ofFloat(view, "scaleX", 2, 0).setDuration(300);
        ObjectAnimator valueAnimatorY3 = ObjectAnimator.ofFloat(view, "scaleY", 2, 0).setDuration(300);

        // Named like the x animators but animates alpha, from full to half opacity, and anchors
        // the second phase.
        ObjectAnimator valueAnimatorX4 = ObjectAnimator.ofFloat(view, "alpha", 1f, 0.5f).setDuration(300);

        ObjectAnimator valueAnimatorX5 = ObjectAnimator.ofFloat(avatarView, "scaleX", 1f, 1.3f, 1f).setDuration(300);
        ObjectAnimator valueAnimatorY5 = ObjectAnimator.ofFloat(avatarView, "scaleY", 1f, 1.3f, 1f).setDuration(300);

        // Three 300 ms phases, 900 ms in all. First the emoji travels halfway while growing to
        // double size. Then it travels the rest while shrinking to zero and fading to half
        // opacity. Finally the avatar scales to 1.3 and back.
        AnimatorSet set = new AnimatorSet();
        set.play(valueAnimatorX0).with(valueAnimatorY0).with(valueAnimatorX1).with(valueAnimatorY1).before(valueAnimatorX4);
        set.play(valueAnimatorX4).with(valueAnimatorX2).with(valueAnimatorY2).with(valueAnimatorX3).with(valueAnimatorY3);
        // after(valueAnimatorX4) starts the avatar bounce only when the alpha animator ends, which
        // is when the emoji has shrunk onto the avatar.
        set.play(valueAnimatorX5).with(valueAnimatorY5).after(valueAnimatorX4);
        set.start();
    }

    private void initView() {
        emojiPager = (ViewPager) findViewById(R.id.emoji_pager);
        // The activity is both the context and the EmojiPagerListener, so taps on pager items
        // arrive at onEmojiSelected, onEmojiSelectedLimited and onEmojiPanelClosed.
        PagerAdapter pagerAdapater = new EmojiPagerAdapter(this, this);
        emojiPager.setAdapter(pagerAdapater);

        //设置返回按钮响应
        findViewById(R.id.btn_back).setOnClickListener(this);

        //设置表情tab
        emojiTabButton = (ImageView) findViewById(R.id.btn_emoji);
        emojiTabButton.setOnClickListener(this);
        // The emoji tab starts selected; onLayoutChange reads the quick tab's selected flag to
        // decide which toggle icon to show.
        emojiTabButton.setSelected(true);

        //设置快捷回复tab
        quickTabButton = (ImageView) findViewById(R.id.btn_quick);
        quickTabButton.setOnClickListener(this);

        //发送文字部分
        inputEdit = (EditText) findViewById(R.id.et_input_message);
        // Multi-line with no horizontal scrolling, so long text wraps inside the box.
        inputEdit.setSingleLine(false);
        inputEdit.setHorizontallyScrolling(false);
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            /*发送文字*/
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Fires for the Send or Done action and for an Enter key-down. The event can be
                // null for editor actions, hence the null check before reading it.
                if (actionId == EditorInfo.IME_ACTION_SEND || actionId == EditorInfo.IME_ACTION_DONE
                        || event != null && KeyEvent.KEYCODE_ENTER == event.getKeyCode() && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (!DensityUtil.isNetworkAvailable(VirtualChatActivity.this)) {
                        Toast.makeText(VirtualChatActivity.this, "无网络连接，请检查网络连接状态。", Toast.LENGTH_SHORT).show();
                        // Returning false lets the editor apply its default action. Every other
                        // path returns true, including blank input, so the action is consumed
                        // without sending anything.
                        return false;
                    }
                    String content = inputEdit.getText().toString();
                    if (!TextUtils.isEmpty(content.trim())) {
                        LogUtil.log("enter is onclick！！~·");
                        ChatMessage message = new ChatMessage("2", content, 2);
                        messages.addLast(message);
                        messageAdapter.notifyItemInserted(messages.size() - 1);
                        messageList.scrollToPosition(messages.size() - 1);

                        //收到内容后回复
                        sendAutoReply(inputEdit.getText().toString());
                        // Clearing the field also runs MessageLengthWatcher, and empty text is
                        // within the limit.
                        inputEdit.setText("");

                        // Reopens the keyboard 100 ms later on the main looper so typing can
                        // continue after a send.
                        Handler handler = new Handler(getMainLooper());
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                KeyboardUtil.showKeyboard(inputEdit);
                            }
                        }, 100L);
                        return true;
                    }

                }
                return true;
            }
        });
        inputEdit.addTextChangedListener(new MessageLengthWatcher());

        quickPanel = (RelativeLayout) findViewById(R.id.quick_panel_shade);
        bottomPanel = (LinearLayout) findViewById(R.id.message_header_panel);

        progressView = (CircleProgressView) findViewById(R.id.emojiSender);
        keyboardSwitch = (ImageView) findViewById(R.id.btn_keyboard);
        emojiSwitch = (ImageView) findViewById(R.id.btn_smiley);
        keyboardSwitch.setOnClickListener(this);
        emojiSwitch.setOnClickListener(this);

        headerTitle = (TextView) findViewById(R.id.contact_name);

        // Layout changes of the root container drive keyboard detection in onLayoutChange.
        findViewById(R.id.container).addOnLayoutChangeListener(this);

        sendPanel = (LinearLayout) findViewById(R.id.edit_container);

        avatarView = (CircleImageView) findViewById(R.id.avatarPhoto);
        overlayContainer = (FrameLayout) findViewById(R.id.stickup_layout);

        // Registers this activity as the progress view's SenderListener.
        progressView.setSenderListener(this);

        emojiCountLayout = (LinearLayout) findViewById(R.id.emojiCountLayout);
        // Horizontal strip that shows selectedEmojis; its adapter is only attached on the first
        // recorded tap in recordEmoji.
        emojiRecycler = (RecyclerView) findViewById(R.id.emoji_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        emojiRecycler.setLayoutManager(layoutManager);
        countText = (TextView) findViewById(R.id.txt_count);
        SpacingItemDecoration spacingItemDecoration = new SpacingItemDecoration(0);
        emojiRecycler.addItemDecoration(spacingItemDecoration);

        messageList = (RecyclerView) findViewById(R.id.messageRecycler);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(this);
        layoutManager2.setOrientation(LinearLayoutManager.VERTICAL);
        messageList.setLayoutManager(layoutManager2);
        // Created here, before initData fills messages, so the notify calls in the preset methods
        // have an adapter to reach.
        messageAdapter = new FriendCardAdapter(messages, this, this);
        messageList.setAdapter(messageAdapter);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(0);
        messageList.addItemDecoration(dividerItemDecoration);


        quickReply1 = (TextView) findViewById(R.id.txt_quick_1);
        quickReply2 = (TextView) findViewById(R.id.txt_quick_2);
        quickReply3 = (TextView) findViewById(R.id.txt_quick_3);
        quickReply4 = (TextView) findViewById(R.id.txt_quick_4);

        // All four quick replies share onClick, which sends the tapped TextView's own text.
        quickReply1.setOnClickListener(this);
        quickReply2.setOnClickListener(this);
        quickReply3.setOnClickListener(this);
        quickReply4.setOnClickListener(this);

        slideLayout = (RelativeLayout) findViewById(R.id.slideLayout);

    }

    private void initData() {
        // Only three memberIds are recognised; any other value leaves the title and avatar
        // untouched, and showPresetMessages then adds nothing.
        if ("papa001".equals(memberId)) {
            // Each branch sets the name through AppHelper.truncateWithEllipsis with a limit of 12,
            // and picks one of two avatar drawables depending on AppHelper.isChineseEnv.
            headerTitle.setText(AppHelper.truncateWithEllipsis(this.getResources().getString(R.string.papa1), 12));
            if (AppHelper.isChineseEnv()) {
                avatarView.setImageResource(R.drawable.pep_photo_yimz);
            } else {
                avatarView.setImageResource(R.drawable.pep_photo_yimz_us);
            }
        } else if ("papa002".equals(memberId)) {
            headerTitle.setText(AppHelper.truncateWithEllipsis(this.getResources().getString(R.string.papa2), 12));
            if (AppHelper.isChineseEnv()) {
                avatarView.setImageResource(R.drawable.pep_photo_xs);
            } else {
                avatarView.setImageResource(R.drawable.pep_photo_xs_us);
            }
        } else if ("papa003".equals(memberId)) {
            headerTitle.setText(AppHelper.truncateWithEllipsis(this.getResources().getString(R.string.papa3), 12));
            if (AppHelper.isChineseEnv()) {
                avatarView.setImageResource(R.drawable.pep_photo_ael);
            } else {
                avatarView.setImageResource(R.drawable.pep_photo_ael_us);
            }
        }

        //底部滑入动画
        TranslateAnimation mHiddenAction = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF,
                0.0f, Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.0f);

        mHiddenAction.setDuration(300);
        slideLayout.startAnimation(mHiddenAction);

        avatarView.setVisibility(View.VISIBLE);
        ViewScaleAnimator.startScaleAnimation(avatarView, true);

        showPresetMessages(memberId);
    }

    /**
     * 根据头像id显示预置聊天信息
     */
    private void showPresetMessages(String memberId) {
        if ("papa001".equals(memberId)) {
            addPresetMessagesA();
        } else if ("papa002".equals(memberId)) {
            addPresetMessagesB();
        } else if ("papa003".equals(memberId)) {
            addPresetMessagesC();

        }
    }

    /**
     * Appends the three a_message strings and then refreshes the whole list once. Scrolling to
     * size minus one keeps the newest message in view.
     */
    private void addPresetMessagesA() {
        ChatMessage message1 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.a_message_1), null, "", 1);
        message1.setIndex(pendingMessages.size());
        messages.add(message1);

        ChatMessage message2 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.a_message_2), null, "", 1);
        message2.setIndex(pendingMessages.size());
        messages.add(message2);

        ChatMessage message3 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.a_message_3), null, "", 1);
        message3.setIndex(pendingMessages.size());
        messages.add(message3);

        messageAdapter.notifyDataSetChanged();
        messageList.scrollToPosition(messages.size() - 1);
    }

    /**
     * Same pattern as addPresetMessagesA with the b_message strings.
     */
    private void addPresetMessagesB() {
        ChatMessage message1 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.b_message_1), null, "", 1);
        message1.setIndex(pendingMessages.size());
        messages.add(message1);

        ChatMessage message2 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.b_message_2), null, "", 1);
        message2.setIndex(pendingMessages.size());
        messages.add(message2);

        ChatMessage message3 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.b_message_3), null, "", 1);
        message3.setIndex(pendingMessages.size());
        messages.add(message3);

        messageAdapter.notifyDataSetChanged();
        messageList.scrollToPosition(messages.size() - 1);
    }

    /**
     * Same pattern with the four c_message strings.
     */
    private void addPresetMessagesC() {
        ChatMessage message1 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.c_message_1), null, "", 1);
        message1.setIndex(pendingMessages.size());
        messages.add(message1);

        ChatMessage message2 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.c_message_2), null, "", 1);
        message2.setIndex(pendingMessages.size());
        messages.add(message2);

        ChatMessage message3 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.c_message_3), null, "", 1);
        message3.setIndex(pendingMessages.size());
        messages.add(message3);

        ChatMessage message4 = new ChatMessage(0, "", "", "", "2", getResources().getString(R.string.c_message_4), null, "", 1);
        message4.setIndex(pendingMessages.size());
        messages.add(message4);

        messageAdapter.notifyDataSetChanged();
        messageList.scrollToPosition(messages.size() - 1);
    }


    /**
     * 发送回复
     */
    private void sendAutoReply(String request) {
        // Empty or null text means no reply. Apart from that the text's content is not used, and
        // the same canned replies are added every time.
        if (TextUtils.isEmpty(request))
            return;
        addAutoReplyMessages();
    }

    /**
     * 添加应答信息
     */
    private void addAutoReplyMessages() {
        // The first two replies pass 1 as the last constructor argument and the third passes 9.
        // The list is refreshed as a whole once all three are in.
        ChatMessage message1 = new ChatMessage(0, "", "", "", "1", getResources().getString(R.string.message_1), null, "", 1);
        message1.setIndex(pendingMessages.size());
        messages.add(message1);

        ChatMessage message2 = new ChatMessage(0, "", "", "", "1", getResources().getString(R.string.message_2), null, "", 1);
        message2.setIndex(pendingMessages.size());
        messages.add(message2);

        ChatMessage message3 = new ChatMessage(0, "", "", "", "1", getResources().getString(R.string.message_3), null, "", 9);
        message3.setIndex(pendingMessages.size());
        messages.add(message3);

        messageAdapter.notifyDataSetChanged();
        messageList.scrollToPosition(messages.size() - 1);
    }

    /**
     * The network check returns before anything is appended, so an offline send leaves
     * selectedEmojis untouched for another try.
     */
    @Override
    public void sendMessage() {
        if (!isNetworkEnable()) {
            showToast(R.string.network_anomalies);
            return;
        }

        ChatMessage message = new ChatMessage("1", selectedEmojis, 2);
        messages.addLast(message);
        messageAdapter.notifyItemInserted(messages.size() - 1);
        messageList.scrollToPosition(messages.size() - 1);

        StringBuffer bodySb = new StringBuffer("");
        StringBuffer pushMsg = new StringBuffer("");
        if (selectedEmojis.size() == 0) {
            return;
        }

        // Builds the body from name_count pairs and the push text from each emoji's equal string.
        // Entries A×3 and B×1 give "A_3,B_1," and "eqA eqB "; the trailing comma and space are
        // removed below.
        for (EmojiCount emojiCount : selectedEmojis) {
            bodySb.append(emojiCount.getEmoji().getEmojiName() + "_" + emojiCount.getCount() + ",");
            pushMsg.append(emojiCount.getEmoji().getEmojiEqual() + " ");
        }

        if (TextUtils.isEmpty(bodySb.toString()) || (TextUtils.isEmpty(pushMsg.toString()))) {
            return;
        }

        bodySb = bodySb.deleteCharAt(bodySb.length() - 1);
        pushMsg = pushMsg.deleteCharAt(pushMsg.length() - 1);

        LogUtil.log("message_body:" + bodySb.toString());
        LogUtil.log("push_content:" + pushMsg.toString());

        // emojiAdapter is non-null here, because a non-empty selection means recordEmoji ran and
        // created it. After logging, the selection is reset (list cleared, strip refreshed, count
        // label emptied and hidden) and then the canned replies are added.
        selectedEmojis.clear();
        emojiAdapter.notifyDataSetChanged();
        countText.setText("");
        emojiCountLayout.setVisibility(View.GONE);
        addAutoReplyMessages();

    }


    @Override
    public void onEmojiPanelClosed() {}

    @Override
    public void onEmojiSelected(Emoji emoji, Drawable emojiDrawable, int[] location) {

        if (!isNetworkEnable()) {
            showToast(R.string.network_anomalies);
            return;
        }
        //记录头像在窗口中的位置
        if (emojiLocation == null) {
            emojiLocation = new int[2];
            avatarView.getLocationInWindow(emojiLocation);
        }
        // Each accepted tap resets the progress view before the animation and the count update.
        progressView.resetProgress();

        //浮动表情
        flyEmojiAnimation(createEmojiImage(emojiDrawable), location);
        recordEmoji(emoji);
    }

    /**
     * Merges the tap into selectedEmojis as run-length counts. Only the last entry is compared,
     * and by reference, so taps A A B A give A×2, B×1, A×1.
     */
    private void recordEmoji(Emoji emoji) {
        boolean isExist = false;
        int emojiCount = 0;
        if (selectedEmojis.size() > 0) {
            EmojiCount count = selectedEmojis.get(selectedEmojis.size() - 1);
            if (count.getEmoji() == emoji) {
                isExist = true;
                emojiCount = count.getCount() + 1;
                // A run is capped at 99. The 100th consecutive tap starts a new entry with count
                // 1, so the label is cleared and a new item is inserted instead of showing x100.
                if (emojiCount > 99) {
                    selectedEmojis.add(new EmojiCount(emoji, 1));
                    isExist = false;
                    emojiCount = 0;
                } else {
                    count.setCount(emojiCount);
                }
            } else {
                selectedEmojis.add(new EmojiCount(emoji, 1));
            }
        } else {
            selectedEmojis.add(new EmojiCount(emoji, 1));
        }

        // On the first tap the adapter is created over the list itself, so the first entry appears
        // without a notify call and the count label is not set.
        if (emojiAdapter == null) {
            emojiAdapter = new EmojiAdapter(this, selectedEmojis);
            emojiRecycler.setAdapter(emojiAdapter);
        } else {
            // A merged tap only updates the count label, so a third tap of the same emoji shows
            // "x3". A new entry clears the label and inserts one item at the end.
            if (isExist) {
                countText.setText("x" + emojiCount);
            } else {
                countText.setText("");
                emojiAdapter.notifyItemInserted(selectedEmojis.size() - 1);
            }
        }
        emojiCountLayout.setVisibility(View.VISIBLE);

        vibrator.vibrate(vibratePattern, -1);
    }

    private List<EmojiCount> selectedEmojis;

    @Override
    public void onEmojiSelectedLimited(Emoji emoji, Drawable emojiDrawable, int[] location) {

        if (!isNetworkEnable()) {
            showToast(R.string.network_anomalies);
            return;
        }

        // Once 15 entries exist, every tap is refused, even one that would only raise the last
        // count, and the progress view is completed instead.
        if (selectedEmojis.size() >= 15) {
            progressView.completeProgress();
            return;
        }

        //记录头像在窗口中的位置
        if (emojiLocation == null) {
            emojiLocation = new int[2];
            avatarView.getLocationInWindow(emojiLocation);
        }
        progressView.resetProgress();
        flyEmojiAnimation(createEmojiImage(emojiDrawable), location);
        recordEmoji(emoji);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;

            // Emoji tab: hides the keyboard and quick panel and shows the send panel and progress
            // view.
            case R.id.btn_emoji:
                KeyboardUtil.setKeyboardVisible(this, inputEdit, false);
                quickPanel.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                emojiTabButton.setSelected(true);
                quickTabButton.setSelected(false);
                sendPanel.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.VISIBLE);
                break;

            // Quick-reply tab: shows the quick panel and the keyboard toggle, and hides the emoji
            // send controls.
            case R.id.btn_quick:
                KeyboardUtil.setKeyboardVisible(this, inputEdit, false);
                quickPanel.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                emojiSwitch.setVisibility(View.GONE);
                keyboardSwitch.setVisibility(View.VISIBLE);
                emojiTabButton.setSelected(false);
                quickTabButton.setSelected(true);
                sendPanel.setVisibility(View.GONE);
                break;

            // The keyboard toggle swaps to the smiley icon, hides both panels and opens the
            // keyboard; btn_smiley does the reverse.
            case R.id.btn_keyboard:
                emojiSwitch.setVisibility(View.VISIBLE);
                keyboardSwitch.setVisibility(View.GONE);
                bottomPanel.setVisibility(View.GONE);
                sendPanel.setVisibility(View.GONE);
                KeyboardUtil.setKeyboardVisible(this, inputEdit, true);
                break;

            case R.id.btn_smiley:
                emojiSwitch.setVisibility(View.GONE);
                keyboardSwitch.setVisibility(View.VISIBLE);
                bottomPanel.setVisibility(View.VISIBLE);
                sendPanel.setVisibility(View.GONE);
                KeyboardUtil.setKeyboardVisible(this, inputEdit, false);
                break;

            // Each quick reply is sent like typed text. Offline shows a toast and returns, blank
            // text is ignored, and otherwise the reply is appended and the canned replies follow.
            case R.id.txt_quick_1:
                if (!DensityUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, "无网络连接，请检查网络连接状态。", Toast.LENGTH_SHORT).show();
                    return;
                }

                String content1 = quickReply1.getText().toString();

                if (!TextUtils.isEmpty(content1.trim())) {
                    ChatMessage message = new ChatMessage("2", content1, 2);
                    messages.addLast(message);
                    messageAdapter.notifyItemInserted(messages.size() - 1);
                    messageList.scrollToPosition(messages.size() - 1);

                    sendAutoReply(content1);
                }
                break;
            case R.id.txt_quick_2:
                if (!DensityUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, "无网络连接，请检查网络连接状态。", Toast.LENGTH_SHORT).show();
                    return;
                }

                String content2 = quickReply2.getText().toString();

                if (!TextUtils.isEmpty(content2.trim())) {
                    ChatMessage message2 = new ChatMessage("2", content2, 2);
                    messages.addLast(message2);
                    messageAdapter.notifyItemInserted(messages.size() - 1);
                    messageList.scrollToPosition(messages.size() - 1);

                    sendAutoReply(content2);
                }
                break;
            case R.id.txt_quick_3:
                if (!DensityUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, "无网络连接，请检查网络连接状态。", Toast.LENGTH_SHORT).show();
                    return;
                }

                String content3 = quickReply3.getText().toString();

                if (!TextUtils.isEmpty(content3.trim())) {
                    ChatMessage message3 = new ChatMessage("2", content3, 2);
                    messages.addLast(message3);
                    messageAdapter.notifyItemInserted(messages.size() - 1);
                    messageList.scrollToPosition(messages.size() - 1);

                    sendAutoReply(content3);
                }
                break;
            case R.id.txt_quick_4:
                if (!DensityUtil.isNetworkAvailable(this)) {
                    Toast.makeText(this, "无网络连接，请检查网络连接状态。", Toast.LENGTH_SHORT).show();
                    return;
                }

                String content4 = quickReply4.getText().toString();

                if (!TextUtils.isEmpty(content4.trim())) {
                    ChatMessage message4 = new ChatMessage("2", content4, 2);
                    messages.addLast(message4);
                    messageAdapter.notifyItemInserted(messages.size() - 1);
                    messageList.scrollToPosition(messages.size() - 1);

                    sendAutoReply(content4);
                }
                break;

            case R.id.iv_icon:
            case R.id.ll_pop_invite:
                // Requests an invite link through ApiRequestSender with dataMgr; callBack casts
                // serialId 203 results to AddFriendLinkBean.
                ApiRequestSender.getInstance().getFriendsLink(dataMgr);
                break;
            default:
                break;
        }
    }

    @Override
    public boolean callBack(int serialId, int resultCode, String resultDesc, Object data) {

        // Returns true for serialId 203 whether it succeeded or not, and false for any other
        // serialId.
        if (serialId == 203) {
            if (resultCode == 0) {
                // On success with data, stores 3 under papa_share_type_wechat, tracks an analytics
                // event and shares the returned URL on the "wx_friend" channel. A null payload
                // does nothing.
                if (data != null) {
                    PreferenceUtil.putInt(this, "papa_share_type_wechat", 3); // 通过微信邀请链接
                    Analytics.getInstance().trackEvent(this, "添加好友_通过微信添加_邀请成功");
                    Product product = new Product();
                    product.setProductName(getResources().getString(R.string.share_friends_title));
                    product.setProductDesc(getResources().getString(R.string.share_friends_desc));
                    product.setShareType("1");
                    product.setShareUrl(((AddFriendLinkBean) data).getUrl());
                    ShareHelper2 helper = new ShareHelper2(this);
                    helper.share(product, "wx_friend");
                }
            } else {
                // On failure, resultDesc is shown as a toast.
                showToast(resultDesc);
            }
            return true;
        }
        return false;
    }


    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
                               int oldLeft, int oldTop, int oldRight, int oldBottom) {

        // Zero bottoms are skipped so the first layout pass does not count. The keyboard counts as
        // open when the bottom rises by more than keyboardThreshold: with a threshold of 640, a
        // bottom going from 1920 to 1100 is a drop of 820.
        if (oldBottom != 0 && bottom != 0 && (oldBottom - bottom > keyboardThreshold)) {
            LogUtil.log("监听到软键盘弹起...");
            // On the quick tab, the smiley toggle replaces the keyboard toggle while the keyboard
            // is up. In either tab, both panels are hidden.
            if (quickTabButton.isSelected()) {
                progressView.setVisibility(View.GONE);
                keyboardSwitch.setVisibility(View.GONE);
                emojiSwitch.setVisibility(View.VISIBLE);
            }
            bottomPanel.setVisibility(View.GONE);
            sendPanel.setVisibility(View.GONE);

        } else if (oldBottom != 0 && bottom != 0 && (bottom - oldBottom > keyboardThreshold)) {
            LogUtil.log("监听到软件盘关闭...");
        }

    }
}
