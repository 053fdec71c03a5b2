package com.minofen.papa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.bumptech.glide.f_2;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.db.GroupDao;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.db.MessageDao;
import com.minofen.papa.protocol.AvatarUrlBuilder;
import com.minofen.papa.protocol.ProtocolClient;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.widget.CircleImageView;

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
		setTitleBarEnabled(false);
		super.onCreate(savedInstanceState);
		setNavigationEnabled(false);
		setContentView(R.layout.activity_add_friend_notification);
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
	 * The Member arrives under key "member" inside the "bundle" extra. If either is missing,
	 * member stays null and every button click only shows the error toast.
	 */
	private void updateNoNetView() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			member = (Member) bundle.get("member");
			if (member != null) {
				f_2.a(this)
						.a(AvatarUrlBuilder.build(member
								.getUserId()))
						.a(R.mipmap.icon_default)
						.b(R.mipmap.icon_default).a(avatarView);
				String name = member.getMemberName();
				// Names that are empty or longer than 5 characters are shown alone, with the
				// description line visible. Shorter names get the request suffix appended, for
				// example a 3-character name becomes "<name> 申请加你为好友", and the description is
				// hidden.
				if (TextUtils.isEmpty(name) || name.length() > 5) {
					nameView.setText(member.getMemberName());
					descriptionView.setVisibility(View.VISIBLE);
				} else {
					nameView.setText(member.getMemberName()
							+ " 申请加你为好友");
					descriptionView.setVisibility(View.GONE);
				}
				phoneView.setText("电话：" + member.getMobile());
				// Opening this page marks the originating message as status "1".
				MessageDao.getInstance(AddFriendDetailActivity.this)
						.updateStatus(member.getMessageId(), "1");
			}
		}

	}

	/**
	 * Back is ignored, so the page closes only through finish() after a server response.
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
				ProtocolClient.getInstance().rejectFriend(protocolManager,
						member.getGroupId(), member.getInvitationId());
				showProgressDialog();
				break;
			case R.id.tv_agree:
				MobclickAgent.onEvent(AddFriendDetailActivity.this,
						"agreeFriend", "添加好友详情页面");
				ProtocolClient.getInstance().agreeFriend(protocolManager,
						member.getGroupId(), member.getInvitationId());
				showProgressDialog();
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Request 139 is the accepting path and 142 the rejecting one. Both delete the local group on
	 * success.
	 */
	@Override
	public boolean handleProtocolResult(int requestObject, int resultCode,
			String resultMessage, Object resultObject) {
		boolean handled = true;
		switch (requestObject) {
		case 139:
			if (resultCode == 0) {
				// The accepted member is stored with status "1", added to the shared list, and
				// refreshMode 2 makes FriendListActivity refresh.
				member.setStatus("1");
				FriendListActivity.members.add(member);
				MemberDao.getInstance(AddFriendDetailActivity.this).save(member);
				GroupDao.getInstance(AddFriendDetailActivity.this).deleteGroup(
						member.getGroupId());
				FriendListActivity.refreshMode = 2;
				showToast("添加成功");
				BaseApplication.getInstance().refreshData();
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
			dismissProgressDialog();
			break;
		case 142:
			if (resultCode == 0) {
				showToast("已拒绝");
				GroupDao.getInstance(AddFriendDetailActivity.this).deleteGroup(
						member.getGroupId());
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
			dismissProgressDialog();
			break;
		default:
			handled = false;
			break;
		}
		return handled;
	}
}
