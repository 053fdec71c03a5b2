/*
 * Runs a phone-number login screen that uses a one-time code. The field countryCode drives the
 * phone length filter, the validity checks, and the dialing prefix and flag that are shown; a
 * country pick or the cached login can change it. Sending a code records a per-number timestamp in
 * sendTimeMap, sends the request and starts a countdown that locks the send button. The two
 * TextWatchers enable login only when both phoneValid and codeValid are true, and a login is sent
 * only for a number that already had a code requested in this fragment. Results come back through
 * callBack: type 114 reports the code send, and type 115 carries a UserInfo that is saved and then
 * routed onward.
 */
package com.minofen.papa.login.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.common.account.AppSessionHelper;
import com.minofen.papa.login.activity.AgreementActivity;
import com.minofen.papa.login.activity.CountryActivity;
import com.minofen.papa.login.activity.GuideActivity;
import com.minofen.papa.main.activity.CompleteUserInfoActivity;
import com.minofen.papa.main.activity.MainActivity300;
import com.minofen.papa.oversea.MainActivityOversea;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.PhoneRegionUtil;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.PreferenceUtil;

import java.util.HashMap;

/**
 * Registers itself as the click listener for every tappable view in initViews, so onClick
 * dispatches on the view id.
 */
public class PhoneLoginFragment extends ZABaseFragment implements View.OnClickListener {
    private EditText phoneEditText;
    private EditText codeEditText;
    private TextView sendCodeButton;
    private TextView loginButton;
    private ImageView clearButton;
    /**
     * Reused only by the two agreement links in onClick; it holds no state between clicks.
     */
    private Intent intent;
    /**
     * The most recently started countdown; cancelCountDown and onDestroy act on this instance
     * only.
     */
    private CountDownTimer countDownTimer;

    private TextView countryNameView;
    private TextView countryCodeView;
    private ImageView flagView;
    /**
     * Region key passed to every PhoneRegionUtil call; set in onCreate, then possibly replaced by
     * the cached login country or by a country pick.
     */
    private String countryCode;
    /**
     * Length of the send-code lockout: 60,000 ms with one tick per second.
     */
    private int countdownMillis = 60 * 1000;
    private int maxCodeLength = 6;

    /**
     * Maps a trimmed phone string to its last send time in epoch millis, stored as a string; login
     * checks only that a key exists.
     */
    private HashMap<String, String> sendTimeMap = new HashMap<>();

    /**
     * Written by the phone watcher and read by the code watcher, so each watcher can decide the
     * login button state from both fields.
     */
    private boolean phoneValid = false;
    private boolean codeValid = false;

    /**
     * Accepts any code up to six characters; empty codes are rejected before this is called.
     */
    private boolean isCodeLengthValid(String code) {
        return code.length() <= maxCodeLength;
    }

    /**
     * cancel stops the ticks, and onFinish is then called directly to put the send button back to
     * its enabled get-code state, because cancelling alone does not run onFinish.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * Must run after onCreate, since the length filter and the country views read countryCode.
     */
    private void initViews(View contentView) {
        phoneEditText = (EditText) contentView.findViewById(R.id.login_phone_edittext);
        codeEditText = (EditText) contentView.findViewById(R.id.login_code_edittext);
        sendCodeButton = (TextView) contentView.findViewById(R.id.btn_send_code);
        sendCodeButton.setOnClickListener(this);
        // The filter blocks characters beyond the region's maximum length, so the watcher never
        // sees a longer number.
        phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PhoneRegionUtil.getMaxPhoneLength(countryCode))});

        loginButton = (TextView) contentView.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        clearButton = (ImageView) contentView.findViewById(R.id.btn_delete_phone);
        clearButton.setOnClickListener(this);

        contentView.findViewById(R.id.tv_service).setOnClickListener(this);
        contentView.findViewById(R.id.iv_back).setOnClickListener(this);
        contentView.findViewById(R.id.tv_privacy).setOnClickListener(this);
        contentView.findViewById(R.id.layout_country).setOnClickListener(this);
        //关闭输入法
        contentView.findViewById(R.id.root).setOnClickListener(this);

        countryNameView = (TextView) contentView.findViewById(R.id.tv_country_name);
        countryCodeView = (TextView) contentView.findViewById(R.id.tv_country_code);
        flagView = (ImageView) contentView.findViewById(R.id.iv_flag);
        countryNameView.setText(PhoneRegionUtil.getTextResId(countryCode));
        countryCodeView.setText("+" + PhoneRegionUtil.getCountryCode(countryCode));
        // Country name, prefix and flag all come from the same key, so they stay in step with the
        // filter set above.
        flagView.setImageResource(PhoneRegionUtil.getIconResId(countryCode));

        phoneEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button is shown only while the field has text; an empty field hides it
                // with GONE.
                int length = s.toString().length();
                if (length > 0) {
                    clearButton.setVisibility(View.VISIBLE);
                } else {
                    clearButton.setVisibility(View.GONE);
                }
                // For example, if the region accepts a given length and codeValid is already true,
                // login turns on; if the code is incomplete, login stays disabled even though
                // phoneValid becomes true.
                if (PhoneRegionUtil.isValidLength(countryCode, length)) {
                    phoneValid = true;
                    if (codeValid) {
                        loginButton.setEnabled(true);
                        loginButton.setTextColor(getResources().getColor(R.color.white100));
                        loginButton.setBackgroundResource(R.drawable.button_green);
                    } else {
                        loginButton.setEnabled(false);
                        loginButton.setTextColor(getResources().getColor(R.color.white155));
                        loginButton.setBackgroundResource(R.drawable.button_green_disable);
                    }
                } else {
                    phoneValid = false;
                    loginButton.setEnabled(false);
                    loginButton.setTextColor(getResources().getColor(R.color.white155));
                    loginButton.setBackgroundResource(R.drawable.button_green_disable);
                }
            }
        });

        codeEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // Only exactly six characters count as valid here, so five or seven characters
                // keep login disabled.
                if (6 == length) {
                    codeValid = true;
                    if (phoneValid) {
                        loginButton.setEnabled(true);
                        loginButton.setTextColor(getResources().getColor(R.color.white100));
                        loginButton.setBackgroundResource(R.drawable.button_green);
                    } else {
                        loginButton.setEnabled(false);
                        loginButton.setTextColor(getResources().getColor(R.color.white155));
                        loginButton.setBackgroundResource(R.drawable.button_green_disable);
                    }
                } else {
                    codeValid = false;
                    loginButton.setEnabled(false);
                    loginButton.setTextColor(getResources().getColor(R.color.white155));
                    loginButton.setBackgroundResource(R.drawable.button_green_disable);
                }
            }
        });
    }

    @Override
    public boolean callBack(int type, int status, String msg, Object response) {
        // Returning true marks the response as handled here; unknown types fall through and return
        // false.
        switch (type) {
            case 115:
                // The progress dialog shown after the login request is dismissed on every type-115
                // result, success or not.
                disMissProgressDialog();
                if (status == 0) {
                    // The country is stored only on status 0, so a failed attempt leaves the
                    // stored region unchanged.
                    AppHelper.setCountryIso(getActivity(), countryCode);
                    MobclickAgent.onEvent(getActivity(), "phonelogin");
                    UserInfo info = (UserInfo) response;
                    if (info != null) {
                        Analytics.getInstance().trackEvent(getActivity(), "3.0.0-手机号_登录成功");
                        showToast(R.string.success);
                        // These two keys are the ones onActivityCreated reads to prefill the next
                        // visit.
                        PreferenceUtil.putString(getActivity(), "loginCacheCountryCode", info.getNationCode());
                        PreferenceUtil.putString(getActivity(), "loginCachePhone", info.getMobile());
                        AppSessionHelper.saveUserInfo(getActivity(), info);
                        // Name and sex are read back from preferences after saveUserInfo, and an
                        // empty value for either sends the user to the profile screen.
                        String userName = PreferenceUtil.getStringWithDefault(getActivity(), "user_name", "");
                        String userSex = PreferenceUtil.getStringWithDefault(getActivity(), "user_sex", "");
                        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(userSex)) {//缺少姓名或性别时转到完善用户信息页面，否则直接进主页
                            startActivity(new Intent(getActivity(), CompleteUserInfoActivity.class));
                        } else {
                            // Clearing this flag stops later login requests from attaching the
                            // installed-app list.
                            PreferenceUtil.putBoolean(getActivity(), "isFirstUploadApps", false);
                            Analytics.getInstance().setUserProfile(getActivity(), PreferenceUtil.getString(getActivity(), "user_mobile"),
                                    PreferenceUtil.getString(getActivity(), "user_age"),
                                    PreferenceUtil.getString(getActivity(), "user_sex"),
                                    PreferenceUtil.getString(getActivity(), "user_birthday"));
                            if (AppHelper.isOverseasCountry(getActivity())) {
                                startActivity(new Intent(getActivity(), MainActivityOversea.class));
                            } else {
                                startActivity(new Intent(getActivity(), MainActivity300.class));
                            }
                            // The countdown is stopped before the activity finishes, so no ticks
                            // reach a closing screen.
                            cancelCountDown();
                            getActivity().finish();
                        }
                    } else {
                        // A success status with a null body is reported as a login error.
                        showToast(getActivity().getResources().getString(R.string.login_error));
                    }
                } else {
                    showToast(msg);
                }
                return true;

            case 114:
                // Status 113 differs only in its analytics label; both failure branches reset the
                // send button so the user can retry at once.
                if (status == 0) {
                    MobclickAgent.onEvent(getActivity(), "sendCaptcha", "成功");
                    showToast(getResources().getString(R.string.send_code_success));
                } else if (status == 113) {
                    MobclickAgent.onEvent(getActivity(), "sendCaptcha", "验证码校验失败");
                    showToast(msg);
                    cancelCountDown();
                } else {
                    MobclickAgent.onEvent(getActivity(), "sendCaptcha", "失败");
                    showToast(msg);
                    cancelCountDown();
                }
                return true;

            default:
                break;
        }
        return false;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both cached values must be non-empty to prefill. setText fires the phone TextWatcher,
        // which updates the clear button and login button state. countryCode and the length filter
        // are switched to the cached country before the phone is set.
        String phone = PreferenceUtil.getString(getActivity(), "loginCachePhone");
        String savedCountryCode = PreferenceUtil.getString(getActivity(), "loginCacheCountryCode");
        if (!TextUtils.isEmpty(phone) && !TextUtils.isEmpty(savedCountryCode)) {
            // countryCode has to change before the filter and setText, otherwise the watcher would
            // judge the cached number against the old region.
            countryCode = savedCountryCode;
            phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PhoneRegionUtil.getMaxPhoneLength(countryCode))});
            phoneEditText.setText(phone);
            countryNameView.setText(PhoneRegionUtil.getTextResId(savedCountryCode));
            countryCodeView.setText("+" + PhoneRegionUtil.getCountryCode(savedCountryCode));
            flagView.setImageResource(PhoneRegionUtil.getIconResId(savedCountryCode));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatches on resultCode, not on the request code; result 66 delivers the chosen region
        // key in the intent's action string.
        switch (resultCode) {
            case 66:
                // Both fields are cleared only when the region actually changes; clearing fires
                // the watchers, which disable login.
                if (!countryCode.equals(data.getAction())) {
                    phoneEditText.setText("");
                    codeEditText.setText("");
                }
                countryCode = data.getAction();
                countryNameView.setText(PhoneRegionUtil.getTextResId(countryCode));
                countryCodeView.setText("+" + PhoneRegionUtil.getCountryCode(countryCode));
                flagView.setImageResource(PhoneRegionUtil.getIconResId(data.getAction()));
                // The filter is replaced after the fields are cleared, so it limits new input
                // under the new region.
                phoneEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PhoneRegionUtil.getMaxPhoneLength(countryCode))});
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service:
                intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("type", 2);
                startActivity(intent);
                break;

            case R.id.tv_privacy:
                intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;

            case R.id.iv_back:
                hideInputMethod();
                ((GuideActivity) getActivity()).showGuide();
                break;

            case R.id.btn_send_code:
                Analytics.getInstance().trackEvent(getActivity(), "3.0.0-手机号_发送验证码点击");
                // The trimmed text is used both for validation and as the sendTimeMap key, so
                // login must produce the same trimmed string to match.
                String sendPhone = phoneEditText.getEditableText().toString().trim();
                if (TextUtils.isEmpty(sendPhone)) {
                    showToast(R.string.phone_prompt);
                    return;
                } else if (!PhoneRegionUtil.isValidPhone(countryCode, sendPhone)) {
                    showToast(R.string.error_phone_number);
                    return;
                }

                // Example: a first send at t=0 stores "0"; a resend at 30,000 keeps "0"; a resend
                // at 90,000 stores "90000". The request below is sent in each of these cases.
                long currentTime = System.currentTimeMillis();
                String lastTime = sendTimeMap.get(sendPhone);
                if (TextUtils.isEmpty(lastTime)) {
                    sendTimeMap.put(sendPhone, String.valueOf(currentTime));
                } else {
                    if ((currentTime - Long.valueOf(lastTime)) > 60000L) {
                        sendTimeMap.put(sendPhone, String.valueOf(currentTime));
                    }
                }

                ApiRequestSender.getInstance().sendCaptchaWithPrefix(getServiceDataMgr(), sendPhone, "", countryCode, PhoneRegionUtil.getCountryCode(countryCode));
                // While it runs, each tick shows the remaining whole seconds and disables the
                // button; onFinish restores the label, colour and enabled state.
                countDownTimer = new CountDownTimer(countdownMillis, 1000) {
                    public void onTick(long millisUntilFinished) {
                        if (sendCodeButton != null) {
                            sendCodeButton.setText(millisUntilFinished / 1000 + "s");
                            sendCodeButton.setTextColor(0xFFD3D3D7);
                            sendCodeButton.setEnabled(false);
                        }
                    }

                    public void onFinish() {
                        if (sendCodeButton != null) {
                            sendCodeButton.setText(R.string.get_code);
                            sendCodeButton.setTextColor(0xFF4788FF);
                            sendCodeButton.setEnabled(true);
                        }
                    }
                }.start();
                break;

            case R.id.btn_delete_phone:
                phoneEditText.setText("");
                break;

            case R.id.layout_country:
                // Started from the host activity with request code 65; the chosen country comes
                // back through onActivityResult as result 66.
                getActivity().startActivityForResult(new Intent(getActivity(), CountryActivity.class), 65);
                break;

            case R.id.root:
                hideInputMethod();
                break;

            case R.id.login_btn:
                Analytics.getInstance().trackEvent(getActivity(), "3.0.0-手机号_立即进入点击");
                // Checks run in a fixed order: empty phone, phone format, empty code, code length,
                // then a prior send. The first check that fails shows its toast and stops.
                String phone = phoneEditText.getEditableText().toString().trim();
                String vcode = codeEditText.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.phone_prompt);
                    return;
                }
                if (!PhoneRegionUtil.isValidPhone(countryCode, phone)) {
                    showToast(R.string.error_phone_number);
                    return;
                }

                if (TextUtils.isEmpty(vcode)) {
                    showToast(R.string.code_prompt);
                    return;
                }

                if (!isCodeLengthValid(vcode)) {
                    showToast(R.string.error_code_length);
                    return;
                }

                // Login is refused unless a code was requested for this exact number during this
                // fragment's life, because sendTimeMap is not persisted.
                String lastSendTime = sendTimeMap.get(phone);
                if (TextUtils.isEmpty(lastSendTime)) {
                    showToast(getActivity().getResources().getString(R.string.no_code));
                    return;
                }
                UserInfo user = new UserInfo();
                user.setMobile(phone);
                user.setVcode(vcode);
                // The flag defaults to true, so the app list is attached until a login succeeds
                // with name and sex already set.
                if (PreferenceUtil.getBoolean(getActivity(), "isFirstUploadApps", true)) {
                    user.setApps(AppHelper.getUserAppNames(getActivity()));
                }
                ApiRequestSender.getInstance().registerAccount(getServiceDataMgr(), user, countryCode, PhoneRegionUtil.getCountryCode(countryCode), AppHelper.getMapInitStatus(getActivity()));
                // The dialog stays up until callBack receives type 115.
                showProgressDialog();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before onCreateView so initViews can build the filter and country views from it.
        countryCode = AppHelper.getCountryIso(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_phone_login, container, false);
        initViews(contentView);
        return contentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown when the fragment is destroyed, so the timer does not keep
        // running after the view is gone.
        cancelCountDown();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pairs with the onPageStart call in onResume, so the analytics page time covers only the
        // period while the screen is in the foreground.
        MobclickAgent.onPageEnd("PhoneLoginFragment");
        hideInputMethod();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PhoneLoginFragment");
    }
}
