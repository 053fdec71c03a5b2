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
 * 设置安全密码 (first time): the 4-digit safe password is typed twice, then saved on the server
 * (request 135) and in pref "safe_password".
 */
public class FirstSetPwdActivity extends ZAActivityBase implements View.OnClickListener {

    private TextView hintText;
    private EditText passwordInput;
    /**
     * The first entry while the second is being typed; null during the first entry.
     */
    private String firstPassword;
    private String password;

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
        hintText.setText(R.string.safe_pwd_input_new);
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
        if (firstPassword == null) {
            firstPassword = input;
            hintText.setText(R.string.safe_pwd_input_again);
        } else if (!firstPassword.equals(input)) {
            // A mismatch starts over from the first entry.
            firstPassword = null;
            hintText.setText(R.string.safe_pwd_input_new);
            showToast(R.string.safe_pwd_not_same);
        } else {
            password = input;
            UserInfo userInfo = new UserInfo();
            userInfo.setPassword(password);
            showProgressDialog();
            ApiRequestSender.getInstance().modifyUserPassword(dataMgr, userInfo);
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 135) {
            disMissProgressDialog();
            if (resultCode == 0) {
                PreferenceUtil.putString(this, "safe_password", password);
                showToast(R.string.safe_pwd_saved);
                hideInputMethod();
                finish();
            } else {
                showToast(msg);
            }
            return true;
        }
        return false;
    }
}
