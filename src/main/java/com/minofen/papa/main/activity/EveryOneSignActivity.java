package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.SignActivityBean;

/**
 * 到家打卡: the user's clock-in cards and balance (request 358). "Clock in" opens the clock-in web
 * page (SignInActivity without a url).
 */
public class EveryOneSignActivity extends ZAActivityBase implements View.OnClickListener {

    private TextView cardText;
    private TextView balanceText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_every_one_sign);
        setActionBarTitle(getResources().getString(R.string.every_sign_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        cardText = (TextView) findViewById(R.id.tv_sign_card);
        balanceText = (TextView) findViewById(R.id.tv_sign_balance);
        findViewById(R.id.tv_sign_go).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ApiRequestSender.getInstance().getUserClockInfo(dataMgr);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sign_go) {
            startActivity(new Intent(this, SignInActivity.class));
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 358) {
            if (resultCode == 0 && data instanceof SignActivityBean) {
                SignActivityBean bean = (SignActivityBean) data;
                cardText.setText(getResources().getString(R.string.every_sign_card, bean.getCard()));
                balanceText.setText(getResources().getString(R.string.every_sign_balance, bean.getBalance()));
            } else if (resultCode != 0) {
                showToast(msg);
            }
            return true;
        }
        return false;
    }
}
