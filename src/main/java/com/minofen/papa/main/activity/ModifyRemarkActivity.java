package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.minofen.papa.R;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Member;

/**
 * Edits the remark name of a friend (extra "member"). Once the server has saved it (289), the
 * member with the new remark goes back under "memberfromremark" with result code 0, as
 * FriendSettingActivity reads it.
 */
public class ModifyRemarkActivity extends ZAActivityBase implements View.OnClickListener {

    private EditText remarkInput;
    private Member member;
    private String remark;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_remark);
        setActionBarTitle(getResources().getString(R.string.gaps_remark_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                hideInputMethod();
                finish();
            }
        });
        member = (Member) getIntent().getSerializableExtra("member");
        remarkInput = (EditText) findViewById(R.id.et_remark);
        findViewById(R.id.tv_save).setOnClickListener(this);
        if (member != null && member.getRemark() != null) {
            remarkInput.setText(member.getRemark());
            remarkInput.setSelection(remarkInput.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() != R.id.tv_save || member == null) {
            return;
        }
        remark = remarkInput.getText().toString().trim();
        showProgressDialog();
        ApiRequestSender.getInstance().editFriendsRemark(dataMgr, member.getMemberId(), remark);
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 289) {
            disMissProgressDialog();
            if (resultCode == 0) {
                member.setRemark(remark);
                Intent intent = new Intent();
                intent.putExtra("memberfromremark", member);
                setResult(0, intent);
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
