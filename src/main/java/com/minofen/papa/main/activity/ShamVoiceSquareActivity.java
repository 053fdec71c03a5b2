package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.fragment.ShamVoiceRecordFragment;
import com.minofen.papa.main.fragment.ShamVoiceSquareFragment;
import com.minofen.papa.protocol.bean.ShamVoiceOrderResult;
import com.sina.weibo.sdk.share.WbShareHandler;

/**
 * The sham voices to get: the voice square (to buy) and my voices (bought and recorded), one shown
 * at a time; record opens the recording screen. The square's order at hand is kept here for the
 * pay results that come back to the screen.
 */
public class ShamVoiceSquareActivity extends ZAActivityBase implements View.OnClickListener {

    public WbShareHandler shareHandler;
    private ShamVoiceOrderResult orderResult;
    private Fragment square;
    private Fragment mine;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sham_voice_square);
        setActionBarTitle(getString(R.string.sham_voice_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new BackClickListener(this));
        shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        square = new ShamVoiceSquareFragment();
        mine = new ShamVoiceRecordFragment();
        getSupportFragmentManager().beginTransaction()
                .add(R.id.fl_sham_voice, square).add(R.id.fl_sham_voice, mine).hide(mine).commit();
        findViewById(R.id.tv_sham_square).setOnClickListener(this);
        findViewById(R.id.tv_sham_mine).setOnClickListener(this);
        findViewById(R.id.tv_sham_record).setOnClickListener(this);
    }

    public void setOrderResult(ShamVoiceOrderResult orderResult) {
        this.orderResult = orderResult;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sham_record) {
            startActivity(new Intent(this, ShamVoiceRecordActivity.class));
            return;
        }
        boolean showMine = v.getId() == R.id.tv_sham_mine;
        getSupportFragmentManager().beginTransaction()
                .hide(showMine ? square : mine).show(showMine ? mine : square).commit();
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
