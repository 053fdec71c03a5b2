/*
 * Runs a screen where the user holds a pad to record a voice clip of up to 30 seconds, plays it
 * back, names it and uploads it, or shares a link that earns more recordings. A status field moves
 * through NORMAL, RECORDING, STOPPED and PLAYING as the pad's touch listener calls
 * startRecording/stopRecording and startPlaying/stopPlaying; one countdown timer drives the
 * recording display and another bounds playback. callBack takes the server replies for the
 * remaining recording count, the share link, the upload and the share report, and updates
 * remainTime, shareUrl and a per-user "has shared" flag kept in preferences. Permission results, a
 * share-result broadcast and onDestroy's release of timers, recorder and player tie this flow to
 * the Activity lifecycle.
 */
package com.minofen.papa.main.activity;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.permission.PermissionFail;
import com.minofen.papa.permission.PermissionSuccess;
import com.minofen.papa.permission.PermissionUtil;
import com.minofen.papa.protocol.bean.Product;
import com.minofen.papa.protocol.bean.RecordVoiceShareUrl;
import com.minofen.papa.protocol.bean.ShamVoiceRemainTime;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.ShareHelper;
import com.minofen.papa.util.StringUtils;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.widget.RoundlProgresWithNum;
import com.minofen.papa.widget.StatusBarUtil;

import java.io.File;

public class ShamVoiceRecordActivity extends ZAActivityBase implements View.OnClickListener {

    private ActionBarPanelAdapter leftPanel;
    /**
     * Registered in onCreate and unregistered in onDestroy, so it only listens while this screen
     * exists.
     */
    private ShareResultReceiver mShareResultReceiver;
    private RoundlProgresWithNum mRoundlProgresWithNum;
    private RelativeLayout rootLayout;
    private TextView countdownTimeTV;
    private RelativeLayout recordLayout;
    private LinearLayout normalLayout;
    private RelativeLayout permissionLayout;
    private TextView openBtn;
    private TextView countBalance;

    /**
     * Request code for the app-settings screen opened by the open button; onActivityResult does
     * not check it, and the permission check simply runs again in onResume when the user returns.
     */
    private static final int REQUEST_PRE_SET = 0x104;
    /**
     * Current step of the record/play cycle; the touch listener decides what a press or release
     * does from this value alone.
     */
    private int status = NORMAL;
    /**
     * Status values are compared with ==; the touch handler branches only on NORMAL, RECORDING,
     * STOPPED and PLAYING.
     */
    private static int RECORDING = 1;
    private static int PLAYING = 2;
    private static int PAUSEED = 3;
    private static int STOPPED = 4;
    private static int NORMAL = 0;
    private LinearLayout finishedLayout;
    private TextView time;
    private TextView recordBtn;
    private EditText voiceName;
    private TextView shareBtn;
    private TextView saveBtn;

    /**
     * Set when an upload starts and cleared in callBack, so repeated taps on save send one upload
     * at a time.
     */
    private boolean isSaving = false;
    /**
     * Holds the milliseconds still left on the 30-second recording countdown at its last tick, not
     * the elapsed time; e.g. 18000 after 12 seconds of recording, which gives a 12-second clip.
     */
    private long voiceLength = 0;
    private String mFileName;
    /**
     * Holds only the directory until setFileNameAndPath appends the file name, after which
     * playback and upload read the full path.
     */
    private String mFilePath;
    /**
     * Stays null until the share-link reply sets it.
     */
    private String shareUrl;  //分享地址
    
    private MediaRecorder mRecorder;
    private MediaPlayer mPlayer;
    /**
     * Created fresh for every playback by createTimer; kept so a second press or a reset can
     * cancel it.
     */
    private CountDownTimer thePlayerTimer;
    private ImageView recordStatusBtn;

    private TextView topTips;
    /**
     * Starts at -1 so that recording is refused until the server reports the real count.
     */
    private int remainTime = -1; //剩余的次数
    private TextView shareTips;

    /**
     * Runs 30 seconds with a tick each second and ends the recording itself if the user is still
     * holding the pad.
     */
    private CountDownTimer recordTimer = new CountDownTimer (1000 * 30, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {

            // Integer division truncates; 24300 ms left gives "24".
            String showtime = String.valueOf((int)(millisUntilFinished/1000)); //剩余的秒数
            voiceLength = millisUntilFinished;

            // Pads to two digits, so 7 seconds left shows "00:07".
            if (Integer.valueOf(showtime) < 10) {
                showtime = "0" + showtime;
            }
            countdownTimeTV.setText("00:" + showtime);
            // Counts elapsed seconds against the maximum of 30 set in initView; with 24 seconds
            // left the progress is 6.
            mRoundlProgresWithNum.setProgress(30-Integer.valueOf(showtime));
        }

        // Reached only when the pad is held for the full 30 seconds; leaves status STOPPED so the
        // next press plays the clip.
        @Override
        public void onFinish() {
            //倒计时时间到了，结束录音
            status = STOPPED;
            recordStatusBtn.setBackground(getResources().getDrawable(R.drawable.sg_record_stop));
            stopRecording();
        }

    };

    /**
     * Created on the thread that builds the activity; it ignores msg.what and just re-evaluates
     * the share tip, undoing the temporary "no recordings" text shown on a refused press.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            // The flag key is suffixed with the stored user_mobile value, so each account keeps
            // its own "has shared" mark; a value above 0 means shared at least once.
            if (PreferenceUtil.getInt(getApplicationContext(), "papa_voice_share_" + PreferenceUtil.getString(getApplicationContext(), "user_mobile"), 0) > 0) {
                if (remainTime < 1) {
                    shareTips.setText("没有录音条数了哦");
                    shareTips.setVisibility(View.VISIBLE);
                } else {
                    shareTips.setVisibility(View.GONE);
                }
            } else {
                shareTips.setText("分享一次可获得三条录音数");
                shareTips.setVisibility(View.VISIBLE);
            }

        }
    };


    /**
     * Builds the playback timer for the clip's length; e.g. voiceLength 18000 gives 30000 - 18000
     * = 12000 ms, ticking "11''", "10''"... until it stops the player.
     */
    private CountDownTimer createTimer (final long leftTime) {
        final CountDownTimer tempTimer = new CountDownTimer (leftTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String showtime = String.valueOf((int)(millisUntilFinished/1000)); //剩余的秒数
                time.setText(showtime + "''");
            }
            @Override
            public void onFinish() {
                //倒计时时间到了
                status = STOPPED;
                recordStatusBtn.setBackground(getResources().getDrawable(R.drawable.sg_record_stop));
                // 结束播放
                stopPlaying();
                // Puts back the full clip length once playback ends, e.g. "12''".
                time.setText(leftTime/1000 + "''");
            }
        };
        return tempTimer;
    }

    /**
     * Request code 1025 matches the permission request made in onResume; with access granted, the
     * recording pad and its tips are shown and the permission notice is hidden.
     */
    @PermissionSuccess(requestCode = 1025)
    private void grantMicPermissionSuccess() {
        LogUtil.d("PermissionSuccess() Success");
        topTips.setVisibility(View.VISIBLE);
        recordLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.VISIBLE);
        finishedLayout.setVisibility(View.GONE);
        shareBtn.setVisibility(View.VISIBLE);
        saveBtn.setVisibility(View.GONE);
        permissionLayout.setVisibility(View.GONE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the result to PermissionUtil so the methods annotated with request code 1025 can
        // react.
        PermissionUtil.onRequestPermissionsResult(this, requestCode, permissions, grantResults);
    }

    /**
     * Without access, every recording control is hidden and only the permission notice with its
     * open-settings button remains.
     */
    @PermissionFail(requestCode = 1025)
    private void grantMicPersmissionFail() {
        LogUtil.d("PermissionSuccess() failed");
        topTips.setVisibility(View.GONE);
        recordLayout.setVisibility(View.GONE);
        normalLayout.setVisibility(View.GONE);
        finishedLayout.setVisibility(View.GONE);
        shareBtn.setVisibility(View.GONE);
        saveBtn.setVisibility(View.GONE);
        permissionLayout.setVisibility(View.VISIBLE);
    }

    private void initView () {
        leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        // The single left action-bar item closes the screen.
        leftPanel.addPanel(getResources().getDrawable(R.drawable.sg_nav_backn), null);

        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType which, ActionBarPanelAdapter adapter, View view, int position) {
                finish();
            }
        });
        setActionBarTitle(getResources().getString(R.string.title_sham_voice));
        setActionBarTitleColor(getResources().getColor(R.color.colorWhite));

        mRoundlProgresWithNum = (RoundlProgresWithNum) findViewById(R.id.roundlProgresWithNum);
        mRoundlProgresWithNum.setProgress(0);
        // The maximum of 30 matches the 30-second recording limit, one unit per second.
        mRoundlProgresWithNum.setMax(30);

        rootLayout = (RelativeLayout) findViewById(R.id.rootLayout);
        // Tapping outside the fields hides the keyboard opened for the name input.
        rootLayout.setOnClickListener(this);

        topTips = (TextView) findViewById(R.id.sham_voice_record_top);

        recordLayout = (RelativeLayout) findViewById(R.id.layout_content);
        normalLayout = (LinearLayout) findViewById(R.id.layout_status_ok);
        countdownTimeTV = (TextView) findViewById(R.id.tv_countdown_time);

        countBalance = (TextView) findViewById(R.id.tv_count_balance);
        shareTips = (TextView) findViewById(R.id.tv_tips_share);
        // Runs before the count reply arrives, so remainTime is still -1 here; a user who has
        // already shared sees "no recordings" until callBack updates it.
        if (PreferenceUtil.getInt(getApplicationContext(), "papa_voice_share_" + PreferenceUtil.getString(getApplicationContext(), "user_mobile"), 0) > 0) {
            if (remainTime < 1) {
                shareTips.setText("没有录音条数了哦");
                shareTips.setVisibility(View.VISIBLE);
            } else {
                shareTips.setVisibility(View.GONE);
            }
        } else {
            shareTips.setText("分享一次可获得三条录音数");
            shareTips.setVisibility(View.VISIBLE);
        }

        finishedLayout = (LinearLayout) findViewById(R.id.layout_status_done);
        time = (TextView) findViewById(R.id.time);

        recordBtn = (TextView) findViewById(R.id.tv_record_again);
        recordBtn.setOnClickListener(this);

        voiceName = (EditText) findViewById(R.id.et_input_name);
        shareBtn = (TextView) findViewById(R.id.tv_share);
        shareBtn.setOnClickListener(this);
        saveBtn = (TextView) findViewById(R.id.tv_save);
        saveBtn.setOnClickListener(this);

        permissionLayout = (RelativeLayout) findViewById(R.id.layout_permission);
        openBtn = (TextView) findViewById(R.id.tv_open);
        openBtn.setOnClickListener(this);
        recordStatusBtn = (ImageView) findViewById(R.id.iv_sg_record);

        // Drives the whole cycle: a press in NORMAL records, a release in RECORDING stops, a press
        // in STOPPED plays and a press in PLAYING stops playback.
        recordLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Masking drops the pointer index, so multi-touch variants still match the down
                // and up cases.
                int action = event.getAction() & MotionEvent.ACTION_MASK;
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        if (status == NORMAL) {

                            // Also catches the initial -1, so the pad does nothing useful before
                            // the count reply.
                            if (remainTime < 1) {
                                // 提示没有次数了
                                shareTips.setText("没有录音条数了哦");
                                shareTips.setVisibility(View.VISIBLE);
                                // 3 秒后恢复提示
                                handler.sendEmptyMessageDelayed(1, 3000);
                                return true;
                            }
                            status = RECORDING;
                            //开始录音
                            recordStatusBtn.setBackground(getResources().getDrawable(R.drawable.sg_record_doing));
                            recordLayout.setBackgroundResource(R.drawable.sg_record_bg_big);
                            startRecording();
                            // The timer starts after the recorder, so its ticks measure the time
                            // the recorder has actually been running.
                            recordTimer.start();
                        } else if (status == STOPPED) {
                            status = PLAYING;
                            // 开始播放
                            recordStatusBtn.setBackground(getResources().getDrawable(R.drawable.sg_record_doing_image));
                            recordLayout.setBackgroundResource(R.drawable.sg_record_bg_big);
                            startPlaying();
                            //需要一个timer 去停止播放
                            thePlayerTimer = createTimer(30 * 1000 - voiceLength).start();

                        } else if (status == PLAYING) {
                            status = STOPPED;
                            // 结束播放
                            recordStatusBtn.setBackground(getResources().getDrawable(R.drawable.sg_record_stop));
                            stopPlaying();
                            // Cancelling keeps the timer's onFinish from running later and
                            // resetting the label and state again.
                            thePlayerTimer.cancel();
                        }
                        break;

                    case MotionEvent.ACTION_UP:
                        // A release matters only while recording; playback is toggled by presses,
                        // so releases in other states are ignored.
                        if (status == RECORDING) {
                            recordTimer.cancel();
                            mRoundlProgresWithNum.setProgress(0); //进度条值回归正常
                            // A clip under 3 seconds is discarded; e.g. voiceLength 28500 gives 30
                            // - 28 = 2 seconds, and 0 means no tick was recorded.
                            if (voiceLength == 0 || ((30 - (int) (voiceLength / 1000)) < 3)) {
                                // 录音太短
                                status = NORMAL;
                                voiceLength = 0;
                                //显示文案——录音时间太短了
                                showToast("录音时间太短了");
                                recordStatusBtn.setBackground(getResources().getDrawable(R.drawable.sg_record_start));
                                // Resets the pad and every layout to the first-visit state so the
                                // user can record again.
                                recordLayout.setBackgroundResource(R.drawable.sg_record_bg);
                                // 我这里把界面所有的恢复到最初始状态
                                //设置文案，替换文案
                                topTips.setVisibility(View.VISIBLE);
                                topTips.setText("可以录让你有安全感或者具有威慑坏人效果的话");
                                recordLayout.setVisibility(View.VISIBLE);
                                normalLayout.setVisibility(View.VISIBLE);
                                finishedLayout.setVisibility(View.GONE);
                                shareBtn.setVisibility(View.VISIBLE);
                                saveBtn.setVisibility(View.GONE);
                                permissionLayout.setVisibility(View.GONE);
                                countdownTimeTV.setText("00:30");

                            } else {
                                status = STOPPED;
                                //结束录音
                                recordStatusBtn.setBackground(getResources().getDrawable(R.drawable.sg_record_stop));
                                recordLayout.setBackgroundResource(R.drawable.sg_record_bg_big);
                                // Releases the recorder and switches to the finished layout, where
                                // the clip can be played, named and saved.
                                stopRecording();
                            }
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                        break;
                }

                // Consuming every event keeps the up events coming to this listener after the
                // down.
                return true;

            }
        });
    }

    /**
     * Plays whatever the last recording wrote to mFilePath; any failure is only logged, with
     * status already set to PLAYING by the caller.
     */
    private void startPlaying() {
        // 不一定可以播放
        File tempFile = new File(mFilePath);
        if (tempFile.exists()) {
            LogUtil.d("文件存在,大小是：" + tempFile.length());
        }
        try {
            mPlayer = new MediaPlayer();
            mPlayer.setDataSource(mFilePath);
            mPlayer.prepare();
            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mPlayer.start();
                }
            });
            // When the clip ends before the timer, status goes back to STOPPED so the next press
            // replays it.
            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    status = STOPPED;
                    //结束播放
                    recordStatusBtn.setBackground(getResources().getDrawable(R.drawable.sg_record_stop));
                    stopPlaying();
                }
            });

        } catch (Exception e) {

            LogUtil.d("startPlaying() failed");
        }
    }

    /**
     * Does nothing when the player was already released, so the completion callback and the
     * playback timer can both call it.
     */
    private void stopPlaying() {
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    public boolean callBack(int callbackId, int errorId, String msg, Object response) {

        switch (callbackId) {
            case 276: {
                if (errorId == 0) {
                    if (response != null) {
                        ShamVoiceRemainTime ttt = (ShamVoiceRemainTime) response;
                        // The count arrives as a string and must be numeric, since Integer.valueOf
                        // throws otherwise.
                        remainTime = Integer.valueOf(ttt.getRemainTimes());
                        countBalance.setText(ttt.getRemainTimes() + " 条录音数");
                        // A total above 1 is taken as proof of an earlier share, so the preference
                        // flag is set even on a fresh install.
                        if (Integer.valueOf(ttt.getAllTimes()) > 1) {
                            PreferenceUtil.putInt(this, "papa_voice_share_" + PreferenceUtil.getString(this, "user_mobile"), 1);// 分享过一次
                        }
                        if (PreferenceUtil.getInt(this, "papa_voice_share_" + PreferenceUtil.getString(this, "user_mobile"), 0) > 0) {
                            if (remainTime < 1) {
                                shareTips.setText("没有录音条数了哦");
                                shareTips.setVisibility(View.VISIBLE);
                            } else {
                                shareTips.setVisibility(View.GONE);
                            }
                        } else {
                            shareTips.setText("分享一次可获得三条录音数");
                            shareTips.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    showToast(msg);
                }
                break;
            }

            case 275: {
                // Cleared before the result check, so a failed upload can be retried with another
                // tap on save.
                isSaving = false;
                disMissProgressDialog();

                if (errorId == 0) {
                    Analytics.getInstance().onEvent(this, "3.4.0_伪装语音_录制完成保存_成功");

                    Intent intent = new Intent();
                    // Broadcasts that a new recording was saved, then lowers the local count by
                    // one to match the recording just used.
                    intent.setAction("com.minofen.papa.sham.record.result");
                    sendBroadcast(intent);
                    remainTime--;
                    countBalance.setText(remainTime + " 条录音数");
                    finish();
                } else {
                    Analytics.getInstance().onEvent(this, "3.4.0_伪装语音_录制完成保存_失败");
                    showToast(msg);
                }
                break;
            }

            case 279: {
                if (errorId == 0) {
                    if (response != null) {
                        // Stored for the share button; a failed reply leaves it null.
                        shareUrl = ((RecordVoiceShareUrl) response).getUrl();
                    }
                } else {
                    showToast(msg);
                }
                break;
            }

            case 280: {
                if (errorId == 0) {
                    // A reported share marks the flag and asks for the count again, so the count
                    // case above refreshes the balance and tip.
                    PreferenceUtil.putInt(this, "papa_voice_share_" + PreferenceUtil.getString(this, "user_mobile"), 1);// 分享过一次
                    ApiRequestSender.getInstance().getRemainingTimes(dataMgr);
                } else {
                    showToast(msg);
                }
                break;
            }

            default:
                break;
        }
        // Every case returns false.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the QQ and Qzone share request codes are forwarded to the Tencent SDK,
        // with the listener supplied by ShareHelper2.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_QQ_SHARE
                || requestCode == com.tencent.connect.common.Constants.REQUEST_QZONE_SHARE) {
            Tencent.onActivityResultData(requestCode, resultCode, data, new ShareHelper2(this).getUiListener());
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.rootLayout:
                hideInputMethod();
                break;
            case R.id.tv_record_again:
                Analytics.getInstance().onEvent(this, "3.4.0_伪装语音_重新录制");
                // Returns to NORMAL with no recorded length, so the next press starts a new
                // recording over the same file.
                voiceLength = 0;
                status = NORMAL;
                recordStatusBtn.setBackground(getResources().getDrawable(R.drawable.sg_record_start));
                topTips.setVisibility(View.VISIBLE);
                topTips.setText("可以录让你有安全感或者具有威慑坏人效果的话");
                recordLayout.setVisibility(View.VISIBLE);
                recordLayout.setBackgroundResource(R.drawable.sg_record_bg);
                countdownTimeTV.setText("00:30");
                normalLayout.setVisibility(View.VISIBLE);
                finishedLayout.setVisibility(View.GONE);
                shareBtn.setVisibility(View.VISIBLE);
                saveBtn.setVisibility(View.GONE);
                permissionLayout.setVisibility(View.GONE);
                mRoundlProgresWithNum.setProgress(0); //进度条值回归正常
                // Stops any running playback timer and player so neither can change the state
                // after the reset.
                if (thePlayerTimer != null) {
                    thePlayerTimer.cancel();
                }
                if (mPlayer != null && mPlayer.isPlaying()) {
                    stopPlaying();
                }
                break;
            case R.id.tv_share:
                Analytics.getInstance().onEvent(this, "3.4.0_伪装语音_分享录制链接");
                //分享
                Product product = new Product();
                product.setProductName("【怕怕】想要你帮我录制一条语音，可以在我不安的时候，给我安全感。");
                product.setProductDesc("怕怕安全出行，希望也能伴随你安全出行。");
                product.setShareType("1");
                // Passes whatever shareUrl holds; it is null until the share-link reply arrives.
                product.setShareUrl(shareUrl);
                new ShareHelper().share(this, 1008, product);
                break;
            case R.id.tv_save:
                Analytics.getInstance().onEvent(this, "3.4.0_伪装语音_录制完成保存按钮");
                //保存，
                // 保存的话，需要先做一个判断，
                // 首先，是not null
                // 然后，首个的字符不允许的输入空格
                // 再者，不能输入特殊字符
                String input = voiceName.getText().toString();

                // Checks run in order: a name is required, it cannot start with a space, and
                // StringUtils.isValidName must accept it.
                if (TextUtils.isEmpty(input)) {
                    showToast("请给您的录音起个名字");
                    return;
                }
                if (!TextUtils.isEmpty(input) && " ".equals(input.charAt(0) + "")) {
                    showToast("名字首位不可以是空格");
                    return;
                }
                if (!StringUtils.isValidName(input)) {
                    showToast("名字不能包含特殊字符哦");
                    return;
                }
                // Checked after validation, so invalid names still get their message while an
                // upload is in progress.
                if (isSaving) return;
                isSaving = true;
                showProgressDialog();
                // Uploads the file from the last recording under the typed name; the result
                // arrives in callBack, which clears isSaving.
                ApiRequestSender.getInstance().uploadCustomFakeVoice(dataMgr, mFilePath, input);
                break;
            case R.id.tv_open:

                // Opens this app's system details page by its package URI, where the user can
                // grant the denied permissions.
                Intent localIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                localIntent.setData(Uri.parse("package:" + getPackageName()));
                startActivityForResult(localIntent, REQUEST_PRE_SET);

                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The action bar and status bar share one color resource.
        setActionBarBackground(getResources().getColor(R.color.actionbar_voice_bg));
        StatusBarUtil.setStatusBarColor (this, getResources().getColor (R.color.actionbar_voice_bg));
        setContentView(R.layout.activity_record_synthetical_voice);

        Analytics.getInstance().onEvent(this, "3.4.0_伪装语音_录音页面PV");

        initView();

        // Both requests run asynchronously and answer through callBack: the remaining count and
        // the share link.
        ApiRequestSender.getInstance().getRemainingTimes(dataMgr);

        ApiRequestSender.getInstance().createShareUrl(dataMgr);

        mShareResultReceiver = new ShareResultReceiver();
        IntentFilter filter = new IntentFilter("com.minofen.papa.my.voice.share.result");
        // A broadcast with this action triggers a report of the share to the server.
        registerReceiver(mShareResultReceiver, filter);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the receiver registered in onCreate and stops both timers so no callback
        // touches the views after destruction.
        unregisterReceiver(mShareResultReceiver);
        recordTimer.cancel();
        if (thePlayerTimer != null) {
            thePlayerTimer.cancel();
        }
        if (mRecorder != null) {
            // MediaRecorder.stop throws when nothing valid was recorded, so the failure is logged
            // and release still runs.
            try {
                mRecorder.stop();
            } catch (Exception e) {
                LogUtil.d("stop() failed");
            }
            mRecorder.release();
            mRecorder = null;
        }
        if (mPlayer != null) {
            mPlayer.stop();
            mPlayer.release();
            mPlayer = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runtime permission requests exist only from API 23; running on every resume also
        // re-checks after the user returns from the settings page.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            PermissionUtil.needPermission(this, 1025, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
    }

    public void setFileNameAndPath() {
        try {
            // 设置录音文件名称，其实是一个路径，在哪个文件夹里面存储的录音，以及名字是什么
            // 设置后缀, 有好几种后缀的类型
            mFileName = "shamVoice_temp.mp3";
            // The clip lives in a SoundRecorder directory at the root of external storage.
            mFilePath = Environment.getExternalStorageDirectory().getAbsolutePath() + "/SoundRecorder/";
            File f = new File(mFilePath);

            if (!f.exists()) {
                // mkdir creates only this one directory level, which works because its parent is
                // the storage root.
                f.mkdir();
            }
            // The name is fixed, so each recording replaces the previous one.
            mFilePath = mFilePath + mFileName;

            File tempFile = new File(mFilePath);
            // Any failure here is logged only, and the recorder later receives the path unchanged.
            if (!tempFile.exists()) {
                tempFile.createNewFile();
            }
        } catch (Exception e) {
            LogUtil.d("setFileNameAndPath() failed");
        }
    }


    /**
     * Called on the press that starts recording; any configuration or start failure is only
     * logged, leaving a recorder that stopRecording still stops and releases.
     */
    public void startRecording() {
        setFileNameAndPath();
        try {
            // MediaRecorder needs the source before the output format, the encoder after the
            // format, and prepare() before start(); these calls follow that order.
            mRecorder = new MediaRecorder();
            // 设置录音文件来源，麦克风
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置输出格式
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            // 设置输出文件
            mRecorder.setOutputFile(mFilePath);
            // 设置录音编码信息，比如说使用哪个音频编码器进行存储
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
            // 设置声道（单声道）
            mRecorder.setAudioChannels(1);
            // 设置录音采样率，采样率越高，文件的质量也就越上乘
            mRecorder.setAudioSamplingRate(44100);
            // 设置比特率
            mRecorder.setAudioEncodingBitRate(192000);
            // 准备录音配置
            mRecorder.prepare();
            // 开始录音
            mRecorder.start();
        } catch (Exception e) {
            LogUtil.d("prepare() failed");
        }
    }

    public void stopRecording() {
        if (mRecorder != null) {
            try {
                mRecorder.stop();
            } catch (Exception e) {
                // When stop() throws, a new recorder replaces the field so the release() below
                // still has an object to call.
                mRecorder = null;
                mRecorder = new MediaRecorder();
            }
            mRecorder.release();
            mRecorder = null;
        }

        //设置文案，替换文案
        topTips.setVisibility(View.VISIBLE);
        topTips.setText("录完啦，看看是不是你想要的效果");
        recordLayout.setVisibility(View.VISIBLE);
        normalLayout.setVisibility(View.GONE);
        finishedLayout.setVisibility(View.VISIBLE);
        shareBtn.setVisibility(View.GONE);
        saveBtn.setVisibility(View.VISIBLE);
        permissionLayout.setVisibility(View.GONE);
        // Shows the clip length from the countdown; voiceLength 18000 gives 30 - 18 = 12, shown as
        // "12''".
        time.setText((30 - (int) (voiceLength / 1000)) + "''");

    }

    /**
     * Receives the share-result broadcast registered in onCreate.
     */
    public class ShareResultReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reports the share to the server; the reply comes back through the share-report case
            // in callBack.
            ApiRequestSender.getInstance().fakeVoiceShareCallback(dataMgr);
        }
    }
}
