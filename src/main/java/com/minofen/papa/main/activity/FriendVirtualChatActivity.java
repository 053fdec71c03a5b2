/*
 * Shows a scripted chat with one of three friends chosen by the memberId extra, filling
 * messageList from string resources for ChatListAdapter. Sending text, an image or emojis only
 * appends to messageList, then getReceiveData adds a canned reply and an empty-text entry from
 * memberId. In sendEmoji, setSendAnim flies an image to the avatar, refreshSendEmojiList adds the
 * emoji to the sendEmojiList tray, and onSend later turns the whole tray into one message. For
 * repeats, sendEmoji and cancelEmoji set isLong on the main thread while an EmojiLongPressTask
 * thread polls it. The root height shrinks by the keyboard height while the keyboard shows.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meizu.cloud.pushsdk.util.MzSystemUtils;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.chat.adapter.EmojiPanelAdapter;
import com.minofen.papa.group.config.ChatMessage;
import com.minofen.papa.group.config.Emoji;
import com.minofen.papa.group.config.EmojiCount;
import com.minofen.papa.main.adapter.ChatListAdapter;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.Keyboard;
import com.minofen.papa.widget.KeyboardHeightHelper;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.smartrefreshlayout.SmartRefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.component.RefreshLayout;
import com.minofen.papa.widget.smartrefreshlayout.listener.OnRefreshListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import com.readystatesoftware.systembartint.SystemBarTintManager;

public class FriendVirtualChatActivity extends ZAActivityBase implements
        View.OnClickListener,OnRefreshListener, Keyboard.KeyboardEventListener{
    private Keyboard keyboard;
    private ListView listView;
    private ChatListAdapter chatAdapter;
    /**
     * Backing list passed to ChatListAdapter; every change made here is followed by
     * notifyDataSetChanged.
     */
    private List<ChatMessage> messageList = new ArrayList<ChatMessage>();
    /**
     * Emoji tray passed to EmojiPanelAdapter; each entry pairs an emoji with its repeat count, and
     * onSend empties it after copying it into a message.
     */
    private List<EmojiCount> sendEmojiList = new ArrayList<>();
    private TextView name;
    private CircleImageView chatHead;
    private SmartRefreshLayout refresh;
    private RecyclerView sendEmoji;
    /**
     * Shows the repeat count of the last tray entry, such as x4 or x99+, and is blank while that
     * entry has a count of 1.
     */
    private TextView sendEmojiCount;
    private EmojiPanelAdapter sendEmojiAdapter;
    /**
     * Made visible by setSendAnim and hidden again by onSend.
     */
    private LinearLayout llSend;
    /**
     * Host for the per-animation layers that createAnimLayout adds.
     */
    private FrameLayout flAnimLayout;
    private RelativeLayout rlRoot;
    /**
     * Screen height minus status bar height, computed once in onCreate and used as the root height
     * while the keyboard is hidden.
     */
    private int contentHeight;
    /**
     * 好友ID
     */
    private String memberId;
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        StatusBarUtil.setColor(this,
                Color.parseColor("#ffffff"));
        // Dark status bar icons on a white bar: a Meizu helper on Meizu devices, the light status
        // bar flag on API 23 and up.
        if (MzSystemUtils.isBrandMeizu(getApplicationContext())) {
            AppHelper.setMeizuStatusBarDark(getWindow(),true);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            // Below API 23, where the flag is not available, a gray tint is drawn behind the
            // status bar instead.
            SystemBarTintManager tintManager = new SystemBarTintManager(this);
            tintManager.setStatusBarTintEnabled(true);
            tintManager.setStatusBarTintColor(Color.parseColor("#808080"));
        }
        setContentView(R.layout.activity_virtual_chat);
        memberId = getIntent().getStringExtra("memberId");
        name = (TextView) findViewById(R.id.chat_title);
        refresh = (SmartRefreshLayout)findViewById(R.id.smartRefreshLayout);
        this.listView = (ListView) findViewById(R.id.list_msg);
        llSend = (LinearLayout) findViewById(R.id.ll_send);
        chatHead = (CircleImageView) findViewById(R.id.iv_avatar);
        flAnimLayout=(FrameLayout)findViewById(R.id.fl_anim_layout);
        sendEmoji = (RecyclerView) findViewById(R.id.rv_emojis);
        sendEmojiCount = (TextView) findViewById(R.id.send);
        refresh = (SmartRefreshLayout) findViewById(R.id.smartRefreshLayout);
        refresh.setOnRefreshListener(this);
        this.keyboard = (Keyboard) this.findViewById(R.id.keyboard);
        // Keyboard events such as sendText, sendEmoji, sendImage and cancelEmoji come back to this
        // activity.
        this.keyboard.setOnEventKeybioardListener(this);

        findViewById(R.id.img_back).setOnClickListener(this);
        findViewById(R.id.right_tv).setOnClickListener(this);
        // Horizontal row showing the tray entries from sendEmojiList.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sendEmoji.setLayoutManager(layoutManager);
        sendEmojiAdapter = new EmojiPanelAdapter(this,sendEmojiList);
        sendEmoji.setAdapter(sendEmojiAdapter);

        chatAdapter = new ChatListAdapter(this, messageList, this);

        listView.setAdapter(this.chatAdapter);
        // Touching down on the message list hides the input method.
        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideInputMethod();
                        break;
                }
                // Returning false leaves the event to the list, so it still scrolls and handles
                // taps.
                return false;
            }
        });

        rlRoot = (RelativeLayout) findViewById(R.id.rl_root);
        int[] size = DensityUtil2.getScreenSize(this);
        int barHeight = DensityUtil2.getStatusBarHeight(this);
        // For example, a 1920 px tall screen with a 72 px status bar gives 1848.
        contentHeight = size[1] - barHeight;
        KeyboardHeightHelper.register(this, new KeyboardHeightHelper.KeyboardListener() {
            @Override
            public void onKeyboardHide(int i) {
                ViewGroup.LayoutParams params = rlRoot.getLayoutParams();
                params.height = contentHeight;
                rlRoot.setLayoutParams(params);
                if (messageList.size()!=0) {
                    listView.setSelection(listView.getBottom());
                }
            }

            @Override
            public void onKeyboardShow(int i) {
                ViewGroup.LayoutParams params = rlRoot.getLayoutParams();
                // With contentHeight 1848 and a 700 px keyboard the root becomes 1148 px tall;
                // onKeyboardHide sets it back to 1848.
                params.height = contentHeight - i;
                rlRoot.setLayoutParams(params);
                if (messageList.size()!=0) {
                    listView.setSelection(listView.getBottom());
                }
            }
        });
        //页面打开键盘就弹出键盘
        new Handler(Looper.myLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                keyboard.showKeyboard();
            }
        },500);
        // Runs last because the fixtures use name, chatHead, chatAdapter and listView, all set up
        // above.
        initVirtualData();
    }

    /**
     * 创建动画层
     */
    private ViewGroup createAnimLayout() {
        // A new transparent full-size layer is added to flAnimLayout on every call, so each flying
        // emoji gets its own layer.
        LinearLayout rootView=new LinearLayout(this);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        rootView.setLayoutParams(lp);
        rootView.setId(Integer.MAX_VALUE - 1);
        rootView.setBackgroundResource(android.R.color.transparent);
        flAnimLayout.addView(rootView);
        return rootView;
    }

    /**
     * 将View添加到动画层并设置动画初始位置
     */
    private View addViewToAnimLayout(final View view, int left, int top) {
        // Only sets a 45 dp square size and the left and top margins; the caller is the one that
        // adds the view to a layer.
        int width = DensityUtil2.dp2px(this,45);
        int height = DensityUtil2.dp2px(this,45);
        LinearLayout.LayoutParams lp=new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.height = height;
        lp.width = width;
        lp.leftMargin = left;
        lp.topMargin = top;
        view.setLayoutParams(lp);
        return view;
    }

    /**
     * Animates startView from location to the avatar in two 300 ms phases, then pulses the avatar;
     * chatHead is made visible first so its position can be read.
     */
    public synchronized  void setSendAnim(View startView,int[] location) {
        llSend.setVisibility(View.VISIBLE);
        chatHead.setVisibility(View.VISIBLE);
        int[] endLocation = new int[2];
        // Target point is the avatar's top-left corner in window coordinates.
        chatHead.getLocationInWindow(endLocation);
        // startView must have no parent yet, since it is added to the new layer below; createImage
        // returns a fresh view for this.
        View moveView = addViewToAnimLayout(startView,location[0],location[1]);
        ViewGroup animLayout = createAnimLayout();
        animLayout.addView(moveView);
        // Measuring with unspecified specs gives the view a measured height before any layout
        // pass; it is used as the starting translationY, so the image begins one height above its
        // margin position.
        moveView.measure(View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0,View.MeasureSpec.UNSPECIFIED));

        // With location (300, 1500) and the avatar at (40, 120), the view moves -260 in x and
        // -1380 in y, reaching -130 and -690 after the first phase. It lands on the avatar only
        // when the layer's origin sits at the window origin.
        int xLength = endLocation[0]-location[0];
        int yLength = endLocation[1]-location[1];

        ObjectAnimator translateAnimatorx1 = ObjectAnimator.ofFloat(moveView, "translationX", 0,  xLength /2).setDuration(300);
        ObjectAnimator translateAnimatory1 = ObjectAnimator.ofFloat(moveView, "translationY", -moveView.getMeasuredHeight(),  yLength/2).setDuration(300);
        ObjectAnimator scaleAnimatorx1 = ObjectAnimator.ofFloat(moveView, "scaleX", 1f, 2.0f).setDuration(300);
        ObjectAnimator scaleAnimatory1 = ObjectAnimator.ofFloat(moveView, "scaleY", 1f, 2.0f).setDuration(300);

        ObjectAnimator translateAnimatorx2 = ObjectAnimator.ofFloat(moveView, "translationX",  xLength /2,  xLength).setDuration(300);
        ObjectAnimator translateAnimatory2 = ObjectAnimator.ofFloat(moveView, "translationY",  yLength/2,  yLength).setDuration(300);
        ObjectAnimator scaleAnimatorx2 = ObjectAnimator.ofFloat(moveView, "scaleX", 2.0f, 0f).setDuration(300);
        ObjectAnimator scaleAnimatory2 = ObjectAnimator.ofFloat(moveView, "scaleY", 2.0f, 0f).setDuration(300);
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(moveView,"alpha",1.0f,0.5f).setDuration(300);
        ObjectAnimator rotationAnimator1 = ObjectAnimator.ofFloat(chatHead,"scaleX",1.0f,1.3f,1.0f).setDuration(300);
        ObjectAnimator rotationAnimator2 = ObjectAnimator.ofFloat(chatHead,"scaleY",1.0f,1.3f,1.0f).setDuration(300);
        AnimatorSet animatorset=new AnimatorSet();
        // The first translate with the 1x-to-2x scale runs first, then the alpha fade together
        // with the second translate and the 2x-to-0 shrink, and only after the fade ends the
        // avatar pulse, about 900 ms in all.
        animatorset.play(translateAnimatorx1).with(translateAnimatory1)
                .with(scaleAnimatorx1).with(scaleAnimatory1).before(alphaAnimator);
        animatorset.play(alphaAnimator).with(translateAnimatorx2).with(translateAnimatory2)
                .with(scaleAnimatorx2).with(scaleAnimatory2);
        animatorset.play(rotationAnimator1).with(rotationAnimator2).after(alphaAnimator);
        animatorset.start();
    }

    @Override
    public boolean callBack(int i, int j, String s, Object o) {
        return false;
    }

    public void startImageCapture() {
        // Opens the album screen with num set to 1; the result comes back to onActivityResult
        // under request code 101.
        Intent intent = new Intent(this, PaPaAlbumActivity.class);
        intent.putExtra("num", 1);
        startActivityForResult(intent, 101);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Accepts only request 101 with result 1002, and sends just the first path from the images
        // extra; an empty list sends nothing.
        if (requestCode == 101 && resultCode == 1002) {
            ArrayList<String> imgs = data.getStringArrayListExtra("images");
            if (imgs.size() != 0) {
                sendPPImage(imgs.get(0));
            }
        }
    }

    private void onSendStr(String text) {
        // Missing preferences give empty strings for the id and the avatar name. The text is only
        // appended locally, and getReceiveData adds the canned reply after it.
        String user_id = PreferenceUtil.getString(this, "user_id", "");
        String image_name = PreferenceUtil.getString(this,"image_name","");
        ChatMessage message = new ChatMessage(0,user_id, UrlUtils.getAvatarUrl(user_id,image_name),"","2",text,null,"",2);
        messageList.add(message);
        getReceiveData();
    }

    @Override
    public void showInputKey(boolean isOpen) {
        if (isOpen) {
            openKeyboard();
        } else {
            hideInputMethod();
        }

    }

    @Override
    public void sendImage() {
        // Below API 23 the album opens at once; from 23 on, the storage permission is requested
        // under code 1042, the same code that grantAlbumPermissionSuccess and
        // grantAlbumPersmissionFail carry.
        if (Build.VERSION.SDK_INT < 23) {
            startImageCapture();
        }else {//Android 6.0权限处理
            PermissionUtil.needPermission(this, 1042,Manifest.permission.
                    WRITE_EXTERNAL_STORAGE);
        }
    }
    @Override
    public void sendText(String string) {
        onSendStr(string);
    }

    /**
     * Written on the main thread by sendEmoji and cancelEmoji, and polled every 100 ms by the
     * EmojiLongPressTask thread, which keeps adding emojis while it is true.
     */
    boolean isLong = false;
    @Override
    public void sendEmoji(Emoji emoji, int count, Drawable drawable, int[] location) {
        // Without a stored token nothing is animated or added, and a login prompt is shown
        // instead.
        if (TextUtils.isEmpty(PreferenceUtil.getString(this, "token", ""))) {
            Toast.makeText(this,R.string.pp_please_login,Toast.LENGTH_SHORT).show();
            return;
        }
        // A count of 1 sends a single emoji, a count of 2 starts repeating until cancelEmoji, and
        // any other count does nothing.
        if (count == 1) {
            View moveView = createImage(drawable);
            setSendAnim(moveView,location);
            refreshSendEmojiList(emoji);
            // The tray is flushed 1000 ms later; emojis added in the meantime join the same
            // message, and if an earlier onSend has already emptied the tray, this call returns
            // early.
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    onSend();
                }
            },1000);

        } else if (count == 2) {
            // The flag must be set before the thread starts, or its while loop would see false and
            // go straight to the delayed send.
            isLong = true;
            new Thread(new EmojiLongPressTask(this,drawable,location,emoji)).start();
        }
    }

    @Override
    public void cancelEmoji() {
        // Ends the repeat loop; the worker thread then posts EmojiSendTask, so the tray is sent
        // 1000 ms later.
        isLong = false;
    }

    //连续发送相同表情时累加数量
    final void refreshSendEmojiList(Emoji emoji) {
        // Only the last entry is compared, so sending A, A, B, A gives three entries counted 2, 1
        // and 1.
        if (sendEmojiList.size() > 0) {
            EmojiCount count = sendEmojiList.get(sendEmojiList.size()-1);
            // Emojis are compared by reference with ==.
            if (count.getEmoji() == emoji) {
                int i = count.getCount();
                count.setCount(++i);
                // The label caps at x99+ while the stored count keeps growing: a count of 98
                // becomes 99 and shows x99+.
                if (i >=99) {
                    sendEmojiCount.setText("x99+");
                } else {
                    sendEmojiCount.setText("x" + i);
                }

            } else {
                // A new run starts at 1, so the label is cleared.
                sendEmojiList.add(new EmojiCount(emoji,1));
                sendEmojiCount.setText("");
            }
        } else {
            sendEmojiList.add(new EmojiCount(emoji,1));
            sendEmojiCount.setText("");
        }
        // Refreshes the tray row and gives one short buzz: wait 50 ms, vibrate 50 ms, and the
        // repeat index -1 means no repeat.
        sendEmojiAdapter.notifyDataSetChanged();
        ((Vibrator)getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{50,50},-1);
    }

    private void sendPPImage(String filePath) {
        String user_id = PreferenceUtil.getString(this, "user_id", "");
        String image_name = PreferenceUtil.getString(this,"image_name","");
        // Builds an image message from the picked file path, using the user's id and avatar name
        // from preferences; getReceiveData then adds the canned reply.
        ChatMessage chatMessage = new ChatMessage(0,0,user_id,
                UrlUtils.getAvatarUrl(user_id,image_name),"男","2",
                Uri.fromFile(new File(filePath)),Uri.fromFile(new File(filePath)),"",0,7);
        messageList.add(chatMessage);
        getReceiveData();
    }

    public void onSend() {
        // An empty tray returns early, so extra delayed calls that arrive after a flush add
        // nothing.
        if (sendEmojiList.size()==0) return;
        String user_id = PreferenceUtil.getString(this, "user_id", "");
        String image_name = PreferenceUtil.getString(this,"image_name","");
        // The message gets its own copy, since sendEmojiList is cleared and reused below.
        List<EmojiCount> emojis = new ArrayList<>();
        emojis.addAll(sendEmojiList);
        ChatMessage emojiMessage = new ChatMessage(0,user_id, UrlUtils.getAvatarUrl(user_id,image_name),"","2","",emojis,"",3);
        messageList.add(emojiMessage);
        getReceiveData();
        sendEmojiList.clear();
        sendEmojiCount.setText("");
        sendEmojiAdapter.notifyDataSetChanged();
        // Hides the send bar and the avatar until the next setSendAnim shows them again.
        llSend.setVisibility(View.GONE);
        chatHead.setVisibility(View.INVISIBLE);
    }


    @Override
    public void onClick(View v) {
        // img_back hides the input method before finishing; right_tv only shows a toast.
        switch (v.getId()){
            case R.id.img_back:
                hideInputMethod();
                finish();
                break;
            case R.id.iv_right:
                ApiRequestSender.getInstance().getFriendsLink(dataMgr);
                break;
            case R.id.right_tv:
                showToast("请添加真实好友");
                break;

        }

    }

    /**
     *发送接收消息
     */
    private void getReceiveData(){
        // Each send adds two entries from memberId: the thanks_papa text, and an empty-text entry
        // built like the last fixture message.
        ChatMessage receiveBean = new ChatMessage(0,
                memberId, "","", "2", getResources().getString(R.string.thanks_papa), null,"",5);
        messageList.add(receiveBean);
        ChatMessage system = new ChatMessage(0,
                memberId, "","", "2", "",null,"",4);
        messageList.add(system);
        chatAdapter.notifyDataSetChanged();
        // Scrolls to the last index, for example position 9 when the list holds 10 messages.
        listView.setSelection(messageList.size() - 1);
    }

    private void initVirtualData() {//3个虚拟好友
        // Stores true under the memberId key in preferences each time this screen opens.
        PreferenceUtil.putBoolean(this,memberId,true);
        // Calling equals on the literal tolerates a null memberId; any id other than these three
        // leaves the list empty and the avatar unset here.
        if("papa001".equals(memberId)) {
            getLadyData();
            chatHead.setImageResource(R.drawable.pp_friend_m_01);
        }else if("papa002".equals(memberId)) {
            getErniuData();
            chatHead.setImageResource(R.drawable.pp_friend_m_02);
        }else if("papa003".equals(memberId)) {
            getMoMoData();
            chatHead.setImageResource(R.drawable.pp_friend_m_03);
        }
    }

    private void getLadyData() {
        name.setText(R.string.pp_lady_vir);
        // Clears first, so the fixture replaces whatever the list held; it then adds five
        // messages: an emoji entry with count 15, three texts, and an empty-text entry.
        messageList.clear();
        List<EmojiCount> emojis = new ArrayList<>();
        emojis.add(new EmojiCount(Emoji.EMOJI_4,15));
        ChatMessage send = new ChatMessage(0,"papa001", "","", "1", "",emojis,"",1);
        messageList.add(send);
        ChatMessage lady1 = new ChatMessage(0,
                "papa001", "","", "2", getResources().getString(R.string.pp_lady_word1),null,"",0);
        messageList.add(lady1);
        ChatMessage lady2 = new ChatMessage(0,
                "papa001", "","", "2", getResources().getString(R.string.pp_lady_word2),null,"",0);
        messageList.add(lady2);
        ChatMessage lady3 = new ChatMessage(0,
                "papa001", "","", "2", getResources().getString(R.string.pp_lady_word3),null,"",5);
        messageList.add(lady3);
        ChatMessage system = new ChatMessage(0,
                "papa001", "","", "2", "",null,"",4);
        messageList.add(system);
        chatAdapter.notifyDataSetChanged();
        // Posted so that the selection runs after the list has handled the data change.
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(messageList.size() - 1);
            }
        });
    }

    /**
     * Same five-message shape as getLadyData, using papa003's strings, EMOJI_1 and its own title.
     */
    private void getMoMoData() {
        name.setText(R.string.pp_lady_momo_vir);
        messageList.clear();
        List<EmojiCount> emojis = new ArrayList<>();
        emojis.add(new EmojiCount(Emoji.EMOJI_1,15));
        ChatMessage send = new ChatMessage(0,"papa003", "","", "1", "",emojis,"",1);
        messageList.add(send);
        ChatMessage lady1 = new ChatMessage(0,
                "papa003", "","", "2", getResources().getString(R.string.pp_lady_momo_word1),null,"",0);
        messageList.add(lady1);
        ChatMessage lady2 = new ChatMessage(0,
                "papa003", "","", "2", getResources().getString(R.string.pp_lady_momo_word2),null,"",0);
        messageList.add(lady2);
        ChatMessage lady3 = new ChatMessage(0,
                "papa003", "","", "2", getResources().getString(R.string.pp_lady_momo_word3),null,"",5);
        messageList.add(lady3);
        ChatMessage system = new ChatMessage(0,
                "papa003", "","", "2", "",null,"",4);
        messageList.add(system);
        chatAdapter.notifyDataSetChanged();
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(messageList.size() - 1);
            }
        });
    }



    /**
     * Same shape again for papa002 with EMOJI_15; its third text is thanks_papa, the same text
     * that getReceiveData appends.
     */
    private void getErniuData() {
        name.setText(R.string.pp_erniu_vir);
        messageList.clear();
        List<EmojiCount> emojis = new ArrayList<>();
        emojis.add(new EmojiCount(Emoji.EMOJI_15,15));
        ChatMessage send = new ChatMessage(0,"papa002", "","", "1", "",emojis,"",1);
        messageList.add(send);
        ChatMessage lady1 = new ChatMessage(0,
                "papa002", "","", "2", getResources().getString(R.string.pp_erniu_word1),null,"",0);
        messageList.add(lady1);
        ChatMessage lady2 = new ChatMessage(0,
                "papa002", "","", "2", getResources().getString(R.string.pp_erniu_word2),null,"",0);
        messageList.add(lady2);
        ChatMessage lady3 = new ChatMessage(0,
                "papa002", "","", "2", getResources().getString(R.string.thanks_papa),null,"",5);
        messageList.add(lady3);
        ChatMessage system = new ChatMessage(0,
                "papa002", "","", "2", "",null,"",4);
        messageList.add(system);
        chatAdapter.notifyDataSetChanged();
        listView.post(new Runnable() {
            @Override
            public void run() {
                listView.setSelection(messageList.size() - 1);
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Forwards the result to PermissionUtil together with this activity.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    final ImageView createImage(Drawable drawable) {
        // Returns a new ImageView on each call, because every animation adds its image to a new
        // layer and an Android view can have only one parent.
        ImageView iv = new ImageView(this);
        iv.setImageDrawable(drawable);
        return iv;
    }

    /**
     * Request code 1042 matches the one used in sendImage.
     */
    @PermissionSuccess(requestCode = 1042)
    private void grantAlbumPermissionSuccess() {
        startImageCapture();
    }

    @PermissionFail(requestCode = 1042)
    private void grantAlbumPersmissionFail() {
        showToast(getResources().getString(R.string.open_permissions));
    }
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Only ends the refresh indicator after 2000 ms; nothing is loaded.
        refreshLayout.getLayout().postDelayed(new Runnable() {
            @Override
            public void run() {
                refresh.finishRefresh();
            }
        }, 2000);
    }
}
