/*
 * Logs a user in with a phone number and an SMS verification code, then stores the returned
 * profile in preferences and opens the next screen. Taps go through onClick, which checks the
 * input and asks ProtocolClient to send a code or submit the login. The results come back through
 * handleResponse, which the base class calls when a request finishes. A ResendCountDownTimer runs
 * from each code request until it ends or a failed send cancels it. An SmsCodeObserver built in
 * initViews is given the codeListener made in the constructor, and onDestroy releases it.
 */
package com.minofen.papa.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.DeviceUtil;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.R;
import com.minofen.papa.activity.AgreementActivity;
import com.minofen.papa.activity.CompleteNameSexActivity;
import com.minofen.papa.activity.MainActivity;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.UserInfo.ContactsDTL;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.util.CodeListener;
import com.minofen.papa.util.PhoneValidator;
import com.minofen.papa.util.SmsCodeObserver;

import java.util.List;

/**
 *  手机号登录
 */
public class PhoneLoginFragment extends ZAFragmentBase implements View.OnClickListener{

    private EditText phoneInput;
    /**
     * Holds the SMS verification code, not a password: onClick sends its text as the vcode.
     */
    EditText passwordInput;
    TextView verifyButton;
    private Button loginButton;
    private LinearLayout backArrow;
    /**
     * Set on each code request and null until the first one, which is why cancelCountDown checks
     * it.
     */
    private CountDownTimer countDownTimer;
    private TextView agreementText;
    /**
     * Reused for every screen this fragment opens: the agreement, profile completion or main
     * screen.
     */
    private Intent navIntent;
    private SmsCodeObserver smsObserver;
    /**
     * Total countdown length in milliseconds, 60 seconds, counted in 1000 ms ticks by the timer
     * started in onClick.
     */
    private int countdownMillis = 60000;
    CodeListener codeListener;
    /**
     * Upper limit for the code length checked by isCodeLengthValid; there is no lower limit.
     */
    private int maxCodeLength = 6;

    public PhoneLoginFragment() {
        // Made once per fragment instance and attached to the SMS observer each time initViews
        // runs.
        codeListener = new PhoneLoginCodeListener(PhoneLoginFragment.this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under the same page name, so the analytics page time
        // matches the period the page is visible.
        MobclickAgent.onPageStart("PhoneLoginFragment");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes are not resolved against the
        // container.
        View view = inflater.inflate(R.layout.fragment_phone_login, null);
        initViews(view);
        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhoneLoginFragment");
        // Hides the keyboard on leaving so it does not stay over the next screen.
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        smsObserver.release();
    }

    @Override
    public boolean handleResponse(int requestType, int responseCode, String errMsg, Object data) {
        // Returned as the handled flag; it stays false for request types other than the two below.
        boolean result = false;
        switch (requestType) {
            case 115: // 登录
                if (responseCode == 0) {
                    MobclickAgent.onEvent(getActivity(), "phonelogin");
                    UserInfo userInfo = (UserInfo) data;
                    // With code 0 but no user data, nothing is stored or opened; the dialog is
                    // still dismissed below.
                    if (userInfo != null) {
                        PrefsUtil.put(getActivity(), "token", userInfo.getToken());
                        PrefsUtil.put(getActivity(), "menu_user_number", userInfo.getMobile()); //用户手机号
                        PrefsUtil.put(getActivity(), "safe_password", userInfo.getPassword());
                        PrefsUtil.put(getActivity(), "user_age", userInfo.getAge());
                        PrefsUtil.put(getActivity(), "user_height", userInfo.getHeight());
                        PrefsUtil.put(getActivity(), "user_weight", userInfo.getWeight());
                        PrefsUtil.put(getActivity(), "simSerialNumber", DeviceUtil.getSimSerialNumber(getActivity()));
                        // parseInt throws NumberFormatException if the count text is null or not a
                        // decimal integer, so these counts must arrive as digits.
                        PrefsUtil.put(getActivity(), "contact_count", Integer.parseInt(userInfo.getContacts())); //联系人数量
                        PrefsUtil.put(getActivity(), "contactedcnt", Integer.parseInt(userInfo.getContactedcnt()));

                        showToastResId(R.string.login_success);
                        int contactCount = Integer.valueOf(userInfo.getContacts());
                        int notifyCount = Integer.valueOf(userInfo.getContactedcnt());
                        // Sets the flag when there are no contacts or more contacts than have been
                        // notified, e.g. 3 contacts with 2 notified; it is never cleared here, so
                        // an earlier true stays.
                        if(contactCount == 0 || contactCount > notifyCount ) {
                            PrefsUtil.put(getActivity(), "need_notify", true);
                        }

                        // Contacts are saved locally only when the list has entries; an empty or
                        // null list leaves the stored contacts as they were.
                        List<ContactsDTL> contactsDTLs = userInfo.getContactsdtl();
                        if(contactsDTLs != null && contactsDTLs.size() > 0) {
                            ContactDao.getInstance(getActivity()).saveContacts(contactsDTLs);
                        }

                        String nickname = userInfo.getUsername();
                        String safepassword = userInfo.getPassword();
                        String sex = userInfo.getGender();
                        // Progress from contact count and safe password: 0 contacts and no
                        // password gives 0, 3 contacts and no password gives 50, 3 contacts with a
                        // password gives 100, and 0 contacts with a password falls to the last
                        // branch, also 100.
                        if (contactCount == 0 && TextUtils.isEmpty(safepassword)) {
                            PrefsUtil.put(getActivity(), "schedule", 0);
                            PrefsUtil.put(getActivity(), "cache_username", nickname);
                        } else if (contactCount > 0 && TextUtils.isEmpty(safepassword)) {
                            PrefsUtil.put(getActivity(), "schedule", 50);
                        } else if (contactCount > 0 && !TextUtils.isEmpty(safepassword)) {
                            PrefsUtil.put(getActivity(), "schedule", 100);
                        } else {
                            PrefsUtil.put(getActivity(), "schedule", 100);
                        }

                        // Only a user with no gender, no contacts and no safe password goes to the
                        // name and sex screen; everyone else goes to the main screen with the user
                        // info attached.
                        if (TextUtils.isEmpty(sex) && contactCount == 0 && TextUtils.isEmpty(safepassword)) {
                            navIntent = new Intent(getActivity(), CompleteNameSexActivity.class);
                            navIntent.putExtra("nickname", nickname);
                            navIntent.putExtra("sex", sex);
                            startActivity(navIntent);

                            // The countdown is stopped before the activity finishes, and the
                            // dialog is dismissed here because the break skips the shared dismiss
                            // after this block.
                            cancelCountDown();
                            getActivity().finish();
                            dismissProgressDialog();
                            break;
                        } else {
                            // Name and sex are cached in preferences only on this path; the
                            // profile screen path passes them as intent extras instead.
                            PrefsUtil.put(getActivity(), "menu_user_name", userInfo.getUsername());
                            PrefsUtil.put(getActivity(), "user_sex", userInfo.getGender());
                            navIntent = new Intent(getActivity(), MainActivity.class);

                            cancelCountDown();
                            // UserInfo travels as a Serializable inside a nested Bundle under the
                            // extra key bundle, together with the isLoginCheckStatus flag.
                            Bundle loginBundle = new Bundle();
                            loginBundle.putBoolean("isLoginCheckStatus", true);
                            loginBundle.putSerializable("userInfo", userInfo);
                            navIntent.putExtra("bundle", loginBundle);
                            startActivity(navIntent);
                            getActivity().finish();
                        }
                    }
                } else {
                    showToast(errMsg);
                }
                dismissProgressDialog();
                result = true;
                break;
            case 114: // 发送验证码
                if (responseCode == 0) {
                    MobclickAgent.onEvent(getActivity(), "sendCaptcha", "成功");
                    showToastResId(R.string.send_vcode_success);
                } else if (responseCode == 113) {
                    MobclickAgent.onEvent(getActivity(), "sendCaptcha", "验证码校验失败");
                    showToast(errMsg);
                    cancelCountDown();
                } else {
                    MobclickAgent.onEvent(getActivity(), "sendCaptcha", "失败");
                    showToast(errMsg);
                    cancelCountDown();
                }
                result = true;
                break;
            default:
                break;
        }
        return result;
    }

    private void initViews(View view) {
        // The observer is kept when the view is rebuilt; only the first initViews creates it.
        if (smsObserver == null) {
            smsObserver = new SmsCodeObserver(getActivity());
        }
        smsObserver.setCodeListener(codeListener);

        phoneInput = (EditText) view.findViewById(R.id.login_edit_phonenumber);
        passwordInput = (EditText) view.findViewById(R.id.login_verify_password);

        agreementText = (TextView) view.findViewById(R.id.agreement_text);
        agreementText.setOnClickListener(this);

        verifyButton = (TextView) view.findViewById(R.id.verify_btn);
        verifyButton.setOnClickListener(this);
        loginButton = (Button) view.findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        backArrow = (LinearLayout) view.findViewById(R.id.phone_login_backarrow);
        backArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        String phone = "";
        switch (view.getId()) {
            case R.id.verify_btn:
                // Both buttons trim the phone and check for emptiness before format, so an empty
                // field gets the please-input message rather than the format one.
                phone = phoneInput.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastResId(R.string.please_input_number);
                    break;
                }

                if (!PhoneValidator.isValidPhone(phone)) {
                    showToastResId(R.string.input_correct_number);
                    break;
                }

                // The countdown starts as soon as the request is sent, without waiting for its
                // response; handleResponse cancels it if sending fails.
                ProtocolClient.getInstance().sendVerifyCode(getRequestManager(), phone);
                countDownTimer = new ResendCountDownTimer(PhoneLoginFragment.this, countdownMillis, 1000).start();
                break;
            case R.id.agreement_text:
                navIntent = new Intent(getActivity(), AgreementActivity.class);
                startActivity(navIntent);
                break;
            case R.id.phone_login_backarrow:
                // Returns to the previous fragment on the activity's back stack.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.login_btn:
                phone = phoneInput.getEditableText().toString().trim();
                String password = passwordInput.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    showToastResId(R.string.please_input_number);
                    break;
                }

                if (!PhoneValidator.isValidPhone(phone)) {
                    showToastResId(R.string.input_correct_number);
                    break;
                }

                // The code is checked only for presence and length; digits are not enforced here.
                if (TextUtils.isEmpty(password)) {
                    showToastResId(R.string.input_verifynumber);
                    break;
                }

                if (!isCodeLengthValid(password)) {
                    showToastResId(R.string.verifynumber_formaterror);
                    break;
                }

                // The request carries only the mobile and the code; the progress dialog opened
                // below is closed in handleResponse when the login response arrives.
                UserInfo userInfo = new UserInfo();
                userInfo.setMobile(phone);
                userInfo.setVcode(password);
                ProtocolClient.getInstance().submitLogin(getRequestManager(), userInfo);
                showProgressDialog();
                break;
            default:
                break;
        }
    }

    /**
     * True when the code has at most maxCodeLength characters, e.g. 6 characters pass and 7 fail.
     */
    private boolean isCodeLengthValid(String password) {
        if (password.length() > maxCodeLength) {
            return false;
        } else {
            return true;
        }
    }

    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            // CountDownTimer.cancel does not call onFinish, so it is called directly to run the
            // timer's finishing step right away.
            countDownTimer.onFinish();
        }
    }
}
