package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;

/**
 * Red packet offered after a location sign-in (extras "memberId", "type" = sign type, "isPop").
 * Open claims it (request 366) and shows the server's answer; close or a second tap dismisses it.
 */
public class RedPkgDialogActivity extends ZAActivityBase implements View.OnClickListener {

    private TextView messageText;
    private TextView openButton;
    private boolean opened;
    private String memberId;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_red_pkg_dialog);
        memberId = getIntent().getStringExtra("memberId");
        type = getIntent().getStringExtra("type");
        messageText = (TextView) findViewById(R.id.tv_red_pkg_message);
        openButton = (TextView) findViewById(R.id.tv_red_pkg_open);
        openButton.setOnClickListener(this);
        findViewById(R.id.iv_red_pkg_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_red_pkg_open && !opened) {
            showProgressDialog();
            ApiRequestSender.getInstance().redPacket(dataMgr, memberId, type);
        } else {
            finish();
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 366) {
            disMissProgressDialog();
            if (resultCode == 0) {
                opened = true;
                if (!TextUtils.isEmpty(msg)) {
                    messageText.setText(msg);
                } else {
                    messageText.setText(R.string.red_pkg_opened);
                }
                openButton.setText(R.string.red_pkg_close);
            } else {
                showToast(msg);
            }
            return true;
        }
        return false;
    }
}
