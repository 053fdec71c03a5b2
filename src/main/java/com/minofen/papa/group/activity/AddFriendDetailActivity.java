/*
 * Shows one incoming friend request, with avatar, name and phone, and lets the user accept or
 * reject it. The request comes from the launching Intent or, failing that, from loading the
 * pending requests, and is held in member. Accept and reject send joinGroup or rejectJoinGroup
 * with its group and invitation ids. In callBack both answers mark the message read; result codes
 * 0, 201, 202 and 103 close the screen, and any other code only shows the server message.
 */
package com.minofen.papa.group.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.db.MessageDao;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.FriendMessage;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.protocol.bean.Messages;
import com.minofen.papa.widget.CircleImageView;

import java.util.List;

/**
 * 好友申请详情页面
 *
 */
public class AddFriendDetailActivity extends ZAActivityBase implements
		OnClickListener {

	private CircleImageView avatarView;
	private Member member;
	private TextView agreeButton;
	private TextView rejectButton;
	private TextView nameView;
	private TextView descriptionView;
	private TextView phoneView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showActionBar(false);
		setContentView(R.layout.activity_add_friend_notification);
		// Views are bound first because showMember may run right away in updateNoNetView and
		// writes to them.
		registerReceivers();
		updateNoNetView();
	}

	private void registerReceivers() {
		avatarView = (CircleImageView) findViewById(R.id.civ_head);
		nameView = (TextView) findViewById(R.id.tv_name);
		descriptionView = (TextView) findViewById(R.id.tv_description);
		phoneView = (TextView) findViewById(R.id.tv_phone);

		rejectButton = (TextView) findViewById(R.id.tv_reject);
		agreeButton = (TextView) findViewById(R.id.tv_agree);

		rejectButton.setOnClickListener(this);
		agreeButton.setOnClickListener(this);
	}

	/**
	 * The request comes as a Member under key "member", or as the first of a FriendMessage list
	 * under key "messages", inside the "bundle" extra. Without either, the pending requests are
	 * loaded (method 323) and the first one is shown. Until then member stays null and every
	 * button click only shows the error toast.
	 */
	private void updateNoNetView() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			member = (Member) bundle.get("member");
			// The instanceof check also rejects a missing entry. The element type is not checked,
			// so the list must hold FriendMessage objects for the cast on get to succeed.
			if (member == null && bundle.get("messages") instanceof List) {
				List<FriendMessage> messages = (List<FriendMessage>) bundle.get("messages");
				if (messages.size() > 0) {
					member = toMember(messages.get(0));
				}
			}
		}
		if (member == null) {
			ApiRequestSender.getInstance().loadInviteFriendsMessagesAlt(dataMgr, "2");
		} else {
			showMember();
		}
	}

	/**
	 * Copies the sender's fields plus the group, invitation and message ids, which accept, reject
	 * and markRead use.
	 */
	private Member toMember(FriendMessage message) {
		Member m = new Member();
		m.setUserId(message.getSenderId());
		m.setMemberName(message.getSender());
		m.setMobile(message.getSenderMobile());
		m.setImageName(message.getImageName());
		m.setGroupId(message.getGroupId());
		m.setInvitationId(message.getInvitationId());
		m.setMessageId(message.getMessageId());
		return m;
	}

	private void showMember() {
		// The avatar URL is built from the user id and image name, and the default icon shows
		// while loading and on error.
		Glide.with(this)
				.load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName()))
				.placeholder(R.mipmap.icon_default)
				.error(R.mipmap.icon_default).into(avatarView);
		String name = member.getMemberName();
		// A name that is empty or longer than 5 characters is shown alone with the description
		// visible. A shorter one gets the request text appended and the description hidden: a
		// 3-character name gets the suffix, a 6-character name does not.
		if (TextUtils.isEmpty(name) || name.length() > 5) {
			nameView.setText(member.getMemberName());
			descriptionView.setVisibility(View.VISIBLE);
		} else {
			nameView.setText(member.getMemberName()
					+ " 申请加你为好友");
			descriptionView.setVisibility(View.GONE);
		}
		phoneView.setText("电话：" + member.getMobile());
	}

	/**
	 * The empty override stops back from leaving the request unanswered.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onClick(View v) {
		if (member == null) {
			showToast("数据出现错误，请关闭页面重试");
		} else {
			switch (v.getId()) {
			case R.id.tv_reject:
				MobclickAgent.onEvent(AddFriendDetailActivity.this,
						"rejectFriend", "添加好友详情页面");
				ApiRequestSender.getInstance().rejectJoinGroup(dataMgr,
						member.getGroupId(), member.getInvitationId());
				showProgressDialog();
				break;
			case R.id.tv_agree:
				MobclickAgent.onEvent(AddFriendDetailActivity.this,
						"agreeFriend", "添加好友详情页面");
				ApiRequestSender.getInstance().joinGroup(dataMgr,
						member.getGroupId(), member.getInvitationId());
				showProgressDialog();
				break;
			default:
				break;
			}
		}
	}

	/** The invitation was answered here: its message no longer asks for an answer on the friend cards. */
	private void markRead() {
		// A member built without a message id skips the update.
		if (member.getMessageId() != null) {
			MessageDao.getInstance(this).updateReadStatus(java.util.Collections.singleton(member.getMessageId()));
		}
	}

	/**
	 * Request 323 loads the pending requests, 139 is the accepting path and 391 the rejecting one.
	 */
	@Override
	public boolean callBack(int requestObject, int resultCode,
			String resultMessage, Object resultObject) {
		boolean handled = true;
		switch (requestObject) {
		case 323:
			// With no pending request left (or a failed load) there is nothing to decide: close.
			if (resultCode == 0 && resultObject instanceof Messages
					&& ((Messages) resultObject).getMessages() != null
					&& ((Messages) resultObject).getMessages().size() > 0) {
				member = toMember(((Messages) resultObject).getMessages().get(0));
				showMember();
			} else {
				finish();
			}
			break;
		case 139:
			// The message is marked read before the result code is checked, whatever that code is.
			markRead();
			if (resultCode == 0) {
				member.setStatus("1");
				showToast("添加成功");
				finish();
			} else if (resultCode == 202) {
				showToast(resultMessage);
				finish();
			} else if (resultCode == 103) {
				showToast(resultMessage);
				finish();
			} else if (resultCode == 201) {
				showToast(resultMessage);
				finish();
			} else {
				showToast(resultMessage);
			}
			// The dialog opened on the click is closed for every result code.
			disMissProgressDialog();
			break;
		case 391:
			// Handled the same way as accepting, except that no status is set.
			markRead();
			if (resultCode == 0) {
				showToast("已拒绝");
				finish();
			} else if (resultCode == 202) {
				showToast(resultMessage);
				finish();
			} else if (resultCode == 103) {
				showToast(resultMessage);
				finish();
			} else if (resultCode == 201) {
				showToast(resultMessage);
				finish();
			} else {
				showToast(resultMessage);
			}
			disMissProgressDialog();
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
