package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 修改安全密码: the current safe password is checked on the server (request 198), then the new
 * 4-digit password is typed twice and saved (request 135, pref "safe_password"). Without a stored
 * password (the overseas "mine" tab opens this screen for setting one too) the check is skipped.
 */
public class SetSafePwdActivity extends ZAActivityBase implements View.OnClickListener {

    private static final int STEP_OLD = 0;
    private static final int STEP_NEW = 1;
    private static final int STEP_AGAIN = 2;

    private TextView hintText;
    private EditText passwordInput;
    private int step = STEP_OLD;
    private String newPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_safe_pwd_input);
        setActionBarTitle(getResources().getString(R.string.safe_pwd_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                hideInputMethod();
                finish();
            }
        });
        hintText = (TextView) findViewById(R.id.tv_pwd_hint);
        passwordInput = (EditText) findViewById(R.id.et_safe_pwd);
        findViewById(R.id.tv_pwd_next).setOnClickListener(this);
        if (!asksCurrentPassword()) {
            step = STEP_NEW;
            hintText.setText(R.string.safe_pwd_input_new);
        } else {
            hintText.setText(R.string.safe_pwd_input_old);
        }
    }

    /** Whether the current safe password is checked first: only when one is stored. */
    protected boolean asksCurrentPassword() {
        return !TextUtils.isEmpty(PreferenceUtil.getString(this, "safe_password"));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_pwd_next) {
            return;
        }
        String input = passwordInput.getText().toString().trim();
        if (input.length() != 4 || !TextUtils.isDigitsOnly(input)) {
            showToast(R.string.safe_pwd_four_digits);
            return;
        }
        passwordInput.setText("");
        if (step == STEP_OLD) {
            showProgressDialog();
            ApiRequestSender.getInstance().verifyPassword(dataMgr, input);
        } else if (step == STEP_NEW) {
            newPassword = input;
            step = STEP_AGAIN;
            hintText.setText(R.string.safe_pwd_input_again);
        } else if (!input.equals(newPassword)) {
            // A mismatch asks for the new password again.
            step = STEP_NEW;
            hintText.setText(R.string.safe_pwd_input_new);
            showToast(R.string.safe_pwd_not_same);
        } else {
            UserInfo userInfo = new UserInfo();
            userInfo.setPassword(newPassword);
            showProgressDialog();
            ApiRequestSender.getInstance().modifyUserPassword(dataMgr, userInfo);
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        switch (requestCode) {
            case 198:
                disMissProgressDialog();
                if (resultCode == 0) {
                    step = STEP_NEW;
                    hintText.setText(R.string.safe_pwd_input_new);
                } else {
                    showToast(msg);
                }
                return true;
            case 135:
                disMissProgressDialog();
                if (resultCode == 0) {
                    PreferenceUtil.putString(this, "safe_password", newPassword);
                    showToast(R.string.safe_pwd_saved);
                    hideInputMethod();
                    finish();
                } else {
                    showToast(msg);
                }
                return true;
            default:
                return false;
        }
    }
}
