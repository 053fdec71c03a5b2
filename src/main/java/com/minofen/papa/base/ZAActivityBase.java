/*
 * Base activity that, in onCreate, joins the application's activity stack, registers with the
 * shared ProtocolClient and an IServiceDataMgr, applies the locale and status bar style, and
 * registers two broadcast receivers; onDestroy undoes each registration. Protocol results reach
 * eventCallback, which handles the session-ending result code and request codes 313, 314 and 324
 * itself and passes any other code to the subclass's callBack. One receiver opens a dialog when a
 * cached friend asks to see the location, and its buttons send requests 313 or 314, whose results
 * come back through eventCallback. The other receiver shows a screenshot preview that a Handler
 * hides after six seconds. One progress dialog field is shared by the show and dismiss methods.
 */
package com.minofen.papa.base;

import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.facebook.CallbackManager;
import com.google.gson.reflect.TypeToken;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.common.account.AppSessionHelper;
import com.minofen.papa.datamanager.DataEventListener;
import com.minofen.papa.datamanager.DataManagerFactory;
import com.minofen.papa.datamanager.IServiceDataMgr;
import com.minofen.papa.group.activity.AddFriendDetailActivity;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.main.activity.InputPwdActivity;
import com.minofen.papa.main.activity.ProtectStartActivity;
import com.minofen.papa.main.activity.WaitWarningActivity;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.Messages;
import com.minofen.papa.protocol.bean.WebsocketDataBean;
import com.minofen.papa.protocol.dispatch.ClientHolder;
import com.minofen.papa.protocol.dispatch.ProtocolClient;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.CryptoUtil;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.JsonUtils;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.locale.LocaleHelper;
import com.minofen.papa.widget.StatusBarUtil;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Locale;

/**
 * Activity基类.
 * <p>
 * 本类加载了ProtocolClient以及相关广播处理，默认为所有Activity引入ProtocolClient及其中的事件回调机制，使用ProtocolClient提供的各项功能如事件回调订阅，各项数据请求等。
 */
public abstract class ZAActivityBase extends ActivityBase implements ProtocolClient.EventCallback, DataEventListener {

    /**
     * 数据访问器.
     * <p>
     * 可处理各类服务和获取数据相关的访问器
     */
    public ProtocolClient dataMgr;
    /** The older screens' data manager; its results come to onServiceCallback. */
    public IServiceDataMgr serviceDataMgr;
    private boolean isSupport = true; //状态栏是否沉浸
    private boolean isMainPager = false; // 是否为主页面，决定状态栏样式
    /**
     * True between onResume and onPause. The unfreeze receiver acts only while it is true.
     */
    private boolean isResume = false;

    /**
     * The single progress dialog. Each showProgressDialog replaces it, and disMissProgressDialog
     * clears it.
     */
    private Dialog progressDialog;
    private IntentFilter filter2;
    /**
     * Looked up in onCreate, so the content view holding rl_screenshot_bg and ll_screenshot must
     * be set before super.onCreate runs. onStop and the screenshot receiver call methods on it
     * directly.
     */
    private RelativeLayout screenshot;
    private ImageView ivScreenShot;
    /**
     * Set true in onResume and false in onStop. A screenshot broadcast shows the preview only
     * while it is true.
     */
    private boolean isScreenShotShow;
    /**
     * Kept so that a second request does not open another dialog while one is showing.
     */
    private CDialog unfreezeDialog;

    /**
     * 重置dialog大小.
     *
     * @param dialog
     *            需要重置大小的dialog
     * @param context
     *            上下文
     * @param space
     *            dialog内容区域距离两端的空隙大小
     */
    public static void setDialogWidth(Dialog dialog, Context context,
            int space) {

        // The width is the screen width minus dp2px(2 * space). With a 1080 px screen, space 25
        // and density 3, that is 1080 - 150 = 930 px. The height wraps the content, and a null
        // context leaves the dialog unchanged.
        Window window = dialog.getWindow();

        if (context == null) {
            return;
        }

        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        @SuppressWarnings("deprecation")
        int width = wm.getDefaultDisplay().getWidth();

        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = width - DensityUtil2.dp2px(context, 2 * space);
        lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    /**
     * dismiss dialog.
     */
    public void disMissProgressDialog() {
        // Acts only on a dialog that is showing. A dialog that was created but is hidden stays
        // referenced until the next show replaces it.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    @Override
    public boolean eventCallback(int requestCode, int resultCode, String msg,
            Object data) {
        // Result code 101 is checked before any request code. It stops the recorder service,
        // cancels all notifications, opens GuideActivity, finishes every tracked activity and
        // clears the stored session, then reports the event as handled.
        if (resultCode == 101) {
            showToast(msg);
            Intent intent = new Intent(this, AudioRecorderService.class);
            stopService(intent);
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                notificationManager.cancelAll();
            }
            startActivity(new Intent(this, GuideActivity.class));
            BaseApplication.getInstance().finishAllActivities();
            AppSessionHelper.clearSession(this);
            return true;
        }
        // Codes 313, 314 and 324 return true and never reach callBack. Any other code goes to
        // callBack, and this method then returns false whatever callBack returned.
        switch (requestCode) {
        // 313 answers the dialog's onCancel2, which sends "0". Success broadcasts openFreeze, and
        // in every case the progress dialog opened by that button is dismissed.
        case 313:
            if (resultCode == 0) {
                sendBroadcast(new Intent("openFreeze"));
                disMissProgressDialog();
            } else {
                showToast(msg);
                disMissProgressDialog();
            }
            return true;
        // 314 answers the dialog's onConfirm, which sends "-1". Only the progress dialog and an
        // error toast are handled.
        case 314:
            if (resultCode == 0) {
                disMissProgressDialog();
            } else {
                showToast(msg);
                disMissProgressDialog();
            }
            return true;
        // A 324 result opens AddFriendDetailActivity only when it is a Messages object with at
        // least one message. It is skipped on the WaitWarning, ProtectStart and InputPwd screens.
        case 324:
            if (resultCode == 0
                    && !(this instanceof WaitWarningActivity)
                    && !(this instanceof ProtectStartActivity)
                    && !(this instanceof InputPwdActivity)) {
                if (data instanceof Messages
                        && ((Messages) data).getMessages().size() > 0) {
                    Intent intent = new Intent(this, AddFriendDetailActivity.class);
                    startActivity(intent);
                }

            }
            return true;
        default:
            callBack(requestCode, resultCode, msg, data);
            break;
        }
        return false;

    }

    /**
     * 处理数据请求返回后的回调.
     * <p>
     * 从数据请求返回结果后，根据request code返回类型依次获取结果
     * <p>
     * 建议用法：switch (requestcode) {case:1.. default .. }
     * <p>
     * 你的case值便为不同的请求code.
     *
     * @param requestCode
     *            请求编码
     * @param resultCode
     *            返回编码
     * @param msg
     *            来自服务器的文本提示
     * @param data
     *            数据
     */
    public abstract boolean callBack(int requestCode, int resultCode,
            String msg, Object data);

    /**
     * Ignores every IServiceDataMgr event by default. Subclasses that use serviceDataMgr override
     * it.
     */
    @Override
    public boolean onServiceCallback(IServiceDataMgr.EventID eventId, int errorCode, String errorMessage, Object data) {
        return false;
    }

    /**
     * 每次获取资源时重置为默认配置。
     */
    @Override
    public Resources getResources() {

        // Every call resets the shared Resources to a default Configuration, so, for example, the
        // font scale is read as 1 whatever the system setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    /**
     * Returns null here. A subclass that needs the login callback manager overrides it.
     */
    public CallbackManager getCallbackManager() {
        return null;
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The window token comes from the focused view, so nothing happens when no view has focus.
        if (imm.isActive() && null != getCurrentFocus()) {
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 当前位置是否可接收GPS信号
     *
     * @return 可使用则返回true 反之
     */
    public boolean isGpsEnable() {
        // Reports whether the GPS provider is enabled in settings, not whether a location fix is
        // available.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (gps) {
            return true;
        }
        return false;
    }

    /**
     * 当前位置是否可接收网络信号
     *
     * @return 可使用则返回true 反之
     */
    public boolean isNetworkEnable() {
        // Returns false when there is no connectivity service or no active network. Otherwise it
        // returns whether the active network is available.
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                return networkInfo.isAvailable();
            }
        }
        return false;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Reapplies the app's language choice after any configuration change.
        onLanguageChange();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onLanguageChange();
        // Each registration here has a matching removal in onDestroy, which keeps the stack and
        // both managers from holding a finished activity.
        BaseApplication.activityStack.add(this);
        this.dataMgr = ClientHolder.getInstance();
        this.dataMgr.addCallback(this);
        this.serviceDataMgr = DataManagerFactory.getDataManager(this);
        this.serviceDataMgr.addListener(this);

        // Both flags are read only here, so supportNewStatusBar must be called before
        // super.onCreate to have any effect.
        if (isSupport) {
            if (isMainPager) {
                StatusBarUtil.setStyle(this,StatusBarUtil.STYLE_MAIN);
            } else {
                StatusBarUtil.setStyle(this, StatusBarUtil.STYLE_DEFAULT);
            }
        }

        screenshot = (RelativeLayout) findViewById(R.id.rl_screenshot_bg);
        // 拦截点击，避免点击穿透到下层界面
        findViewById(R.id.ll_screenshot).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        ivScreenShot = (ImageView) findViewById(R.id.iv_screen_shot);

        // receiver2 listens for requestUnfreeze and screenShotReceiver for screenshot. Both are
        // unregistered in onDestroy.
        filter2 = new IntentFilter("requestUnfreeze");

        registerReceiver(receiver2, filter2);
        IntentFilter intentFilter = new IntentFilter("screenshot");
        registerReceiver(screenShotReceiver, intentFilter);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication.activityStack.remove(this);
        this.dataMgr.removeCallback(this);
        this.serviceDataMgr.removeListener(this);
        try {
            if (screenShotReceiver != null) {
                unregisterReceiver(screenShotReceiver);
            }
            if (receiver2 != null) {
                unregisterReceiver(receiver2);
            }
        } catch (Exception e) {
        }

    }

    // 仅做语言变更，不做国别。
    public void onLanguageChange() {
        // Overseas installs follow the system language, using Chinese for ZH and English for
        // anything else. All other installs use Simplified Chinese.
        if (AppHelper.isOverseasCountry(this)) {
            if ("ZH".equals(AppHelper.getSystemLanguage().toUpperCase())) {
                LocaleHelper.setLocale(this, Locale.SIMPLIFIED_CHINESE);
            } else {
                LocaleHelper.setLocale(this, Locale.ENGLISH);
            }
        } else {
            LocaleHelper.setLocale(this, Locale.SIMPLIFIED_CHINESE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        isResume = false;
        // Clearing the queue cancels a pending six-second hide timer. onStop then hides the
        // preview itself.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onResume() {
        super.onResume();
        isScreenShotShow = true;
        isResume = true;
    }

    @Override
    protected void onStop() {
        isScreenShotShow = false;
        // Hides any preview so it is gone when the activity comes back.
        screenshot.setVisibility(View.GONE);
        super.onStop();
    }

    public void openKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard, so a call while the keyboard is open closes it.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Show a progress dialog.
     */
    public void showProgressDialog() {
        // A visible dialog is dismissed first so that only one progress dialog is on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(this, R.style.style_dialog_common);

        View layout = View.inflate(this, R.layout.dialog_waiting_layout, null);
        progressDialog.setCanceledOnTouchOutside(false);
        /* 设置Dialog为不可取消 */
        progressDialog.setCancelable(false);
        progressDialog.setContentView(layout);
        progressDialog.show();
        // Leaves 25 dp on each side of the dialog.
        setDialogWidth(progressDialog, this, 25);
    }

    /**
     * Show a progress dialog with a message.
     *
     * @param msg
     *            提示文字
     */
    public void showProgressDialog(final String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(this, R.style.style_dialog_common);

        View updata = View.inflate(this, R.layout.dialog_waiting_layout, null);
        LinearLayout mSpinnerLayout = (LinearLayout) updata.findViewById(R.id.spinner);
        LinearLayout mTextLayout = (LinearLayout) updata.findViewById(R.id.text);
        TextView message = (TextView) updata.findViewById(R.id.message_wait);
        // Same dialog as the no-argument version, except that the spinner is hidden and the text
        // area shows msg in message_wait.
        mSpinnerLayout.setVisibility(View.GONE);
        mTextLayout.setVisibility(View.VISIBLE);
        message.setText(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        /* 设置Dialog为不可取消 */
        progressDialog.setCancelable(false);
        progressDialog.setContentView(updata);
        progressDialog.show();
        setDialogWidth(progressDialog, this, 25);
    }

    /**
     * Show a progress dialog with a title and a message.
     *
     * @param titleMsg
     *            标题
     * @param msg
     *            提示文字
     */
    public void showProgressDialog(final String titleMsg, final String msg) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
        progressDialog = new Dialog(this, R.style.style_dialog_common);

        View updata = View.inflate(this, R.layout.dialog_waiting_layout, null);
        LinearLayout mSpinnerLayout = (LinearLayout) updata.findViewById(R.id.spinner);
        LinearLayout mTextLayout = (LinearLayout) updata
                .findViewById(R.id.title_msg);
        TextView title = (TextView) updata.findViewById(R.id.title_content);
        TextView message = (TextView) updata.findViewById(R.id.message);
        // The spinner is hidden, and the title_msg area shows both strings. The message goes to
        // the message view, not to message_wait.
        mSpinnerLayout.setVisibility(View.GONE);
        mTextLayout.setVisibility(View.VISIBLE);
        title.setText(titleMsg);
        message.setText(msg);
        progressDialog.setCanceledOnTouchOutside(false);
        /* 设置Dialog为不可取消 */
        progressDialog.setCancelable(false);
        progressDialog.setContentView(updata);
        progressDialog.show();
        setDialogWidth(progressDialog, this, 25);
    }

    public void showToast(final String info) {
        try {
            // Posting to the main looper lets protocol callbacks on other threads call this.
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(ZAActivityBase.this, info,
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
        }
    }

    public void showToast(final int msgId) {
        try {
            new Handler(getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    // The string is looked up when the runnable runs on the main thread.
                    Toast.makeText(ZAActivityBase.this, getResources().getString(msgId),
                            Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Custom intent activity transitions.
     * <p>
     * 该方法将自定义界面切换动画
     * 
     * @param intent
     *            意图
     * @param enterAnim
     *            启动效果
     * @param exitAnim
     *            退出效果
     */
    public void startActivity(Intent intent, int enterAnim, int exitAnim) {
        // The transition override follows the launch directly, so it applies to that launch.
        super.startActivity(intent);
        overridePendingTransition(enterAnim, exitAnim);
    }

    public void supportNewStatusBar(boolean support) {
        // Read only in onCreate.
        this.isSupport = support;
    }

    // 用于区分主页面和其他二级页面
    public void supportNewStatusBar(boolean support, boolean isMainPager) {
        this.isSupport = support;
        this.isMainPager = isMainPager;
    }

    /**
     * 接收解冻请求的广播，弹出对方请求查看位置的对话框
     */
    private BroadcastReceiver receiver2 = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Broadcasts that arrive while the activity is not resumed are dropped, not queued.
            if (isResume) {
                // The extra is decrypted with CryptoUtil and parsed as a WebsocketDataBean. A null
                // bean ends handling.
                String data = CryptoUtil.decrypt(
                        intent.getStringExtra("websocket_receive_result").getBytes(), "YOUR_KEY");
                WebsocketDataBean bean = JsonUtils.gson
                        .fromJson(data, WebsocketDataBean.class);
                if (bean == null) {
                    return;
                }
                String userId = bean.getUserId();
                // Friend groups cached as JSON in preferences. When nothing is cached, the request
                // is ignored.
                String message = PreferenceUtil.getString(
                        ZAActivityBase.this, "group_socket_friend", "");
                Type type = new TypeToken<List<Group>>() {
                }.getType();
                List<Group> list;
                if (!TextUtils.isEmpty(message)) {

                    list = JsonUtils.gson.fromJson(message, type);
                } else {
                    return;
                }
                // Each group's first member is compared with the sender. The first member that
                // matches while integralVisible is false gets the dialog, and the loop stops.
                for (Group group : list) {
                    final Member member = (Member) group.getMembers().get(0);
                    if (TextUtils.equals(userId, member.getUserId())
                            && !BaseApplication.getInstance().integralVisible) {
                        // A request that arrives while a dialog is showing is dropped.
                        if (unfreezeDialog != null
                                && unfreezeDialog.isDialogShowing()) {
                            return;
                        }
                        unfreezeDialog = null;
                        unfreezeDialog = new CDialog(ZAActivityBase.this,
                                new CDialog.DialogClickListener() {

                            @Override
                            public void onConfirm() {
                                // Shows the progress dialog that eventCallback case 314 dismisses.
                                showProgressDialog();
                                ApiRequestSender
                                        .getInstance()
                                        .editFriendsCloseLocation(dataMgr,
                                                member.getMemberId(), "-1",
                                                314);
                            }

                            @Override
                            public void onCancel2() {
                                // Sends "0" as request 313, whose success broadcasts openFreeze. A
                                // usage event is logged as well.
                                showProgressDialog();
                                Analytics.getInstance().onEvent(
                                        ZAActivityBase.this,
                                        "3.8.1-\u5bf9\u65b9\u5173\u95ed\u4e86\u4f4d\u7f6e-\u8bf7\u6c42\u67e5\u770b(\u88ab\u7533\u8bf7)_\u5141\u8bb8");
                                ApiRequestSender
                                        .getInstance()
                                        .editFriendsCloseLocation(dataMgr,
                                                member.getMemberId(), "0",
                                                313);
                            }

                        });
                        unfreezeDialog.showUnfreezeDialog(member);
                        // One page-view event is logged each time the dialog opens.
                        Analytics.getInstance().onEvent(
                                ZAActivityBase.this,
                                "3.8.1-\u5bf9\u65b9\u5173\u95ed\u4e86\u4f4d\u7f6e-\u8bf7\u6c42\u67e5\u770b(\u88ab\u7533\u8bf7)_PV");
                        break;
                    }
                }
            }
        }
    };
    private BroadcastReceiver screenShotReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String uri = intent.getStringExtra("filePath");
            // Any earlier hide timer is cleared first, so a new screenshot restarts the six
            // seconds.
            handler.removeCallbacksAndMessages(null);
            // Needs a non-empty filePath and an activity between resume and stop.
            if (!TextUtils.isEmpty(uri) && isScreenShotShow) {
                screenshot.setVisibility(View.VISIBLE);
                // Loads the file path into the preview, with default_picture shown while loading
                // and on error.
                DrawableTypeRequest<String> request = Glide.with(ZAActivityBase.this).load(uri);
                request.placeholder(R.drawable.default_picture);
                request.error(R.drawable.default_picture);
                request.into(ivScreenShot);
                // Message 0 starts the hide timer in handler.
                handler.sendEmptyMessage(0);
            }

        }
    };
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            // Each message schedules a hide 6000 ms later. That runnable then clears the queue, so
            // at most one timer stays pending.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    screenshot.setVisibility(View.GONE);
                    handler.removeCallbacksAndMessages(null);
                }
            }, 6000);
        }
    };
}
