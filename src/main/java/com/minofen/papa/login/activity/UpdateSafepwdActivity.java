/*
 * Lets the user set a new safe password. Tapping Finish trims the typed text, rejects it when
 * empty or shorter than four characters, and otherwise sends a modify-user request carrying only
 * that password while a progress dialog is shown. The reply arrives in callBack under type 101: on
 * code 0 the password is saved to the "safe_password" preference and the screen closes, otherwise
 * the server message is shown.
 */
package com.minofen.papa.login.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 修改安全登录密码
 */
public class UpdateSafepwdActivity extends ZAActivityBase {

    /**
     * Always shows the fixed text "****", whatever the real password length.
     */
    private TextView maskedPasswordView;//保密密码
    private EditText passwordEditText;//密码编辑框
    /**
     * Written by the Finish click and read in callBack, so the value saved is the one sent with
     * the request.
     */
    private String password;//编辑框密码

    /**
     * A fresh, empty UserInfo; only its password is set before it is sent.
     */
    private UserInfo userInfo;

    private ActionBarPanelAdapter leftPanel;
    private ActionBarPanelAdapter rightPanel;

    private void initViews() {
        maskedPasswordView = (TextView) findViewById(R.id.masked_password);
        maskedPasswordView.setText("****");
        passwordEditText = (EditText) findViewById(R.id.password);
    }

    @Override
    public boolean callBack(int type, int code, String message, Object responseObj) {
        switch (type) {
            case 101://修改用户
                // The preference is updated only when the server reports code 0, so a failed
                // request leaves the stored password unchanged.
                if (code == 0) {
                    PreferenceUtil.putString(UpdateSafepwdActivity.this, "safe_password", password);
                    showToast(getResources().getString(R.string.msg_update_safepwd_succ));
                    finish();
                } else
                    showToast(message);
                // Runs on success and on failure, so the dialog shown at send time is always
                // closed when a reply of type 101 arrives.
                disMissProgressDialog();
                return true;
        }
        // Other request types are not handled here and are reported as such.
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_safepwd);

        userInfo = new UserInfo();
        initViews();

        leftPanel = new ActionBarPanelAdapter(UpdateSafepwdActivity.this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.drawable.ic_back), null);
        rightPanel = new ActionBarPanelAdapter(UpdateSafepwdActivity.this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanel(null, getResources().getString(R.string.Finish));
        setActionBarPanel(leftPanel, rightPanel, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType from, ActionBarPanelAdapter fromPanel, View panel, int position) {
                if (from == ActionBarPanel.PanelType.LEFT) {
                    // Hides the keyboard before closing so it does not stay on the screen below.
                    hideInputMethod();
                    finish();
                } else if (from == ActionBarPanel.PanelType.RIGHT) {
                    // Trimmed before checking, so "  12 " becomes "12", whose length 2 fails the
                    // four-character minimum, while "1234" passes.
                    password = passwordEditText.getText().toString().trim();
                    if (TextUtils.isEmpty(password))
                        Toast.makeText(UpdateSafepwdActivity.this, getResources().getString(R.string.msg_safepwd_cancot_null), Toast.LENGTH_SHORT).show();
                    else if (password.length() < 4)
                        Toast.makeText(UpdateSafepwdActivity.this, R.string.msg_update_safepwd_err_count, Toast.LENGTH_SHORT).show();
                    else {
                        userInfo.setPassword(password);
                        ApiRequestSender.getInstance().modifyUser(dataMgr, userInfo);
                        // Shown after the request is sent; callBack dismisses it.
                        showProgressDialog();
                    }
                }
            }
        });
        //ActionBar标题
        setActionBarTitle(getResources().getString(R.string.safe_password));
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("UpdateSafepwdActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("UpdateSafepwdActivity");
        MobclickAgent.onPause(this);
    }
}
