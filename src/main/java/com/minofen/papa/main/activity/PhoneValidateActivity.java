/*
 * Verifies the user by an SMS code sent to the stored "user_mobile" number, then opens
 * SetNewSafePwdActivity or PhoneBindActivity. The "safepwd" intent extra picks the target screen,
 * the title, the submit label and whether the service link shows. Tapping get-code records a send
 * time per number in lastSendTimes, requests a code and runs a one-minute countdown on the button;
 * callBack case 114 reports that send. Submit is enabled only while the input holds exactly six
 * characters, and it also needs a recorded send time before checkCaptcha runs, whose result
 * arrives as case 193.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.listener.OnDialogConfirmListener;
import com.minofen.papa.main.dialog.CustomerServiceDialog;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;

import java.util.HashMap;

public class PhoneValidateActivity extends ZAActivityBase implements View.OnClickListener, TextWatcher {
    private TextView submitButton;
    private TextView getCodeButton;
    /**
     * Milliseconds left on the running countdown, written on every tick and reset to 0 when a send
     * fails with a code other than 113.
     */
    public long millisUntilFinished = 0;
    private EditText codeEdit;
    /**
     * Taken from the "safepwd" extra, default false; true is the safe password reset path, false
     * the path that ends in PhoneBindActivity.
     */
    private boolean isSafePwd;
    private TextView serviceView;
    private int countdownMillis = 60000;
    private CountDownTimer countDownTimer;
    /**
     * Maps each mobile number to the millisecond time of its last recorded send, stored as a
     * decimal string; submit refuses to check a code until the current number has an entry.
     */
    private HashMap<String, String> lastSendTimes = new HashMap<String, String>();

    /**
     * CountDownTimer.cancel() does not run onFinish, so it is called by hand to restore the
     * get-code label and re-enable the button; does nothing if no timer was ever started.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_validate);

        Intent intent = getIntent();
        isSafePwd = intent.getBooleanExtra("safepwd", false);

        if (isSafePwd) {
            setActionBarTitle(getResources().getString(R.string.modify_safe_password));
        } else {
            setActionBarTitle(getResources().getString(R.string.security_protection));
        }
        ActionBarPanelAdapter actionBarPanelAdapterleft = new ActionBarPanelAdapter(this, PanelType.LEFT);

        actionBarPanelAdapterleft.addPanel(getResources().getDrawable(R.drawable.back), null);
        setActionBarPanel(actionBarPanelAdapterleft, null, new ActionBarPanelAdapter.PanelClickListener() {

            @Override
            public void onPanelClick(PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                if (panelType == PanelType.LEFT) {
                    finish();
                }
            }
        });

        submitButton = (TextView) findViewById(R.id.phone_validate_submit);
        submitButton.setBackgroundResource(R.drawable.corner_blue_radius_no);
        submitButton.setEnabled(false);
        submitButton.setOnClickListener(this);
        TextView warnText = (TextView) findViewById(R.id.phone_validate_tip);
        String phoneNum = PreferenceUtil.getString(this, "user_mobile");
        // Localized prefix, then the number with its first three and last two characters kept and
        // the rest shown as "*". In a Chinese locale the six-digit-code suffix is added when the
        // last index is reached, which needs at least 4 characters; with 3, the last index is
        // caught by the i == 2 branch and the suffix is skipped.
        int phoneNumLength = phoneNum.length();
        StringBuffer sb = new StringBuffer();
        sb.append(getResources().getString(R.string.change_bind_phone_num_str));
        // 只显示前三位和后两位，其余用*代替
        for (int i = 0; i < phoneNumLength; i++) {
            if (i == 0) {
                sb.append(phoneNum.charAt(i));
            } else if (i == 1) {
                sb.append(phoneNum.charAt(i));
            } else if (i == 2) {
                sb.append(phoneNum.charAt(i));
            } else if (i == (phoneNumLength - 2)) {
                sb.append(phoneNum.charAt(i));
            } else if (i == (phoneNumLength - 1)) {
                sb.append(phoneNum.charAt(i));
                if (AppHelper.isChineseEnv()) {
                    sb.append(" 的6位数验证码");
                }
            } else {
                sb.append("*");
            }
        }
        warnText.setText(sb.toString());

        codeEdit = (EditText) findViewById(R.id.phone_validate_input);
        codeEdit.addTextChangedListener(this);

        getCodeButton = (TextView) findViewById(R.id.phone_validate_get_code);
        getCodeButton.setOnClickListener(this);
        getCodeButton.setEnabled(true);

        serviceView = (TextView) findViewById(R.id.call_service_tv);
        if (isSafePwd) {
            serviceView.setVisibility(View.GONE);
            submitButton.setText(getResources().getString(R.string.reset_safe_pwd));
        } else {
            serviceView.setVisibility(View.VISIBLE);
            submitButton.setText(getResources().getString(R.string.safe_unbind));
        }
        serviceView.setOnClickListener(this);
    }

    @Override
    public boolean callBack(int apiNum, int resultCode, String resultMsg, Object data) {
        // Handles the two requests this screen sends and returns true for them; any other apiNum
        // returns false.
        switch (apiNum) {
            // 校验验证码
            case 193:
                // A correct code opens the next screen for the chosen path; this activity is not
                // finished, so it stays on the back stack.
                if (resultCode == 0) {
                    if (isSafePwd) {
                        startActivity(new Intent(this, SetNewSafePwdActivity.class));
                    } else {
                        startActivity(new Intent(this, PhoneBindActivity.class));
                    }
                } else {
                    showToast(resultMsg);
                }
                return true;
            // 发送验证码
            case 114:
                // On success the countdown keeps running. Both failure branches call
                // cancelCountDown so the button works again at once. lastSendTimes keeps the stamp
                // recorded on the tap, so submit still passes its check after a failed send.
                if (resultCode == 0) {
                    showToast(R.string.bind_tip1);
                } else if (resultCode == 113){
                    showToast(resultMsg);
                    cancelCountDown();
                } else {
                    millisUntilFinished = 0;
                    showToast(resultMsg);
                    cancelCountDown();
                }
                return true;
        }
        return false;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Counts raw characters, spaces included: exactly six enables submit, while 5 or 7 disable
        // it again. The code is trimmed only when it is sent.
        if (s.toString().length() == 6) {
            submitButton.setBackgroundResource(R.drawable.blue_round_btn_selector);
            submitButton.setEnabled(true);
        } else {
            submitButton.setBackgroundResource(R.drawable.corner_blue_radius_no);
            submitButton.setEnabled(false);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.call_service_tv:
                hideInputMethod();
                CustomerServiceDialog.newInstance(
                        "010-12345678",
                        getResources().getString(R.string.cancel),
                        getResources().getString(R.string.confirm),
                        new OnDialogConfirmListener() {

                            @Override
                            public void onConfirm(int which) {
                                // Only which == 2 dials; ACTION_DIAL opens the dialer with the
                                // number filled in and does not place the call.
                                if (which == 2) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:010-12345678"));
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    startActivity(intent);
                                }
                            }
                        }).show(getSupportFragmentManager(), "CustomerServiceDialog");
                break;
            case R.id.phone_validate_submit:
                hideInputMethod();
                String mobile = PreferenceUtil.getString(this, "user_mobile");
                String lastSendTime = lastSendTimes.get(mobile);
                // Without a recorded send for this number, the typed code is never sent for
                // checking.
                if (TextUtils.isEmpty(lastSendTime)) {
                    showToast(getResources().getString(R.string.send_code_first));
                    return;
                }
                // 校验验证码
                String code = codeEdit.getText().toString().trim();
                ApiRequestSender.getInstance().checkCaptcha(dataMgr, mobile, code);
                break;
            case R.id.phone_validate_get_code:
                hideInputMethod();
                // Disabled at once so repeat taps can't start another send before the first tick;
                // the timer's onFinish re-enables it.
                getCodeButton.setEnabled(false);
                String mobileStr = PreferenceUtil.getString(this, "user_mobile");
                // 发送验证码
                long timeStamp = System.currentTimeMillis();
                String lastTime = lastSendTimes.get(mobileStr);
                // The stamp is only replaced when more than 60000 ms have passed: taps at 1000 and
                // 50000 leave "1000" (diff 49000), and a tap at 70000 stores "70000". The send
                // request below goes out on every tap either way.
                if (TextUtils.isEmpty(lastTime)) {
                    lastSendTimes.put(mobileStr, String.valueOf(timeStamp));
                } else {
                    long diff = timeStamp - Long.valueOf(lastTime);
                    if (diff > 60000L) {
                        lastSendTimes.put(mobileStr, String.valueOf(timeStamp));
                    }
                }
                // Sends type "1" on the safe password path and "2" otherwise.
                if (isSafePwd) {
                    ApiRequestSender.getInstance().sendCaptcha(dataMgr, mobileStr, "1");
                } else {
                    ApiRequestSender.getInstance().sendCaptcha(dataMgr, mobileStr, "2");
                }
                // Each tap replaces the field with a new timer, so cancelCountDown acts on the
                // latest one. Ticks show whole seconds left, for example 45300 ms shows "45s".
                countDownTimer = new CountDownTimer(countdownMillis, 1000) {

                    @Override
                    public void onTick(long millis) {
                        millisUntilFinished = millis;
                        if (null != getCodeButton) {
                            getCodeButton.setText(millisUntilFinished / 1000 + "s");
                            getCodeButton.setEnabled(false);
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (null != getCodeButton) {
                            getCodeButton.setText(R.string.get_verify_code);
                            getCodeButton.setEnabled(true);
                        }
                    }
                };
                countDownTimer.start();
                break;
        }

    }
}
