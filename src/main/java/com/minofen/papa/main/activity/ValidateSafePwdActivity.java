package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;

/**
 * 安全密码验证: the safe password is checked on the server (request 198) before phone security goes on
 * to PhoneValidateActivity; a forgotten one is reset there with a code ("safepwd").
 */
public class ValidateSafePwdActivity extends ZAActivityBase implements View.OnClickListener {

    private EditText passwordInput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_validate_safe_pwd);
        setActionBarTitle(getResources().getString(R.string.safe_pwd_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.drawable.back), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                hideInputMethod();
                finish();
            }
        });
        passwordInput = (EditText) findViewById(R.id.et_safe_pwd);
        findViewById(R.id.tv_pwd_next).setOnClickListener(this);
        findViewById(R.id.tv_forget_pwd).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_forget_pwd) {
            startActivity(new Intent(this, PhoneValidateActivity.class).putExtra("safepwd", true));
            return;
        }
        String input = passwordInput.getText().toString().trim();
        if (input.length() != 4 || !TextUtils.isDigitsOnly(input)) {
            showToast(R.string.safe_pwd_four_digits);
            return;
        }
        showProgressDialog();
        ApiRequestSender.getInstance().verifyPassword(dataMgr, input);
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode != 198) {
            return false;
        }
        disMissProgressDialog();
        if (resultCode == 0) {
            hideInputMethod();
            startActivity(new Intent(this, PhoneValidateActivity.class));
            finish();
        } else {
            showToast(msg);
        }
        return true;
    }
}
