/*
 * Shows a four-digit password pad. Each digit from KeyBoardView fills one dot, and the fourth
 * schedules delayHandler, which sends the digits joined as text. In callBack, method 209 success
 * clears the warning preferences and moves on, while a -4 or any other failure empties the digits
 * so entry restarts. Each resume after the first sends checkWarningAlt2 when a token is stored;
 * method 112 with an unlocked account opens the main screen. Forgot-password sends are limited to
 * one a minute, and a broadcast can close the screen.
 */
package com.minofen.papa.main.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.AccountStatus;
import com.minofen.papa.protocol.bean.CancelWarning;
import com.minofen.papa.service.AudioRecorderService;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.widget.KeyBoardView;
import com.minofen.papa.widget.KeyPressListener;

import java.util.ArrayList;
import java.util.List;

public class InputPwdActivity extends ZAActivityBase implements View.OnClickListener, KeyPressListener {

    private RelativeLayout backLayout, forgetPasswordLayout, keyboardLayout;
    /**
     * Holds the dial Uri built when the call key is pressed.
     */
    private Uri callUri;
    private TextView pwdDot1, pwdDot2, pwdDot3, pwdDot4;
    List<Integer> enteredDigits;// 用于记录输入的数字
    // Sends the cancel request for pendingPassword once the fourth dot has been drawn.
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            showProgressDialog();
            ApiRequestSender.getInstance().cancelWarningWithBody(dataMgr, pendingPassword);
        }
    };

    private AccountStatus accountStatus;
    /**
     * True until the first onResume, which follows onCreate and skips the check; every later
     * resume performs it.
     */
    private boolean firstResumePending = true;
    /**
     * Finishes the activity on a "com.minofen.papa.closeinputnumber" broadcast.
     */
    private BroadcastReceiver closeInputReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);

        setContentView(R.layout.activity_input_safepwd);

        initViews();
    }

    /**
     * Digits of the last completed entry as text, e.g. "3071"; delayHandler reads it when it
     * fires.
     */
    String pendingPassword;
    /**
     * Kept so showNoNetDialog can tell whether a dialog is already on screen.
     */
    CDialog noNetDialog;

    private void initViews() {
        // Marks this screen as open in preferences; onDestroy writes false again.
        PreferenceUtil.putBoolean(InputPwdActivity.this, "isInputNumberShow", true);
        IntentFilter closeInputNumberFilter = new IntentFilter();
        closeInputNumberFilter.addAction("com.minofen.papa.closeinputnumber");
        // Registered here and unregistered in onDestroy, so the receiver spans the activity's
        // whole lifetime.
        registerReceiver(closeInputReceiver, closeInputNumberFilter);

        enteredDigits = new ArrayList<Integer>();
        pwdDot1 = (TextView) findViewById(R.id.input_password_1);
        pwdDot2 = (TextView) findViewById(R.id.input_password_2);
        pwdDot3 = (TextView) findViewById(R.id.input_password_3);
        pwdDot4 = (TextView) findViewById(R.id.input_password_4);

        // 返回按钮
        backLayout = (RelativeLayout) findViewById(R.id.rl_back);
        backLayout.setOnClickListener(this);
        // 忘记密码按钮
        forgetPasswordLayout = (RelativeLayout) findViewById(R.id.rl_forget_password);
        forgetPasswordLayout.setOnClickListener(this);
        // 键盘
        keyboardLayout = (RelativeLayout) findViewById(R.id.keyboard_layout);
        // The keyboard spans the full screen width in pixels, and its height follows its content.
        int keyboardWidth = getResources().getDisplayMetrics().widthPixels;
        KeyBoardView keyboard = new KeyBoardView(this);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(keyboardWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
        keyboardLayout.addView(keyboard, lp);
        // Key presses arrive in onKeyPressed with the pressed key's view id.
        keyboard.setKeyListener(this);
    }

    @Override
    protected void onResume() {
        // The first resume comes right after onCreate and only clears the flag; later resumes
        // without a stored token send nothing.
        if (!firstResumePending) {
            String token = PreferenceUtil.getString(this, "token");
            if (!TextUtils.isEmpty(token)) {
                ApiRequestSender.getInstance().checkWarningAlt2(dataMgr);
            }
        } else {
            firstResumePending = false;
        }

        super.onResume();
        MobclickAgent.onPageStart("InputPwdActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        switch (id) {
        case R.id.rl_back:
            InputPwdActivity.this.finish();
            break;
        case R.id.rl_forget_password:// 忘记密码
            MobclickAgent.onEvent(InputPwdActivity.this, "forgetPassword");
            long lastSendPasswordMillis = PreferenceUtil.getLong(this, "lastSendPasswordTime", 0l);
            // Limits sends to one per 60,000 ms. The stored time is written only when method 152
            // succeeds, and its default 0 lets the first attempt through. E.g. a send 45 s ago
            // gives 45000 < 60000, so a toast appears and no dialog opens.
            if (System.currentTimeMillis() - lastSendPasswordMillis < 1000 * 60) {
                showToast("一分钟内只能发送一次密码给好友");
                return;
            }
            showForgetPasswordDialog();
            break;
        default:
            break;
        }
    }

    @Override
    public void onKeyPressed(int key) {
        switch (key) {
        case R.id.input_number_1:
            // Each digit key appends its value and redraws the dots for the new count.
            enteredDigits.add(1);
            updatePasswordDots();
            break;
        case R.id.input_number_2:
            enteredDigits.add(2);
            updatePasswordDots();
            break;
        case R.id.input_number_3:
            enteredDigits.add(3);
            updatePasswordDots();
            break;
        case R.id.input_number_4:
            enteredDigits.add(4);
            updatePasswordDots();
            break;
        case R.id.input_number_5:
            enteredDigits.add(5);
            updatePasswordDots();
            break;
        case R.id.input_number_6:
            enteredDigits.add(6);
            updatePasswordDots();
            break;
        case R.id.input_number_7:
            enteredDigits.add(7);
            updatePasswordDots();
            break;
        case R.id.input_number_8:
            enteredDigits.add(8);
            updatePasswordDots();
            break;
        case R.id.input_number_9:
            enteredDigits.add(9);
            updatePasswordDots();
            break;
        case R.id.input_number_0:
            enteredDigits.add(0);
            updatePasswordDots();
            break;
        case R.id.ll_remove_pre:
            removeLastDigit();
            break;
        case R.id.tv_call_110:
            callUri = Uri.parse("tel:110");
            // ACTION_DIAL opens the dialer with the number filled in; the call itself is left to
            // the user.
            startActivity(new Intent(Intent.ACTION_DIAL, callUri));
            break;
        default:
            break;
        }
    }

    // 根据已输入的位数更新密码圆点，满4位后延时提交
    public void updatePasswordDots() {

        // Keyed on the count after the new digit: 1 to 3 whiten only that dot because earlier ones
        // are already white, and 0 greys all four after a clear.
        switch (enteredDigits.size()) {
        case 0:
            pwdDot1.setBackgroundResource(R.drawable.shape_circle_dot_purple_gray_bg);
            pwdDot2.setBackgroundResource(R.drawable.shape_circle_dot_purple_gray_bg);
            pwdDot3.setBackgroundResource(R.drawable.shape_circle_dot_purple_gray_bg);
            pwdDot4.setBackgroundResource(R.drawable.shape_circle_dot_purple_gray_bg);
            break;
        case 1:
            pwdDot1.setBackgroundResource(R.drawable.shape_circle_dot_white_bg);
            break;
        case 2:
            pwdDot2.setBackgroundResource(R.drawable.shape_circle_dot_white_bg);
            break;
        case 3:
            pwdDot3.setBackgroundResource(R.drawable.shape_circle_dot_white_bg);
            break;
        case 4:
            pwdDot4.setBackgroundResource(R.drawable.shape_circle_dot_white_bg);
            // Joins the digits in entry order; e.g. 3, 0, 7, 1 becomes "3071".
            StringBuffer inputNumber = new StringBuffer("");
            for (int i = 0; i < enteredDigits.size(); i++) {
                inputNumber.append(enteredDigits.get(i));
            }
            pendingPassword = inputNumber.toString();
            // Only a count of exactly 4 schedules the send. A fifth key press before the list is
            // cleared falls to default: the digit stays in the list and nothing changes on screen.
            delayHandler.sendEmptyMessageDelayed(0, 200);
            break;
        default:
            break;
        }
    }

    // 删除最后一位输入，并恢复对应的圆点
    public void removeLastDigit() {
        // Nothing to remove on an empty list.
        if (enteredDigits.size() == 0) {
            return;
        }

        // The dot index equals the current count, so the last white dot turns grey before its
        // digit is dropped; e.g. with 3 digits dot 3 is greyed and 2 digits remain.
        switch (enteredDigits.size()) {
        case 1:
            pwdDot1.setBackgroundResource(R.drawable.shape_circle_dot_purple_gray_bg);
            break;
        case 2:
            pwdDot2.setBackgroundResource(R.drawable.shape_circle_dot_purple_gray_bg);
            break;
        case 3:
            pwdDot3.setBackgroundResource(R.drawable.shape_circle_dot_purple_gray_bg);
            break;
        case 4:
            pwdDot4.setBackgroundResource(R.drawable.shape_circle_dot_purple_gray_bg);
            break;
        default:
            break;
        }
        enteredDigits.remove(enteredDigits.size() - 1);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("InputPwdActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        PreferenceUtil.putBoolean(InputPwdActivity.this, "isInputNumberShow", false);
        unregisterReceiver(closeInputReceiver);
        super.onDestroy();
    }

    @Override
    public boolean callBack(int method, int resultCode, String errorMsg, Object result) {
        // Returns true for methods 209, 112 and 152 and false for any other method.
        boolean pass = true;
        switch (method) {
        case 209:

            // Success clears the stored warning state, stops AudioRecorderService and the location
            // upload, and opens SafeOverActivity with the reply.
            if (resultCode == 0) {
                PreferenceUtil.putBoolean(InputPwdActivity.this, "is_warn", false);
                stopService(new Intent(InputPwdActivity.this, AudioRecorderService.class));
                PreferenceUtil.putString(InputPwdActivity.this, "warningId", "");
                PreferenceUtil.putLong(InputPwdActivity.this, "countEndTime", 0l);
                PreferenceUtil.putLong(InputPwdActivity.this, "totalCounterTime", 0l);
                PreferenceUtil.putBoolean(InputPwdActivity.this, "isClickNeedHelp", false);
                PreferenceUtil.putInt(InputPwdActivity.this, "friendCheckCount", 0);
                BaseApplication.getInstance().stopUpload();
                Intent safeOverIntent = new Intent(InputPwdActivity.this, SafeOverActivity.class);
                // Passes the reply if it is a CancelWarning and an empty CancelWarning otherwise,
                // so SafeOverActivity receives a non-null extra either way.
                safeOverIntent.putExtra("warningData", result instanceof CancelWarning ? (CancelWarning) result : new CancelWarning());
                startActivity(safeOverIntent);
                finish();
            } else if(resultCode == -4) {
                showNoNetDialog();
                enteredDigits.clear();
                updatePasswordDots();
            } else {
                enteredDigits.clear();
                updatePasswordDots();
                showToast(errorMsg);
            }
            disMissProgressDialog();
            break;
        case 112:// 查询账号状态
            // Only a successful, non-null reply whose lock is "0" acts; any other status leaves
            // the screen as it is.
            if (resultCode == 0 && result != null) {
                accountStatus = (AccountStatus)result;
                if ("0".equals(accountStatus.getLock())) {
                    // 账号已解锁
                    PreferenceUtil.putBoolean(InputPwdActivity.this, "is_warn", false);
                    PreferenceUtil.putString(InputPwdActivity.this, "warningId", "");
                    PreferenceUtil.putInt(InputPwdActivity.this, "friendCheckCount", 0);
                    PreferenceUtil.putLong(InputPwdActivity.this, "countEndTime", 0l);
                    PreferenceUtil.putLong(InputPwdActivity.this, "totalCounterTime", 0l);
                    PreferenceUtil.putBoolean(InputPwdActivity.this, "isClickNeedHelp", false);
                    BaseApplication.getInstance().stopUpload();
                    // The main screen class is chosen by AppHelper.isOverseasCountry.
                    if (AppHelper.isOverseasCountry(InputPwdActivity.this)) {
                        startActivity(new Intent(InputPwdActivity.this, MainActivityOversea.class));
                    } else {
                        startActivity(new Intent(InputPwdActivity.this, MainActivity300.class));
                    }
                }
            }
            break;
        case 152:
            if (resultCode == 0) {
                showToast("发送成功");
                // This stored time is what the one-minute check in onClick compares against.
                PreferenceUtil.putLong(this, "lastSendPasswordTime", System.currentTimeMillis());
            } else {
                showToast(errorMsg);
            }
            disMissProgressDialog();
            break;
        default:
            pass = false;
            break;
        }
        return pass;
    }

    CDialog forgetPasswordDialog;

    public void showNoNetDialog() {
        // A new dialog is built only when none exists or the last one is closed, so repeated calls
        // don't stack dialogs.
        if (noNetDialog == null || !noNetDialog.isDialogShowing()) {
            noNetDialog = new CDialog(InputPwdActivity.this, new CDialog.SingleActionListener() {
                @Override
                public void onOk() {
                    noNetDialog.dismissDialog();
                }
            });
            noNetDialog.showSingleButtonDialog(getResources().getString(R.string.no_net_description_input_pwd));
        }
    }

    public void showForgetPasswordDialog() {
        // Same guard as showNoNetDialog: a dialog already on screen is left as it is.
        if (forgetPasswordDialog == null || !forgetPasswordDialog.isDialogShowing()) {
            // Confirm sends the password to the emergency contacts (method 152); cancel only closes.
            forgetPasswordDialog = new CDialog(InputPwdActivity.this, new CDialog.DialogClickListener() {
                @Override
                public void onConfirm() {
                    forgetPasswordDialog.dismissDialog();
                    showProgressDialog();
                    ApiRequestSender.getInstance().sendPassword(dataMgr);
                }

                @Override
                public void onCancel2() {
                    forgetPasswordDialog.dismissDialog();
                }
            });
            forgetPasswordDialog.showFourTextDialog(getResources().getString(R.string.forget_password_dialog_title),
                    getResources().getString(R.string.forget_password_dialog_content),
                    getResources().getString(R.string.forget_password_dialog_cancel),
                    getResources().getString(R.string.forget_password_dialog_confirm));
        }
    }

}
