/*
 * Invites a member by phone number. The typed number is validated and sent as an add-friend
 * request. When the server replies with a group, the new member is stored locally and added to
 * FriendListActivity's static list, and then an SMS invitation is opened for the same number. A
 * second entry opens ContactsActivity so that someone can be chosen from the phone's contacts.
 */
package com.minofen.papa.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.papa.base.ActionBarPanel.PanelType;
import com.minofen.appbasemodule.ui.ActionBarSidePanel;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.Group;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.PhoneValidator;

/**
 * 添加好友页面
 *
 */
public class AddFriendActivity extends ZAActivityBase implements
		OnClickListener {
	private ActionBarSidePanel actionBarPanel;
	private RelativeLayout contactEntry;
	private TextView invitationText;
	private EditText phoneInput;
	/**
	 * Captured at the last invite click and read again when request 136 returns.
	 */
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setTitleBarEnabled(false);
		super.onCreate(savedInstanceState);

		setNavigationEnabled(true);
		setContentView(R.layout.activity_add_friend);
		setTitle("邀请成员");
		actionBarPanel = new ActionBarSidePanel(AddFriendActivity.this,
				PanelType.LEFT);
		actionBarPanel.addPanelItem(getResources().getDrawable(
				R.mipmap.back_arrow), null);
		setActionBarPanel(actionBarPanel, null,
				new AddFriendBackListener(this));
		// Looks up views in the inflated layout, so it must follow setContentView.
		registerReceivers();
		updateNoNetView();
	}

	private void registerReceivers() {
		invitationText = (TextView) findViewById(R.id.tv_invitation);
		phoneInput = (EditText) findViewById(R.id.et_phone);
		contactEntry = (RelativeLayout) findViewById(R.id.rl_add_friend_from_contact);
		invitationText.setOnClickListener(this);
		contactEntry.setOnClickListener(this);
	}

	private void updateNoNetView() {

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_invitation:
			// The number is not trimmed, so surrounding spaces reach the validator as typed.
			phone = phoneInput.getText().toString();
			if (TextUtils.isEmpty(phone) || !PhoneValidator.isValidPhone(phone)) {
				showToast("请出入正确的手机号码");
			} else {
				Member member = new Member();
				member.setMobile(phone);
				ProtocolClient.getInstance().addFriend(protocolManager, member);
				showProgressDialog();
			}
			break;
		case R.id.rl_add_friend_from_contact:
			startActivity(new Intent(AddFriendActivity.this,
					ContactsActivity.class));
			break;
		default:
			break;
		}

	}

	@Override
	public boolean handleProtocolResult(int requestObject, int resultCode,
			String resultMessage, Object resultObject) {
		boolean handled = true;
		switch (requestObject) {
		// Request 136 is the add-friend call made from the invite click.
		case 136:
			if (resultCode == 0) {
				// A successful reply without a group object changes nothing, though the dialog is
				// still dismissed below.
				if (resultObject != null) {
					Group group = (Group) resultObject;
					Member member = new Member();
					member.setMobile(phone);
					member.setGroupId(group.getGroupId());
					member.setStatus("0");
					// The static members list and refreshMode are state shared with
					// FriendListActivity.
					FriendListActivity.members.add(member);
					MemberDao.getInstance(AddFriendActivity.this).save(member);
					FriendListActivity.refreshMode = 2;
					phoneInput.setText("");
					showToast("邀请成功");
					BaseApplication.getInstance().refreshData();
					// The SMS composer opens only after the local records and the input field are
					// updated.
					sendInviteSms(phone);
				}

			} else {
				showToast(resultMessage);
			}
			dismissProgressDialog();
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}

	/**
	 * Opens the SMS app addressed to number, with the invite text followed by the share URL
	 * string. If no app handles smsto, the exception is only logged.
	 */
	public void sendInviteSms(String number) {
		Intent intent = new Intent(Intent.ACTION_SENDTO);
		intent.setData(Uri.parse("smsto:" + number));
		intent.putExtra("sms_body",
				getResources().getString(R.string.add_friend_sms)
						+ getResources().getString(
								R.string.add_friend_share_url));
		try {
			startActivity(intent);
		} catch (ActivityNotFoundException e) {
			e.printStackTrace();
		}
	}
}
