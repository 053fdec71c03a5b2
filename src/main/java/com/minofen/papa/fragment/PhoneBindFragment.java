/*
 * Binds a phone number to a third-party login: setLoginInfo supplies the login type and WxInfo,
 * which the bind request and its success path both read, so it must be called before either. The
 * verification button validates the number, sends request 114 and starts a countdown at once. The
 * bind button validates number and code, then sends request 134. On success, handleResponse stores
 * the returned profile in preferences and the contact table, works out a "schedule" progress
 * value, and opens either the name/sex screen or MainActivity before finishing the host activity.
 * An SmsCodeObserver is made in initViews, reports to BindCodeListener and is released in
 * onDestroy.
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
import com.minofen.papa.protocol.bean.ThirdPartLoginInfo;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.protocol.bean.WxInfo;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.util.CodeListener;
import com.minofen.papa.util.PhoneValidator;
import com.minofen.papa.util.SmsCodeObserver;

import java.util.List;

public class PhoneBindFragment extends ZAFragmentBase implements View.OnClickListener {

    EditText verifyEdit;
    TextView verifyButton;

    private SmsCodeObserver smsHelper;
    private EditText phoneEdit;
    private Button bindButton;
    private TextView agreementText;
    private CountDownTimer countDownTimer;
    /**
     * Countdown length in milliseconds; with the 1000 ms tick used below it ticks 60 times.
     */
    private int countdownMillis = 60000;
    private Intent intent;
    private WxInfo wxInfo;
    private TextView userNameText;
    private LinearLayout backArrow;
    /**
     * Upper bound on the verification code's length, checked by isCodeValid.
     */
    private int codeLength = 6;
    private String loginType;

    CodeListener smsListener = new BindCodeListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's layout parameters from the XML are not
        // applied; the fragment manager attaches the view.
        View parent = inflater.inflate(R.layout.fragment_phone_bind, null);
        initViews(parent);
        return parent;
    }

    private void initViews(View parent) {
        // The observer is made only once per fragment instance, but its listener is set again each
        // time a view is created.
        if(smsHelper == null) {
            smsHelper = new SmsCodeObserver(getActivity());
        }
        smsHelper.setCodeListener(smsListener);
        userNameText = (TextView) parent.findViewById(R.id.bind_user_name);
        // The welcome text appears only if setLoginInfo ran before the view was created; a later
        // call does not update it.
        if(wxInfo!=null) {
            userNameText.setText("欢迎" + wxInfo.nickname);
        }

        phoneEdit = (EditText) parent.findViewById(R.id.bind_edit_phonenumber);
        verifyEdit = (EditText) parent.findViewById(R.id.bind_verify_password);
        backArrow = (LinearLayout) parent.findViewById(R.id.phone_bind_backarrow);
        backArrow.setOnClickListener(this);
        agreementText = (TextView) parent.findViewById(R.id.agreement_text);
        agreementText.setOnClickListener(this);
        verifyButton = (TextView) parent.findViewById(R.id.verify_btn);
        verifyButton.setOnClickListener(this);

        bindButton = (Button) parent.findViewById(R.id.bind_btn);
        bindButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Opens the analytics page span under this name; onPause closes it under the same name, so
        // the two must match.
        MobclickAgent.onPageStart("PhoneLoginFragment"); //统计页面
    }


    public void setLoginInfo(String loginType, WxInfo wxInfo) {
        this.wxInfo = wxInfo;
        this.loginType = loginType;

    }
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("PhoneLoginFragment");
        hideKeyboard();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The observer is made in initViews, so this release relies on the view having been
        // created at least once.
        smsHelper.release();
    }

    @Override
    public boolean handleResponse(int requestType, int returnCode, String desc, Object obj) {
        boolean handled = true;
        switch (requestType) {
            case 114:
                // On success only a toast is shown; both failure branches show the server text and
                // stop the countdown so the user can ask again.
                if (returnCode == 0) {
                    MobclickAgent.onEvent(getActivity(), "thirtypartLogin", "成功");
                    showToastResId(R.string.send_vcode_success);
                } else if (returnCode == 113) {
                    showToast(desc);
                    cancelCountDown();
                } else {
                    showToast(desc);
                    cancelCountDown();
                }
                break;
            case 134:
                if (returnCode == 0) {
                    UserInfo userInfo = (UserInfo) obj;
                    if (userInfo != null) {
                        PrefsUtil.put(getActivity(), "token", userInfo.getToken());
                        PrefsUtil.put(getActivity(), "menu_user_number", userInfo.getMobile());
                        PrefsUtil.put(getActivity(), "safe_password", userInfo.getPassword());
                        PrefsUtil.put(getActivity(), "user_age", userInfo.getAge());
                        PrefsUtil.put(getActivity(), "user_height", userInfo.getHeight());
                        PrefsUtil.put(getActivity(), "user_weight", userInfo.getWeight());
                        PrefsUtil.put(getActivity(), "simSerialNumber", DeviceUtil.getSimSerialNumber(getActivity()));
                        // Contact counts are stored as Integer objects, the types later read back
                        // as contact_count and contactedcnt.
                        PrefsUtil.put(getActivity(), "contact_count", Integer.valueOf(userInfo.getContacts()));
                        PrefsUtil.put(getActivity(), "contactedcnt", Integer.valueOf(userInfo.getContactedcnt()));
                        showToastResId(R.string.login_success);
                        int contactCount = Integer.valueOf(userInfo.getContacts());
                        int contactedCount = Integer.valueOf(userInfo.getContactedcnt());
                        List<com.minofen.papa.protocol.bean.UserInfo.ContactsDTL> contactsDTLs = userInfo.getContactsdtl();
                        if (contactsDTLs != null && contactsDTLs.size() > 0) {
                            ContactDao.getInstance(getActivity()).saveContacts(contactsDTLs);
                        }

                        // need_notify is set when there are no contacts or fewer contacted than
                        // saved, e.g. 3 contacts with 1 contacted; it is never cleared here.
                        if (contactCount == 0 || contactCount > contactedCount) {
                            PrefsUtil.put(getActivity(), "need_notify", Boolean.valueOf(true));
                        }

                        userInfo.getUsername();
                        String password = userInfo.getPassword();
                        String sex = userInfo.getGender();
                        // Progress value: no contacts and no password gives 0, contacts but no
                        // password 50, contacts and a password 100; the remaining case, a password
                        // with no contacts, also gives 100.
                        if(contactCount == 0 && TextUtils.isEmpty(password)) {
                            PrefsUtil.put(getActivity(), "schedule", Integer.valueOf(0));
                            PrefsUtil.put(getActivity(), "cache_username", wxInfo.nickname);//缓存登录后的微信用户名
                        } else if (contactCount > 0 && TextUtils.isEmpty(password)) {
                            PrefsUtil.put(getActivity(), "schedule", Integer.valueOf(50));
                        } else if (contactCount > 0 && !TextUtils.isEmpty(password)) {
                            PrefsUtil.put(getActivity(), "schedule", Integer.valueOf(100));
                        } else {
                            PrefsUtil.put(getActivity(), "schedule", Integer.valueOf(100));
                        }

                        // A user with no gender, no contacts and no password goes to the name/sex
                        // screen prefilled from wxInfo; this path returns false after finishing
                        // the activity.
                        if (TextUtils.isEmpty(sex) && contactCount == 0 && TextUtils.isEmpty(password)) {
                            intent = new Intent(getActivity(), CompleteNameSexActivity.class);
                            intent.putExtra("nickname", wxInfo.nickname);
                            intent.putExtra("sex", wxInfo.sex);
                            startActivity(intent);
                            cancelCountDown();
                            getActivity().finish();
                            dismissProgressDialog();
                            return false;
                        } else {
                            // Every other user gets name and gender stored and opens MainActivity
                            // with a bundle carrying the login-check flag and the full UserInfo.
                            PrefsUtil.put(getActivity(), "menu_user_name", userInfo.getUsername());
                            PrefsUtil.put(getActivity(), "user_sex", userInfo.getGender());
                            intent = new Intent(getActivity(), MainActivity.class);
                            cancelCountDown();
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("isLoginCheckStatus", true);
                            bundle.putSerializable("userInfo", userInfo);
                            intent.putExtra("bundle", bundle);
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                } else {
                    showToast(desc);
                }
                dismissProgressDialog();
                break;
            default:
                handled = false;
                break;
        }
        return handled;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_bind_backarrow:
                // Back pops this fragment off the activity's back stack instead of finishing the
                // activity.
                getActivity().getSupportFragmentManager().popBackStack();
                break;
            case R.id.verify_btn:
                // The number is trimmed first; an empty number and an invalid one get different
                // messages, and only a valid one sends the code request.
                String number = phoneEdit.getEditableText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    showToastResId(R.string.please_input_number);
                } else if (!PhoneValidator.isPhoneNumber(number)) {
                    showToastResId(R.string.input_correct_number);
                } else {
                    ProtocolClient.getInstance().getBindMobileVcode(getRequestManager(), number);
                    // The countdown starts as soon as the request is sent; a failed 114 response
                    // cancels it through cancelCountDown.
                    countDownTimer = new BindCountDownTimer(this, countdownMillis, 1000L).start();
                }
                break;
            case R.id.bind_btn:
                // Reuses the number variable declared in the previous case, since all cases of a
                // switch share one scope.
                number = phoneEdit.getEditableText().toString().trim();
                String verify = verifyEdit.getEditableText().toString().trim();
                if (TextUtils.isEmpty(number)) {
                    showToastResId(R.string.please_input_number);
                } else if (!PhoneValidator.isPhoneNumber(number)) {
                    showToastResId(R.string.input_correct_number);
                } else if (TextUtils.isEmpty(verify)) {
                    showToastResId(R.string.input_verifynumber);
                } else if (!isCodeValid(verify)) {
                    showToastResId(R.string.verifynumber_formaterror);
                } else {

                    // The bind request combines the openid, avatar URL and login type saved by
                    // setLoginInfo with the typed number and code.
                    ThirdPartLoginInfo info = new ThirdPartLoginInfo();
                    info.setOpenid(wxInfo.openid);
                    info.setIcon(wxInfo.headimgurl);
                    info.setLoginType(loginType);
                    info.setMobile(number);
                    info.setVcode(verify);
                    ProtocolClient.getInstance().bindMobile(getRequestManager(), info);
                    showProgressDialog();
                }
                break;
            case R.id.agreement_text:
                intent = new Intent(getActivity(), AgreementActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }



    /**
     * Accepts any code no longer than codeLength: with 6, "1234" passes and "1234567" fails; the
     * caller has already rejected an empty code.
     */
    private boolean isCodeValid(String code) {
        if (code.length() <= codeLength) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing if no countdown has started; otherwise it cancels the timer and runs its finish
     * step at once instead of waiting for it to expire.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

}
