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
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.ThirdPartLoginInfo;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.WxInfo;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.LogUtil;
import com.minofen.papa.util.PhoneRegionUtil;
import com.minofen.papa.util.PreferenceUtil;

import java.util.HashMap;

/**
 * 手机绑定
 *
 */
public class PhoneBindFragment extends ZABaseFragment implements View.OnClickListener {

    private TextView sendCodeButton;
    private TextView loginButton;
    private EditText codeEdit;
    private EditText phoneEdit;
    private CountDownTimer countDownTimer;
    private WxInfo wxInfo;
    private TextView tipText;
    /**
     * Sixty seconds, counted down in one-second ticks, so the send button shows whole seconds
     * remaining.
     */
    private int countDownMillis = 60 * 1000;
    private String platform;
    private int maxCodeLength = 6;
    /**
     * Maps a trimmed phone number to the time its code was sent, as epoch milliseconds in decimal
     * text. It lives only in memory, so a recreated fragment forgets earlier sends.
     */
    private HashMap<String, String> sendTimeMap = new HashMap<>();
    private boolean phoneValid = false;
    private boolean codeValid = false;
    private String nationCode;
    private Intent intent;
    /**
     * Set through setLoginType; it only picks which analytics events fire.
     */
    private int loginType = -1;//1代表wx登录进来的，2代表qq登录进来的

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // This country code drives the length filter, phone validation, dial code and flag. It is
        // replaced when a country is picked.
        nationCode = AppHelper.getCountryIso(getActivity());
    }

    /**
     * CountDownTimer.cancel does not call onFinish, so it is called here by hand to put the send
     * button back in its ready state.
     */
    private void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_login68, container, false);
        initView(view);
        return view;
    }

    private void initView(final View view) {

        tipText = (TextView) view.findViewById(R.id.tv_tip);
        phoneEdit = (EditText) view.findViewById(R.id.et_phone);
        codeEdit = (EditText) view.findViewById(R.id.et_code);
        // Caps input at the region's maximum length. It is set again whenever the country changes.
        phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PhoneRegionUtil.getMaxPhoneLength(nationCode))});
        view.findViewById(R.id.tv_agreement).setOnClickListener(this);
        sendCodeButton = (TextView) view.findViewById(R.id.txt_send_code);

        sendCodeButton.setOnClickListener(this);
        loginButton = (TextView) view.findViewById(R.id.btn_login);
        loginButton.setOnClickListener(this);

        view.findViewById(R.id.img_back).setOnClickListener(this);
        view.findViewById(R.id.txt_other_login_tip).setOnClickListener(this);
        view.findViewById(R.id.tv_choose_area).setOnClickListener(this);
        view.findViewById(R.id.root_layout).setOnClickListener(this);
        ((TextView) view.findViewById(R.id.tv_country)).setText(PhoneRegionUtil.getTextResId(nationCode));
        ((TextView) view.findViewById(R.id.tv_area_digit_code)).setText("+" + PhoneRegionUtil.getCountryCode(nationCode));
        ((ImageView) view.findViewById(R.id.img_flag)).setImageResource(PhoneRegionUtil.getIconResId(nationCode));

        // Each watcher updates its own flag and reads the other's, so the login button is enabled
        // only while both the phone and the code are valid.
        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Untrimmed length, so spaces count toward the region's valid length.
                int phoneNumLength = editable.toString().length();
                if (PhoneRegionUtil.isValidLength(nationCode, phoneNumLength)) {
                    phoneValid = true;
                    if (codeValid) {
                        // 手机号和验证码都合法，设置可以登录
                        loginButton.setEnabled(true);
                        loginButton.setTextColor(getResources().getColor(R.color.login10));
                        loginButton.setBackgroundResource(R.drawable.corners_blue_btn);
                    } else {
                        loginButton.setEnabled(false);
                        loginButton.setTextColor(getResources().getColor(R.color.login1));
                        loginButton.setBackgroundResource(R.drawable.corners_blue_btn_disable);
                    }
                } else {
                    phoneValid = false;
                    loginButton.setEnabled(false);
                    loginButton.setTextColor(getResources().getColor(R.color.login1));
                    loginButton.setBackgroundResource(R.drawable.corners_blue_btn_disable);
                }
            }
        });

        codeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                int codeLength = editable.toString().length();
                // The button enables only at exactly six characters. Typing a seventh disables it
                // again.
                if (codeLength == 6) {
                    codeValid = true;
                    if (phoneValid) {
                        // 手机号和验证码都合法，设置可以登录
                        loginButton.setEnabled(true);
                        loginButton.setTextColor(getResources().getColor(R.color.login10));
                        loginButton.setBackgroundResource(R.drawable.corners_blue_btn);
                    } else {
                        loginButton.setEnabled(false);
                        loginButton.setTextColor(getResources().getColor(R.color.login1));
                        loginButton.setBackgroundResource(R.drawable.corners_blue_btn_disable);
                    }
                } else {
                    codeValid = false;
                    loginButton.setEnabled(false);
                    loginButton.setTextColor(getResources().getColor(R.color.login1));
                    loginButton.setBackgroundResource(R.drawable.corners_blue_btn_disable);
                }
            }
        });
    }

    /**
     * True for any length up to maxCodeLength, including zero. The caller rejects empty codes
     * first.
     */
    private boolean isCodeLengthValid(String code) {
        if (code.length() > maxCodeLength) {
            return false;
        }
        return true;
    }

    /**
     * Writes to tipText, so it must be called after onCreateView. A null value shows the generic
     * verify-mobile prompt.
     */
    public void setWxInfo(WxInfo wxInfo) {
        this.wxInfo = wxInfo;
        if (wxInfo != null) {
            tipText.setText(getResources().getString(R.string.login_wx_name) + wxInfo.nickname + getResources().getString(R.string.login_verify_mobile));
        } else {
            tipText.setText(getResources().getString(R.string.login_verify_mobile_num));
        }
    }

    public void setLoginType(int _loginType) {
        loginType = _loginType;
    }


    @Override
    public boolean callBack(int methodDef, int errcode, String errmsg, Object data) {
        switch (methodDef) {
            case 200: //第三方绑定手机
                if (errcode == 0) { //成功
                    // The chosen country is stored only after a successful bind.
                    AppHelper.setCountryIso(getActivity(), nationCode);
                    UserInfo userInfo = (UserInfo) data;
                    if (userInfo != null) {
                        if (loginType == 1) {
                            Analytics.getInstance().onEvent(getActivity(), "3.0.0-微信_手机绑定成功", "手机号", userInfo.getMobile());
                        } else if (loginType == 2) {
                            Analytics.getInstance().onEvent(getActivity(), "3.0.0-QQ_手机绑定成功", "手机号", userInfo.getMobile());
                        }
                        showToast(R.string.login_tip3);
                        AppSessionHelper.saveUserInfo(getActivity(), userInfo);
                        // An empty username is taken to mean the bind created a new account.
                        if (TextUtils.isEmpty(userInfo.getUsername())) { //注册成功
                            platform = PreferenceUtil.getString(getActivity(), "loginType");
                            if (platform.equals("1")) {
                                MobclickAgent.onEvent(getActivity(), "new_user_wxLogin");
                            } else if (platform.equals("2")) {
                                MobclickAgent.onEvent(getActivity(), "new_user_qqLogin");
                            }
                        }
                        if (TextUtils.isEmpty(userInfo.getUsername())) {//标注本地注册时间：
                            PreferenceUtil.putString(getActivity(), "new_register_time", String.valueOf(System.currentTimeMillis()));
                        }
                        PreferenceUtil.getStringOrDefault(getActivity(), "user_name", "");
                        userInfo.getGender();
                        // When user_isModifyed equals the stored mobile plus "_0", the user goes
                        // to profile completion or the main screen. That path returns early and
                        // skips the profile upload and the bundle extras below.
                        String currentUser = PreferenceUtil.getStringOrDefault(getActivity(), "user_mobile", "") + "_0";
                        if (currentUser.equals(PreferenceUtil.getStringOrDefault(getActivity(), "user_isModifyed", ""))) {
                            intent = new Intent();
                            // A missing or false complete_userinfo_<mobile> flag sends the user to
                            // CompleteUserInfoActivity.
                            if (!PreferenceUtil.getBoolean(getActivity(), "complete_userinfo_" + PreferenceUtil.getStringOrDefault(getActivity(), "user_mobile", ""), false)) {
                                intent.setClass(getActivity(), CompleteUserInfoActivity.class);
                            } else {
                                //check 海外版还是300版本的mainactivity
                                if (AppHelper.isOverseasCountry(getActivity())) {
                                    intent.setClass(getActivity(), MainActivityOversea.class);
                                } else {
                                    intent.setClass(getActivity(), MainActivity300.class);
                                }
                            }
                            if (wxInfo != null) {
                                intent.putExtra("nickname", wxInfo.nickname);
                                intent.putExtra("sex", wxInfo.sex);
                                PreferenceUtil.putString(getActivity(), "third_nick", wxInfo.nickname);
                                PreferenceUtil.putString(getActivity(), "third_sex", wxInfo.sex);
                            }
                            startActivity(intent);
                            // The timer is cancelled before the activity finishes, so no further
                            // ticks touch the finishing UI.
                            cancelTimer();
                            getActivity().finish();
                            disMissProgressDialog();
                            return false;
                        }
                        //统计
                        Analytics.getInstance().setUserProfile(getActivity(), userInfo.getMobile(), userInfo.getAge(), userInfo.getGender(), userInfo.getBirthday());

                        // Here the main screen receives the user info in a "bundle" extra with
                        // isLoginCheckStatus set.
                        if (AppHelper.isOverseasCountry(getActivity())) {
                            intent = new Intent(getActivity(), MainActivityOversea.class);
                        } else {
                            intent = new Intent(getActivity(), MainActivity300.class);
                        }

                        cancelTimer();

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isLoginCheckStatus", true);
                        bundle.putSerializable("userInfo", userInfo);
                        intent.putExtra("bundle", bundle);

                        startActivity(intent);
                        getActivity().finish();
                    }
                } else {
                    showToast(errmsg);
                }
                // Runs for both success and error replies, and also when the reply carries no user
                // info, in which case nothing else happens.
                disMissProgressDialog();
                break;
            case 210: //第三方登录
                if (errcode == 0) { //成功
                    MobclickAgent.onEvent(getActivity(), "thirtypartLogin", "成功");
                    LogUtil.log("1");
                    showToast(R.string.login_tip5);
                } else if (errcode == 113) {
                    showToast(errmsg);
                    cancelTimer();
                } else {
                    showToast(errmsg);
                    cancelTimer();
                }
                break;
            default:
                return false;
        }

        return true;
    }

    @Override
    public void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd("PhoneLoginFragment");
        hideInputMethod();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("PhoneLoginFragment");
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setLoginType must be called before the activity is created, or no page-view event is
        // sent.
        if (loginType == 1) {
            Analytics.getInstance().trackEvent(getActivity(), "3.0.0-微信_第三方登录手机绑定页pv");
        } else if (loginType == 2) {
            Analytics.getInstance().trackEvent(getActivity(), "3.0.0-第三方登录手机绑定页pv");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_login:
                if (loginType == 1) {
                    Analytics.getInstance().trackEvent(getActivity(), "3.0.0-微信_立即进入点击");
                } else if (loginType == 2) {
                    Analytics.getInstance().trackEvent(getActivity(), "3.0.0-QQ_立即进入点击");
                }
                // Trimmed the same way as at send time, so it matches the key stored in
                // sendTimeMap.
                String phone = phoneEdit.getEditableText().toString().trim();
                String code = codeEdit.getEditableText().toString().trim();
                platform = PreferenceUtil.getString(getActivity(), "loginType");
                if (TextUtils.isEmpty(phone)) {
                    showToast(R.string.login_tip6);
                    return;
                }
                if (!PhoneRegionUtil.isValidPhone(nationCode, phone)) {
                    showToast(R.string.login_tip8);
                    return;
                }
                if (TextUtils.isEmpty(code)) {
                    showToast(R.string.login_error_vcode_empty);
                    return;
                }
                if (!isCodeLengthValid(code)) {
                    showToast(R.string.login_code_length_valid);
                    return;
                }

                // Login is refused unless a code was requested for this exact number in this
                // fragment instance.
                String sendCodeTime = sendTimeMap.get(phone);
                if (TextUtils.isEmpty(sendCodeTime)) {
                    showToast(getActivity().getResources().getString(R.string.message_code_no_request));
                    return;
                }
                ThirdPartLoginInfo thirdPartLoginInfo = new ThirdPartLoginInfo();
                // wxInfo must already be set. Platform "1" binds by unionid; any other platform
                // binds by openid.
                if (platform.equals("1")) {
                    thirdPartLoginInfo.setOpenid(wxInfo.unionid);
                } else {
                    thirdPartLoginInfo.setOpenid(wxInfo.openid);
                }
                thirdPartLoginInfo.setIcon(wxInfo.headimgurl);
                thirdPartLoginInfo.setLoginType(platform);
                thirdPartLoginInfo.setMobile(phone);
                thirdPartLoginInfo.setVcode(code);
                thirdPartLoginInfo.setNationCode(nationCode);
                thirdPartLoginInfo.setMobilePrefix(PhoneRegionUtil.getCountryCode(nationCode));
                thirdPartLoginInfo.setGooglePushEnable(AppHelper.getMapInitStatus(getActivity()));
                thirdPartLoginInfo.setApps(AppHelper.getUserAppNames(getActivity()));
                ApiRequestSender.getInstance().registerOther(getServiceDataMgr(), thirdPartLoginInfo);
                // Dismissed in the case 200 branch of callBack.
                showProgressDialog();
                break;

            case R.id.txt_send_code:
                if (loginType == 1) {
                    Analytics.getInstance().trackEvent(getActivity(), "3.0.0-微信_发送验证码点击");
                } else if (loginType == 2) {
                    Analytics.getInstance().trackEvent(getActivity(), "3.0.0-QQ_发送验证码点击");
                }
                String phoneNum = phoneEdit.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phoneNum)) {
                    showToast(R.string.login_tip6);
                    return;
                }
                if (!PhoneRegionUtil.isValidPhone(nationCode, phoneNum)) {
                    showToast(R.string.login_tip8);
                    return;
                }
                long nowTime = System.currentTimeMillis();
                String time = sendTimeMap.get(phoneNum);

                // A repeat tap within a minute keeps the first timestamp, yet the request below is
                // still sent. Example: sent at t, a resend at t+30 s keeps t, while a resend at
                // t+61 s stores the new time.
                if (TextUtils.isEmpty(time)) { //第一次发送
                    sendTimeMap.put(phoneNum, String.valueOf(nowTime));
                } else {//获取上一次发送时间
                    long lastSendTime = Long.valueOf(time);
                    if (nowTime - lastSendTime > 1 * 60 * 1000) {
                        sendTimeMap.put(phoneNum, String.valueOf(nowTime));
                    }
                }
                ApiRequestSender.getInstance().sendCaptchaForNation(getServiceDataMgr(), phoneNum, "", nationCode, PhoneRegionUtil.getCountryCode(nationCode));
                // A new timer is built on each send. onTick disables the button while counting,
                // and onFinish or cancelTimer re-enables it.
                countDownTimer = new CountDownTimer(countDownMillis, 1000) {
                    @Override
                    public void onTick(long l) {
                        // These null checks guard ticks that arrive before the views are bound.
                        if (sendCodeButton != null) {
                            sendCodeButton.setText((l / 1000) + "s");
                            // ARGB colour literals, one for the counting state and one for the
                            // ready state.
                            sendCodeButton.setTextColor(0xFFD3D3D7);
                            sendCodeButton.setEnabled(false);
                        }

                    }

                    @Override
                    public void onFinish() {
                        if (sendCodeButton != null) {
                            sendCodeButton.setText(R.string.login_send_code);
                            sendCodeButton.setTextColor(0xFF4788FF);
                            sendCodeButton.setEnabled(true);
                        }
                    }
                }.start();

                break;

            case R.id.img_back:
                hideInputMethod();
                ((GuideActivity) getActivity()).showGuide();
                break;

            case R.id.root_layout:
                hideInputMethod();
                break;
            case R.id.tv_choose_area:
                //跳转国家列表界面
                getActivity().startActivityForResult(new Intent(getActivity(), CountryActivity.class), 64);
                break;
            case R.id.tv_agreement:
                intent = new Intent(getActivity(), AgreementActivity.class);
                // Type 2 and type 1 select which page AgreementActivity shows.
                intent.putExtra("type", 2);
                startActivity(intent);
                break;
            case R.id.txt_other_login_tip:
                intent = new Intent(getActivity(), AgreementActivity.class);
                intent.putExtra("type", 1);
                startActivity(intent);
                break;
        }
    }

    //选择区域回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Result code 66 marks a country pick. The selected ISO code travels as the intent's
        // action.
        if (resultCode == 66) {
            // Switching to a different country clears both fields, and through the watchers this
            // disables login. Picking the same country keeps the input.
            if (!nationCode.equals(intent.getAction())) {
                phoneEdit.setText("");
                codeEdit.setText("");
            }
            nationCode = intent.getAction();
            ((TextView) getView().findViewById(R.id.tv_country)).setText(PhoneRegionUtil.getTextResId(nationCode));
            ((TextView) getView().findViewById(R.id.tv_area_digit_code)).setText("+" + PhoneRegionUtil.getCountryCode(nationCode));
            ((ImageView) getView().findViewById(R.id.img_flag)).setImageResource(PhoneRegionUtil.getIconResId(nationCode));
            // Reapplied after clearing so the new region's maximum length applies to fresh input.
            phoneEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PhoneRegionUtil.getMaxPhoneLength(nationCode))});
        }
    }

}
