package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 绑定新手机: once the bound phone has been confirmed with a code (PhoneValidateActivity), a new number
 * gets a code of its own and replaces it (changeMobile, request 194; pref "user_mobile").
 */
public class PhoneBindActivity extends ZAActivityBase implements View.OnClickListener {

    private EditText mobileInput;
    private EditText codeInput;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        setActionBarTitle(getResources().getString(R.string.security_protection));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.drawable.back), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                hideInputMethod();
                finish();
            }
        });
        mobileInput = (EditText) findViewById(R.id.et_bind_mobile);
        codeInput = (EditText) findViewById(R.id.et_bind_code);
        findViewById(R.id.tv_bind_get_code).setOnClickListener(this);
        findViewById(R.id.tv_bind_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mobile = mobileInput.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            showToast(R.string.phone_number_error);
            return;
        }
        if (v.getId() == R.id.tv_bind_get_code) {
            ApiRequestSender.getInstance().sendCaptcha(dataMgr, mobile, "2");
            return;
        }
        String code = codeInput.getText().toString().trim();
        if (code.length() != 6) {
            showToast(R.string.verify_code_hint);
            return;
        }
        showProgressDialog();
        ApiRequestSender.getInstance().changeMobile(dataMgr, mobile, code);
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        switch (requestCode) {
            case 114:
                showToast(resultCode == 0 ? getResources().getString(R.string.bind_tip1) : msg);
                return true;
            case 194:
                disMissProgressDialog();
                if (resultCode == 0) {
                    PreferenceUtil.putString(this, "user_mobile", mobile);
                    showToast(R.string.phone_bind_done);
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
