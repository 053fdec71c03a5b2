/*
 * Runs phone-number login with an SMS verification code. The verify button checks the number, asks
 * the data manager to send a code and locks itself for a 60-second countdown, and the login button
 * checks number and code and calls registerUser while a progress dialog shows. Replies arrive
 * through onServiceCallback, and a successful REGISTER stores the user's profile, progress and
 * contacts locally, then opens IndexActivity and finishes. An SmsHelper callback can fill the code
 * from an incoming SMS and press login itself. The data-manager listener and SmsHelper are set up
 * in onCreate and released in onDestroy.
 */
package com.minofen.papa.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.util.LogUtil;
import com.minofen.appbasemodule.DeviceUtil;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.base.ActivityBase;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.datamanager.DataEventListener;
import com.minofen.papa.datamanager.DataManagerFactory;
import com.minofen.papa.datamanager.IServiceDataMgr;
import com.minofen.papa.login.activity.AgreementActivity;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.db.ContactDao;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.util.CryptoUtil;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.NameValidator;
import com.minofen.papa.util.SmsCallback;
import com.minofen.papa.util.SmsHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public class LoginActivity extends ActivityBase implements View.OnClickListener, DataEventListener {

    EditText passwordEdit; // 验证码
    private EditText phoneEdit;
    private TextView agreementText;
    private Button loginButton;

    Button verifyButton;

    private Dialog progressDialog;

    /**
     * Reused for both the agreement screen and the IndexActivity launch, and only the latest
     * Intent is kept.
     */
    private Intent itent;

    IServiceDataMgr dataManager;

    /**
     * Time in milliseconds of the last back press that showed the quit toast; it starts at 0, so
     * the first press always just shows the toast.
     */
    long lastBackPressTime;

    /**
     * Created anew on each verify tap, and cancelCountdown acts on the latest one to unlock the
     * button early.
     */
    private CountDownTimer countDownTimer;

    private int verifyCountdownMillis = 60000; // 验证码获取后，倒计时发送
    // 时间，60秒;

    private int codeMaxLength = 6; // 验证码允许的最大长度

    /**
     * Created in onCreate if absent and released in onDestroy; it hands received SMS text to
     * callback.
     */
    private SmsHelper smsHelper;

    /**
     * Fills the code field with the first six characters of an incoming SMS and, if the field then
     * holds exactly those characters, clicks the login button so the usual checks and the
     * registerUser call run; null or empty messages are ignored.
     */
    SmsCallback callback = new SmsCallback() {
        @Override
        public void receiveSms(String message) {
            if (!TextUtils.isEmpty(message)) {
                String msg = message.substring(0, 6);
                passwordEdit.setText(msg);
                if (passwordEdit.getEditableText().toString().equals(msg)) {
                    loginButton.performClick();
                }
                LogUtil.debug("call back ---" + Thread.currentThread().toString());
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setTitleBarVisible(false);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setBackButtonVisible(false);

        setContentView(R.layout.activity_login);

        if (smsHelper == null) {
            smsHelper = new SmsHelper(this);
        }
        smsHelper.setCallback(callback);

        initViews();

        initDataManager();

    }

    private void initViews() {
        phoneEdit = ((EditText) findViewById(R.id.login_edit_phonenumber));
        passwordEdit = ((EditText) findViewById(R.id.login_verify_password));

        agreementText = (TextView) findViewById(R.id.agreement_text);
        agreementText.setOnClickListener(this);

        verifyButton = (Button) findViewById(R.id.verify_btn);
        verifyButton.setOnClickListener(this);

        loginButton = ((Button) findViewById(R.id.login_btn));
        loginButton.setOnClickListener(this);
    }

    private void initDataManager() {
        // BaseApplication's finishAllActivities runs before this screen registers as listener, and
        // onDestroy removes the listener again, so each onCreate and onDestroy pair adds and
        // removes one registration.
        BaseApplication.getInstance().finishAllActivities();
        dataManager = DataManagerFactory.getDataManager(this);
        dataManager.addListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("LoginActivity");
        MobclickAgent.onResume(this);

        // Runs on every resume, not only at creation, and the REGISTER success path gets
        // ContactDao the same way to save contacts.
        ContactDao helper = ContactDao.getInstance(this);
        helper.init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("LoginActivity");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Undoes the SmsHelper and listener setup done in onCreate.
        smsHelper.release();
        dataManager.removeListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.verify_btn: // 获取验证码

                // Checks stop at the first failure with a toast, empty number first and then the
                // NameValidator phone check, and no code is requested in either case.
                String phoneNumber = phoneEdit.getEditableText().toString().trim();
                if (TextUtils.isEmpty(phoneNumber)) {
                    showToastById(R.string.please_input_number);
                    return;
                }
                if (!NameValidator.isValidPhone(phoneNumber)) {
                    showToastById(R.string.input_correct_number);
                    return;
                }

                // The button is locked right after the request, before any reply arrives, and a
                // failed SEND_CAPTCHA reply calls cancelCountdown to unlock it early.
                dataManager.sendCaptcha(phoneNumber);

                verifyButton.setText("");
                verifyButton.setTextColor(getResources().getColor(R.color.hint_text_color));
                verifyButton.setEnabled(false);

                // Ticks once a second for verifyCountdownMillis: 60,000 ms left shows 60" and 999
                // ms left shows an empty label, since 999 / 1000 is 0.
                countDownTimer = new CountDownTimer(verifyCountdownMillis, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        int countDown = (int) (millisUntilFinished / 1000);

                        String verifyText;
                        if (countDown > 0) {
                            verifyText = Integer.toString(countDown) + "\"";
                        } else
                            verifyText = "";
                        verifyButton.setText(verifyText);
                    }

                    @Override
                    public void onFinish() {
                        // Restores the label, the red colour and clickability; cancelCountdown
                        // also calls this directly.
                        verifyButton.setText(R.string.send_verifynumber);
                        verifyButton.setTextColor(getResources().getColor(R.color.color_red3b));
                        verifyButton.setEnabled(true);

                    }
                };
                countDownTimer.start();
                break;
            case R.id.login_btn: // 登录
                // Checks run in order and stop at the first failure: empty number, invalid number,
                // empty code, then a code longer than codeMaxLength.
                String phoneNumber_login = phoneEdit.getEditableText().toString().trim();
                String verificationCode_login = passwordEdit.getEditableText().toString().trim();

                if (TextUtils.isEmpty(phoneNumber_login)) {
                    showToastById(R.string.please_input_number);
                    return;
                }

                if (!NameValidator.isValidPhone(phoneNumber_login)) {
                    showToastById(R.string.input_correct_number);
                    return;
                }

                if (TextUtils.isEmpty(verificationCode_login)) {
                    showToastById(R.string.input_verifynumber);
                    return;
                }
                if (!isCodeLengthValid(verificationCode_login)) {
                    showToastById(R.string.verifynumber_formaterror);
                    return;
                }

                UserInfo userInfo = new UserInfo();
                userInfo.setMobile(phoneNumber_login);
                userInfo.setVcode(verificationCode_login);

                // The dialog shown next is dismissed in the REGISTER branch of onServiceCallback,
                // on success or on error.
                dataManager.registerUser(userInfo);

                showProgressDialog();

                break;
            case R.id.agreement_text:

                itent = new Intent(this, AgreementActivity.class);
                startActivity(itent);
                break;
        }
    }

    /**
     * Checks only an upper bound: with codeMaxLength 6, 1234 passes and 1234567 fails; emptiness
     * is tested separately before this.
     */
    private boolean isCodeLengthValid(String code) {
        return code.length() <= codeMaxLength;
    }

    /**
     * Handles replies to both requests this screen sends and always returns false.
     */
    @Override
    public boolean onServiceCallback(IServiceDataMgr.EventID type, int errCode, String errMsg, Object bundle) {
        switch (type) {
            case REGISTER:
                if (errCode == 0) {
                    MobclickAgent.onEvent(this, "login");
                    UserInfo user = (UserInfo) bundle;
                    // With a success code but a null bundle, nothing here runs and only the
                    // progress dialog is dismissed below.
                    if (user != null) { // 注册成功
                        // 保存userToken，userMenuNumber, userPassword到本地
                        PreferenceUtil.put(LoginActivity.this, "token", user.getToken());
                        PreferenceUtil.put(LoginActivity.this, "menu_user_number", user.getMobile());
                        PreferenceUtil.put(LoginActivity.this, "menu_user_name", user.getUsername());
                        PreferenceUtil.put(LoginActivity.this, "safe_password", user.getPassword());
                        PreferenceUtil.put(LoginActivity.this, "user_sex", user.getGender());
                        PreferenceUtil.put(LoginActivity.this, "user_age", user.getAge());
                        PreferenceUtil.put(LoginActivity.this, "user_height", user.getHeight());
                        PreferenceUtil.put(LoginActivity.this, "user_weight", user.getWeight());

                        // The SIM serial number from DeviceUtil is stored along with the profile
                        // values and the two contact counts.
                        PreferenceUtil.put(LoginActivity.this, "simSerialNumber",
                                DeviceUtil.getSimSerialNumber(LoginActivity.this));
                        PreferenceUtil.put(LoginActivity.this, "contact_count",
                                Integer.valueOf(user.getContacts()));
                        PreferenceUtil.put(LoginActivity.this, "contactedcnt",
                                Integer.valueOf(user.getContactedcnt()));

                        showToastById(R.string.login_success);

                        // 保存 进度状态
                        int contacts = Integer.valueOf(user.getContacts());
                        int contactedcnt = Integer.valueOf(user.getContactedcnt());
                        String username = user.getUsername();
                        String password = user.getPassword();

                        // Progress value chosen from the profile: no username gives 0; a username
                        // with 0 contacts and no password gives 30; more than 0 contacts without a
                        // password gives 60; more than 0 contacts with a password gives 100; any
                        // other case, such as 0 contacts with a password, also gives 100.
                        if (TextUtils.isEmpty(username)) {
                            PreferenceUtil
                                    .put(LoginActivity.this, "schedule", Integer.valueOf(0));
                        } else if (!TextUtils.isEmpty(username) && contacts == 0
                                && TextUtils.isEmpty(password)) {
                            PreferenceUtil.put(LoginActivity.this, "schedule",
                                    Integer.valueOf(30));
                        } else if (!TextUtils.isEmpty(username) && contacts > 0
                                && TextUtils.isEmpty(password)) {
                            PreferenceUtil.put(LoginActivity.this, "schedule",
                                    Integer.valueOf(60));
                        } else if (!TextUtils.isEmpty(username) && contacts > 0
                                && !TextUtils.isEmpty(password)) {
                            PreferenceUtil.put(LoginActivity.this, "schedule",
                                    Integer.valueOf(100));
                        } else {
                            PreferenceUtil.put(LoginActivity.this, "schedule",
                                    Integer.valueOf(100));
                        }
                        // need_notify is only ever set to true here, never cleared: contacts 3
                        // with contactedcnt 1 sets it, while contacts 3 with contactedcnt 3 does
                        // not.
                        if (contacts != 0 && (contacts > contactedcnt)) {
                            PreferenceUtil.put(LoginActivity.this, "need_notify",
                                    Boolean.valueOf(true));
                        }
                        // Also set when there are no contacts but a username exists.
                        if (contacts == 0 && !TextUtils.isEmpty(username)) {
                            PreferenceUtil.put(LoginActivity.this, "need_notify",
                                    Boolean.valueOf(true));
                        }

                        // 保存联系人到本地
                        List<ContactInfo> contactsdtl = user.getContactsdtl();

                        ContactDao helper = ContactDao.getInstance(LoginActivity.this);
                        helper.saveContacts(contactsdtl);

                        // 跳转
                        itent = new Intent(LoginActivity.this, IndexActivity.class);
                        // IndexActivity receives a nested Bundle under the extra "bundle" holding
                        // the login flag and the whole UserInfo, which putSerializable requires to
                        // be Serializable.
                        Bundle bundle2 = new Bundle();
                        bundle2.putBoolean("isLoginCheckStatus", true);
                        bundle2.putSerializable("userInfo", user);
                        itent.putExtra("bundle", bundle2);
                        startActivity(itent);
                        // finish() returns and only schedules closing, so the dismiss after this
                        // block still runs.
                        finish();
                    }

                } else {
                    showToast(errMsg);
                }
                // Runs for every REGISTER reply, success or error, closing the dialog opened by
                // the login button.
                disMissProgressDialog();

                break;
            case SEND_CAPTCHA:

                try {
                    demoCrypto();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // errCode 113 and any other non-zero code both show the server message and reset
                // the countdown; they differ only in the analytics label.
                if (errCode == 0) { // 验证码发送成功
                    MobclickAgent.onEvent(this, "sendCaptcha", "成功");
                    showToastById(R.string.send_vcode_success);
                } else if (errCode == 113) { // 验证码校验失败
                    MobclickAgent.onEvent(this, "sendCaptcha", "验证码校验失败");
                    showToast(errMsg);
                    cancelCountdown();
                } else { // 验证码发送失败
                    MobclickAgent.onEvent(this, "sendCaptcha", "失败");
                    showToast(errMsg);
                    cancelCountdown();
                }
                break;
        }

        return false;
    }

    /**
     * 取消倒计时
     */
    private void cancelCountdown() {
        // cancel() does not call onFinish, so onFinish is invoked directly to restore the button's
        // label, colour and clickability at once.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
        }
    }

    /**
     * Goes through the overridden getResources, so the configuration reset runs on each such
     * toast.
     */
    public void showToastById(int rID) {
        Toast.makeText(this, getResources().getString(rID), Toast.LENGTH_SHORT).show();
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    // 防止textView中的文字大小随系统设置改变
    @Override
    public Resources getResources() {
        // Each call resets the configuration to defaults, font scale included, and applies it to
        // the Resources, so every lookup in this activity, toasts and button colours too, uses
        // default settings.
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    public void showProgressDialog() {
        // Any dialog already showing is dismissed first, so repeated login taps leave only one on
        // screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        progressDialog = new Dialog(this, R.style.progress_dialog);
        View view = View.inflate(this, R.layout.view_progressdialog, null);
        // Touches outside the dialog do not close it.
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setContentView(view); // 设置布局
        progressDialog.show(); // 显示
        // Width is set after show(), on the window just displayed; margin 25 removes 50 dp in
        // total, 25 dp per side.
        adjustDialogWidth(progressDialog, this, 25);
    }

    public void disMissProgressDialog() {
        // Does nothing when no dialog is showing, and clearing the reference makes a second call a
        // no-op.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    public static void adjustDialogWidth(Dialog dialog, Context context, int margin) {
        Window dialogWindow = dialog.getWindow();
        // With a null context the window keeps its default size.
        if (context != null) {
            // 获取屏幕宽度
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            // Width is the screen width in pixels minus twice the margin converted by
            // DensityUtil2.dp2px, and height wraps the content.
            int displayWidth = wm.getDefaultDisplay().getWidth();
            WindowManager.LayoutParams wl = dialogWindow.getAttributes();
            wl.width = displayWidth - DensityUtil2.dp2px(context, margin * 2);
            wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(wl);
        }
    }

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms quit: a press at t shows the toast, one at t+1500 calls
        // finishAllActivities and finishes, while one at t+2500 only shows the toast again and
        // becomes the new t.
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastBackPressTime > 2000) {
            lastBackPressTime = currentTime;
            Toast.makeText(this, R.string.app_quit, Toast.LENGTH_SHORT).show();
        }else{

            BaseApplication.getInstance().finishAllActivities();
            finish();

        }
    }

    public void demoCrypto() throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        byte[] encrypt = CryptoUtil.encrypt("20160223".getBytes(), "CHANGEME");

        LogUtil.debug("========base64加密后：" + new String(encrypt));
        LogUtil.debug("========url加密后：" + URLEncoder.encode(new String("inEZB/uPGxQ="),"UTF-8"));

        try {
            String decrypt = CryptoUtil.decrypt(encrypt, "CHANGEME");
            LogUtil.debug("===========解密后："+decrypt);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
