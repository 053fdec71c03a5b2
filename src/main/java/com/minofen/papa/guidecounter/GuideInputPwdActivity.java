/*
 * Lets the user set a four-character password during the guide and submits it to the server. The
 * input starts disabled behind a hint overlay. Tapping the reset button hides the hints, enables
 * the field and opens the keyboard. Each text change mirrors the characters into four digit boxes
 * and enables the next button only at length 4. The next button sends the password, and on success
 * callBack stores it and opens the domestic or overseas main screen. Back presses are ignored, and
 * restoring state clears the input.
 */
package com.minofen.papa.guidecounter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 功能：设置密码页（设置密码）
 */
public class GuideInputPwdActivity extends ZAActivityBase implements View.OnClickListener, TextWatcher {

    /**
     * The four digit boxes and the four dot views form parallel slots. Slot n shows the nth
     * character when it exists and otherwise shows its dot.
     */
    private TextView digit1;

    private TextView digit2;

    private TextView digit3;

    private TextView digit4;

    private TextView dot1;

    private TextView dot2;

    private TextView dot3;

    private TextView dot4;

    private EditText passwordInput;

    private TextView nextButton;

    /**
     * Latest input text, copied in afterTextChanged and read by the next button and by callBack
     * when saving. It starts empty, so the next button's length check fails until four characters
     * are typed.
     */
    private String password = "";

    private RelativeLayout layoutHint1;

    private RelativeLayout layoutHint2;

    private TextView resetButton;

    private TextView tipTitle, tipSubtitle;

    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(2131493188);
        showActionBar(false);
        initViews();
    }

    private void initViews() {
        digit1 = (TextView) findViewById(2131296775);
        digit2 = (TextView) findViewById(2131296776);
        digit3 = (TextView) findViewById(2131296777);
        digit4 = (TextView) findViewById(2131296778);
        dot1 = (TextView) findViewById(2131296779);
        dot2 = (TextView) findViewById(2131296780);
        dot3 = (TextView) findViewById(2131296781);
        dot4 = (TextView) findViewById(2131296782);
        layoutHint1 = (RelativeLayout) findViewById(2131297599);
        layoutHint2 = (RelativeLayout) findViewById(2131297600);
        tipTitle = (TextView) findViewById(2131298061);
        tipSubtitle = (TextView) findViewById(2131298062);
        resetButton = (TextView) findViewById(2131298310);
        resetButton.setOnClickListener(this);
        nextButton = (TextView) findViewById(2131298147);
        nextButton.setOnClickListener(this);

        passwordInput = (EditText) findViewById(2131296554);
        passwordInput.addTextChangedListener(this);
        // Disabled until the reset button is tapped, so nothing can be typed while the hint
        // overlay is showing.
        passwordInput.setEnabled(false);
        imageView = (ImageView) findViewById(2131296745);
        if(!AppHelper.isChineseEnv()){
            imageView.setImageResource(2131559117);
        }else{
            imageView.setImageResource(2131559116);
        }

        // Consuming every touch keeps taps on the hint overlay from reaching the views beneath it.
        layoutHint1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });
    }

    /**
     * Handles only the password-change response, first closing the progress dialog. On error code
     * 0 it saves the password, marks the user as modified and opens a main screen; any other code
     * shows the server message. It returns true for this request type and false for every other
     * type.
     */
    @Override
    public boolean callBack(int requestType, int errorCode, String responseMsg,
                            Object reqParam) {
        switch (requestType) {
            case 178:
                disMissProgressDialog();
                if (errorCode == 0) {
                    Analytics.getInstance().trackEvent(this, "3.0.0-新手_设置密码页确定按钮");
                    // The password is stored under "safe_password". The flag value joins the
                    // stored mobile with "_1", so an empty mobile yields "_1".
                    PreferenceUtil.putString(this, "safe_password", password);
                    PreferenceUtil.putString(this, "user_isModifyed",
                            PreferenceUtil.getString(this, "user_mobile", "") + "_"
                                    + 1);
                    showToast(2131755892);
                    if (!AppHelper.isOverseasCountry(GuideInputPwdActivity.this)) {
                        startActivity(new Intent(this, MainActivity300.class));
                    } else {
                        startActivity(new Intent(this, MainActivityOversea.class));
                    }
                } else {
                    showToast(responseMsg);
                }
                return true;
        }
        return false;
    }

    /**
     * Moves the cursor to the end of the text as it was before the change, so typed characters are
     * appended.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!TextUtils.isEmpty(s)) {
            passwordInput.setSelection(s.length());

        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Rebuilds the button state and all digit slots from the full text on every change, rather
     * than tracking the edited range.
     */
    @Override
    public void afterTextChanged(Editable s) {
        password = s.toString();
        int length = password.length();

        // Exactly four characters enable the next button and give it white text. Any other length
        // disables it and dims the text to a translucent white.
        if (length == 4) {
            nextButton.setBackgroundResource(2131231405);
            nextButton.setTextColor(Color.parseColor("#ffffff"));
            nextButton.setEnabled(true);

        } else {
            nextButton.setBackgroundResource(2131231404);
            nextButton.setTextColor(Color.parseColor("#44ffffff"));
            nextButton.setEnabled(false);
        }

        // Example: "375" fills slots one to three with "3", "7" and "5", hides their dots, and
        // leaves slot four blank with its dot shown. Lengths over four match no case, so the slots
        // keep their previous contents.
        switch (length) {
            case 0:
                digit1.setText("");
                dot1.setVisibility(View.VISIBLE);
                digit2.setText("");
                dot2.setVisibility(View.VISIBLE);
                digit3.setText("");
                dot3.setVisibility(View.VISIBLE);
                digit4.setText("");
                dot4.setVisibility(View.VISIBLE);
                break;
            case 1:
                digit1.setText(password);
                dot1.setVisibility(View.GONE);
                digit2.setText("");
                dot2.setVisibility(View.VISIBLE);
                digit3.setText("");
                dot3.setVisibility(View.VISIBLE);
                digit4.setText("");
                dot4.setVisibility(View.VISIBLE);
                break;
            case 2:
                digit1.setText(password.substring(0, 1));
                dot1.setVisibility(View.GONE);
                digit2.setText(password.substring(1));
                dot2.setVisibility(View.GONE);
                digit3.setText("");
                dot3.setVisibility(View.VISIBLE);
                digit4.setText("");
                dot4.setVisibility(View.VISIBLE);
                break;
            case 3:
                digit1.setText(password.substring(0, 1));
                dot1.setVisibility(View.GONE);
                digit2.setText(password.substring(1, 2));
                dot2.setVisibility(View.GONE);
                digit3.setText(password.substring(2));
                dot3.setVisibility(View.GONE);
                digit4.setText("");
                dot4.setVisibility(View.VISIBLE);
                break;
            case 4:
                digit1.setText(password.substring(0, 1));
                dot1.setVisibility(View.GONE);
                digit2.setText(password.substring(1, 2));
                dot2.setVisibility(View.GONE);
                digit3.setText(password.substring(2, 3));
                dot3.setVisibility(View.GONE);
                digit4.setText(password.substring(3));
                dot4.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131298147:
                hideInputMethod();
                // Repeats the four-character check before the request is sent. The progress dialog
                // shown after sending is closed in callBack.
                if (password.length() == 4) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setPassword(password);
                    ApiRequestSender.getInstance().modifyGuideUserPassword(dataMgr,
                            userInfo);
                    showProgressDialog();

                }
                break;

            // Hides the title, the subtitle and both hint layouts, then enables the field and asks
            // for the soft keyboard on it.
            case 2131298310:
                Analytics.getInstance().trackEvent(this, "3.0.0-新手_设置密码页好的按钮");
                tipTitle.setVisibility(View.GONE);
                tipSubtitle.setVisibility(View.GONE);
                layoutHint1.setVisibility(View.GONE);
                layoutHint2.setVisibility(View.GONE);
                passwordInput.setEnabled(true);
                if (null != passwordInput) {
                    InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(passwordInput, 0);
                }
                break;

            default:
                break;
        }

    }

    /**
     * Clears the field after the base class restores state, so a half-typed password is not shown
     * again. The text watcher then resets the slots and the button.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {

        super.onRestoreInstanceState(savedInstanceState);
        passwordInput.setText("");

    }

    /**
     * Empty, so the back key does nothing here.
     */
    @Override
    public void onBackPressed() {
    }
}
