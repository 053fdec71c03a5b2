/*
 * Invites a friend by mobile number. A valid number sends a request; a successful reply in
 * callBack builds a pending Member from the stored number and the returned group, posts it as a
 * MemberEvent, saves it through MemberDao, refreshes group data, and then opens a messaging app
 * with invitation text. The number stays in the mobile field between the tap and the reply. A
 * second row opens ContactsActivity. The left title side is a back arrow whose taps go to
 * AddFriendPanelListener.
 */
package com.minofen.papa.group.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.event.MemberEvent;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.EventBusHelper;
import com.minofen.papa.util.StringUtils;

public class AddFriendActivity extends ZAActivityBase implements View.OnClickListener {
    private ActionBarPanelAdapter leftPanel;

    private TextView invitationText;
    private EditText phoneInput;
    private RelativeLayout contactsEntry;
    private String mobile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run after super.onCreate; before that, the base frame's container is missing and
        // ActivityBase throws.
        setContentView(R.layout.activity_add_friend);
        setTitleText("邀请成员");
        leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        // The item has only a drawable and no text.
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.back_arrow), null);
        // Passing null for the right side leaves it untouched.
        setActionBarPanel(leftPanel, null, new AddFriendPanelListener(this));
        initViews();
        initData();
    }

    private void initViews() {
        invitationText = (TextView) findViewById(R.id.tv_invitation);
        phoneInput = (EditText) findViewById(R.id.et_phone);
        contactsEntry = (RelativeLayout) findViewById(R.id.rl_add_friend_from_contact);
        invitationText.setOnClickListener(this);
        contactsEntry.setOnClickListener(this);
    }

    private void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_invitation:
                // Kept in a field because callBack rebuilds the saved member from it.
                // Tapping again before the reply arrives replaces it.
                mobile = phoneInput.getText().toString();
                // isEmpty catches null and empty input before the pattern check runs.
                if (!TextUtils.isEmpty(mobile) && StringUtils.isMobileNumber(mobile)) {
                    // The reply comes back later through callBack, not as a return value.
                    ApiRequestSender.getInstance().generateGroupByFriendSource4(dataMgr, mobile);
                    // Loading is dismissed in callBack on both success and error.
                    showProgressDialog();
                } else {
                    // The same toast is shown for empty input and for a badly formed number.
                    showToast("请出入正确的手机号码");
                }
                break;
            case R.id.rl_add_friend_from_contact:
                Intent intent = new Intent(this, ContactsActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    public boolean callBack(int command, int errorCode, String errorMsg, Object respObj) {
        boolean flag = true;
        switch (command) {
            case 0x0088:
                if (errorCode == 0) {
                    // A success with no response body changes nothing, but the loading dialog is
                    // still dismissed below.
                    if (respObj != null) {
                        Group group = (Group) respObj;
                        Member member = new Member();
                        member.setMobile(mobile);
                        // The group id comes from the reply, and the number from the field saved
                        // when the invite was tapped.
                        member.setGroupId(group.getGroupId());
                        member.setStatus("0");
                        MemberEvent memberEvent = new MemberEvent();
                        memberEvent.type = 1;
                        memberEvent.member = member;
                        EventBusHelper.getInstance().post(memberEvent);
                        // 更新到本地
                        MemberDao.getInstance(this).saveMember(member);
                        // The input is cleared only on success, so a failed attempt keeps the
                        // number for a retry.
                        phoneInput.setText("");
                        showToast("邀请成功");
                        BaseApplication.getInstance().refreshGroupData();
                        // Runs last, so the member is already saved and broadcast even if the user
                        // backs out of the messaging app.
                        sendInviteSms(mobile);
                    }
                } else {
                    showToast(errorMsg);
                }
                // Reached on both success and error, so the dialog shown in onClick always closes.
                disMissProgressDialog();
                break;
            default:
                flag = false;
                break;
        }
        return flag;
    }

    public void sendInviteSms(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        // A smsto URI with ACTION_SENDTO only matches messaging apps and prefills the recipient.
        intent.setData(Uri.parse("smsto:" + phoneNumber));
        // The body is two string resources joined with no separator.
        String message = this.getResources().getString(R.string.add_friend_sms) + this.getResources().getString(R.string.add_friend_share_url);
        // sms_body is the extra that messaging apps read to prefill the text.
        intent.putExtra("sms_body", message);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // If no messaging app is installed, the invite is already saved and only the stack
            // trace is printed.
            e.printStackTrace();
        }
    }

}
