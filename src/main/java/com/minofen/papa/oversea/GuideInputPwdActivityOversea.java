/*
 * Lets the user set a four-digit password at the end of the guide. The screen opens behind an
 * overlay with hints and a disabled, hidden input. Tapping the modify button removes the overlay,
 * enables the input and shows the keyboard. As the user types, afterTextChanged mirrors the text
 * into four digit cells with dash placeholders and enables the confirm button only at exactly four
 * characters. Confirm sends the password through ApiRequestSender and shows a progress dialog.
 * callBack then stores the password and opens the main screen. The password field is shared by the
 * text watcher, the click handler and the reply handler.
 */
package com.minofen.papa.oversea;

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

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;

public class GuideInputPwdActivityOversea extends ZAActivityBase implements View.OnClickListener, TextWatcher {
    private TextView digitOne, digitTwo, digitThree, digitFour;
    private TextView dashOne, dashTwo, dashThree, dashFour;
    private EditText passwordInput;
    private TextView confirmButton;
    private TextView hintTitle, hintSubtitle, modifyButton;
    private ImageView logoImage;
    private RelativeLayout inputLayout, hintLayout;
    /**
     * Always holds the latest input text, written by afterTextChanged; it starts empty, so confirm
     * does nothing before typing.
     */
    private String password = "";


    private void initViews() {
        digitOne = findViewById(R.id.tv_digit_one);
        digitTwo = findViewById(R.id.tv_digit_two);
        digitThree = findViewById(R.id.tv_digit_three);
        digitFour = findViewById(R.id.tv_digit_four);
        dashOne = findViewById(R.id.tv_dash_one);
        dashTwo = findViewById(R.id.tv_dash_two);
        dashThree = findViewById(R.id.tv_dash_three);
        dashFour = findViewById(R.id.tv_dash_four);
        inputLayout = findViewById(R.id.rl_input_layout);
        hintLayout = findViewById(R.id.rl_hint_layout);
        hintTitle = findViewById(R.id.tv_hint);
        hintSubtitle = findViewById(R.id.tv_hint_warning);
        modifyButton = findViewById(R.id.btn_modify);

        modifyButton.setOnClickListener(this);
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(this);
        passwordInput = findViewById(R.id.et_input_pwd);
        passwordInput.addTextChangedListener(this);

        // Stays disabled until the modify button is tapped, so the hidden field cannot take text
        // while the overlay is up.
        passwordInput.setEnabled(false);

        logoImage = findViewById(R.id.iv_logo);
        if (!AppHelper.isChineseEnv()) {
            logoImage.setImageResource(R.drawable.guide_pwd_top_logo_single);
        } else {
            logoImage.setImageResource(R.drawable.guide_pwd_top_zh_logo_single);
        }
        // Consume all touches so the layer blocks the views beneath it
        inputLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
    }

    @Override
    public void afterTextChanged(Editable s) {
        password = s.toString();
        int passwordLength = password.length();
        if (passwordLength == 4) {
            confirmButton.setBackgroundResource(R.drawable.guide_modify_confirm);
            confirmButton.setTextColor(Color.parseColor("#ffffff"));
            confirmButton.setEnabled(true);
        } else {
            confirmButton.setBackgroundResource(R.drawable.guide_modify_confirm_bg);
            // The text is white at alpha 0x44 (68/255, about 27%), a dimmed look for the disabled
            // state.
            confirmButton.setTextColor(Color.parseColor("#44ffffff"));
            confirmButton.setEnabled(false);
        }
        switch (passwordLength) {
            case 0:
                digitOne.setText("");
                dashOne.setVisibility(View.VISIBLE);
                digitTwo.setText("");
                dashTwo.setVisibility(View.VISIBLE);
                digitThree.setText("");
                dashThree.setVisibility(View.VISIBLE);
                digitFour.setText("");
                dashFour.setVisibility(View.VISIBLE);
                break;
            case 1:
                digitOne.setText(password);
                dashOne.setVisibility(View.GONE);
                digitTwo.setText("");
                dashTwo.setVisibility(View.VISIBLE);
                digitThree.setText("");
                dashThree.setVisibility(View.VISIBLE);
                digitFour.setText("");
                dashFour.setVisibility(View.VISIBLE);
                break;
            case 2:
                digitOne.setText(password.substring(0, 1));
                dashOne.setVisibility(View.GONE);
                digitTwo.setText(password.substring(1));
                dashTwo.setVisibility(View.GONE);
                digitThree.setText("");
                dashThree.setVisibility(View.VISIBLE);
                digitFour.setText("");
                dashFour.setVisibility(View.VISIBLE);
                break;
            case 3:
                digitOne.setText(password.substring(0, 1));
                dashOne.setVisibility(View.GONE);
                digitTwo.setText(password.substring(1, 2));
                dashTwo.setVisibility(View.GONE);
                digitThree.setText(password.substring(2));
                dashThree.setVisibility(View.GONE);
                digitFour.setText("");
                dashFour.setVisibility(View.VISIBLE);
                break;
            case 4:
                digitOne.setText(password.substring(0, 1));
                dashOne.setVisibility(View.GONE);
                digitTwo.setText(password.substring(1, 2));
                dashTwo.setVisibility(View.GONE);
                digitThree.setText(password.substring(2, 3));
                dashThree.setVisibility(View.GONE);
                digitFour.setText(password.substring(3));
                dashFour.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        if (!TextUtils.isEmpty(s)) {
            passwordInput.setSelection((s.length()));
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * Only code 178 is handled, and its progress dialog is dismissed whatever the outcome. On
     * result 0 the password is saved under "safe_password", and a flag is stored as the mobile
     * number plus "_1" (for example "abc" becomes "abc_1"). A success toast follows, then the main
     * screen opens. Any other result shows the returned message. All other codes return false.
     */
    @Override
    public boolean callBack(int what, int result, String msg, Object obj) {
        switch (what) {
            case 178:
                disMissProgressDialog();
                if (result == 0) {
                    Analytics.getInstance().trackEvent(this, "3.0.0-新手_设置密码页确定按钮");
                    PreferenceUtil.putString(this, "safe_password", password);
                    PreferenceUtil.putString(this, "user_isModifyed", PreferenceUtil.getString(this, "user_mobile", "") + "_1");
                    showToast(R.string.set_pwd_success);
                    // Overseas countries go to MainActivityOversea and all others to
                    // MainActivity300.
                    if (AppHelper.isOverseasCountry(this)) {
                        Intent intent = new Intent(this, MainActivityOversea.class);
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(this, MainActivity300.class);
                        startActivity(intent);
                    }
                } else {
                    showToast(msg);
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_confirm:
                // The keyboard is hidden first, and a request is sent only when exactly four
                // characters were entered. The UserInfo carries only the password, and the
                // progress dialog shown here is closed in callBack.
                hideInputMethod();
                if (password.length() == 4) {
                    UserInfo userInfo = new UserInfo();
                    userInfo.setPassword(password);
                    ApiRequestSender.getInstance().modifyGuideUserPassword(dataMgr, userInfo);
                    showProgressDialog();
                }
                break;
            case R.id.btn_modify:
                Analytics.getInstance().trackEvent(this, "3.0.0-新手_设置密码页好的按钮");
                // Hides both hint texts and both overlay layouts, then enables the input and asks
                // the input method to show the keyboard for it.
                hintTitle.setVisibility(View.GONE);
                hintSubtitle.setVisibility(View.GONE);
                inputLayout.setVisibility(View.GONE);
                hintLayout.setVisibility(View.GONE);
                passwordInput.setEnabled(true);
                if (passwordInput != null) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(passwordInput, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Clearing the text runs afterTextChanged, which resets every cell to a dash and disables
        // confirm after the activity is recreated.
        passwordInput.setText("");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_pwd_oversea);
        showActionBar(false);
        // Must follow setContentView because initViews looks up views from that layout.
        initViews();
    }

    @Override
    public void onBackPressed() {

    }
}
