package com.minofen.papa.myinfo.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.UserInfo;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 特殊病史: the companion of AllergyActivity for the special medical history text. The user info
 * comes in the "bundle" extra under "userInfo"; submit saves the profile (request 197) with this
 * text and the stored allergies.
 */
public class SpecialCasesActivity extends ZAActivityBase {

    private EditText specialCasesInput;
    private UserInfo userInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_cases);
        setActionBarTitle(getResources().getString(R.string.special_cases_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        ActionBarPanelAdapter rightPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.RIGHT);
        rightPanel.addPanel(null, getResources().getString(R.string.header_submit));
        setActionBarPanel(leftPanel, rightPanel, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                if (panelType == ActionBarPanel.PanelType.LEFT) {
                    // Back keeps the typed text locally without sending it, as AllergyActivity does.
                    PreferenceUtil.putString(SpecialCasesActivity.this, "user_specialCases",
                            specialCasesInput.getText().toString());
                    finish();
                } else if (userInfo != null) {
                    showProgressDialog();
                    userInfo.setSpecialCases(specialCasesInput.getText().toString());
                    userInfo.setAllergies(PreferenceUtil.getString(SpecialCasesActivity.this, "user_allergies"));
                    ApiRequestSender.getInstance().modifyUserProfile(dataMgr, userInfo);
                }
            }
        });
        specialCasesInput = (EditText) findViewById(R.id.et_special_cases);
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            userInfo = (UserInfo) bundle.getSerializable("userInfo");
        }
        specialCasesInput.setText(PreferenceUtil.getString(this, "user_specialCases"));
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 197) {
            disMissProgressDialog();
            if (resultCode == 0) {
                PreferenceUtil.putString(this, "user_specialCases", specialCasesInput.getText().toString());
                finish();
            } else {
                showToast(msg);
            }
            return true;
        }
        return false;
    }
}
