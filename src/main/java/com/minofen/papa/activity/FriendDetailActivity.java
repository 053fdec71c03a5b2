/*
 * Shows one friend passed in the intent bundle "bundle" under "member": the avatar, name and
 * mobile. A delete tap opens a confirmation dialog built with that member. The protocol reply for
 * action 143 then posts a MemberEvent, removes the member from MemberDao and closes the screen. If
 * no members are left, the application is notified.
 */
package com.minofen.papa.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.db.MemberDao;
import com.minofen.papa.event.MemberEvent;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.CDialog;
import com.minofen.papa.util.EventBusHelper;
import com.minofen.papa.widget.CircleImageView;

public class FriendDetailActivity extends ZAActivityBase implements View.OnClickListener {
	private RelativeLayout backLayout;
	private CircleImageView avatarView;
	private TextView nameText, phoneText, deleteText;
	private Member member;
	CDialog deleteDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setSwipeBackEnabled(false);
		supportNewStatusBar(false);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_friend_detail);
		// Views must be bound before updateNoNetView writes the member's data into them.
		registerReceivers();
		updateNoNetView();
	}

	private void registerReceivers() {
		backLayout = (RelativeLayout) findViewById(R.id.rl_back);
		avatarView = (CircleImageView) findViewById(R.id.civ_head);
		nameText = (TextView) findViewById(R.id.tv_name);
		phoneText = (TextView) findViewById(R.id.tv_phone);
		deleteText = (TextView) findViewById(R.id.tv_delete);

		backLayout.setOnClickListener(this);
		deleteText.setOnClickListener(this);
	}

	/**
	 * Reads the member from the bundle. A missing bundle or member leaves the views empty and
	 * member null; the delete click handles that with a toast and finish.
	 */
	private void updateNoNetView() {
		Bundle bundle = getIntent().getBundleExtra("bundle");
		if (bundle != null) {
			member = (Member) bundle.get("member");
			if (member != null) {
				// Disk and memory caching are off, so each visit loads the avatar fresh; the
				// default icon covers loading and errors.
				Glide.with(this).load(UrlUtils.getAvatarUrl(member.getUserId(), member.getImageName())).dontAnimate().placeholder(R.mipmap.icon_default)
						.error(R.mipmap.icon_default).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)
						.into(avatarView);
				nameText.setText(member.getMemberName());
				phoneText.setText(member.getMobile());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rl_back:
				finish();
				break;

			case R.id.tv_delete:
				// Without a member there is nothing to delete, so the screen closes after a toast.
				if (member != null) {
					showDeleteDialog(member);
                    MobclickAgent.onEvent(this,"deleteFriend","好友详情页删除");
				} else {
					showToast("数据出现错误，请关闭页面重试");
					finish();
				}
				break;
		}
	}

	private void showDeleteDialog(Member member) {
		if (deleteDialog == null) {
			// The dialog is built once with the member captured; later taps reuse it.
			deleteDialog = new CDialog(this, new DeleteFriendCallback(this, member));
		}
		deleteDialog.showTitleDialog(getString(R.string.delete_friends_tips), getString(R.string.cancel), getString(R.string.confirm));
	}

	@Override
	public boolean callBack(int action, int resultStatus, String reason, Object data) {
		switch (action) {
			case 143:  // 删除好友
				if (resultStatus == 0) {
					// The friends screen drops the card of this group.
					MemberEvent memberEvent = new MemberEvent();
					memberEvent.type = 3;
					// member is non-null here, because the dialog that leads to this reply opens
					// only when member was set.
					memberEvent.groupId = member.getGroupId();
					EventBusHelper.getInstance().post(memberEvent);
					MemberDao.getInstance(this).deleteMember(member);
					finish();
					showToast("删除成功");
					// Checked after the delete, so removing the last friend triggers onNoFriends.
					if (!MemberDao.getInstance(this).hasMembers()) {
						BaseApplication.getInstance().onNoFriends();
					}
				} else {
					showToast(reason);
				}
				// Progress is dismissed in both branches. True is returned only for action 143.
				disMissProgressDialog();
				return true;
		}
		return false;
	}
}
