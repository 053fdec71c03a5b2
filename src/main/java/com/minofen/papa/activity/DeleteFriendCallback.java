package com.minofen.papa.activity;

import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.CDialog;

/**
 * The question whether to delete the friend: yes ends the friendship on the server.
 */
class DeleteFriendCallback implements CDialog.DialogClickListener {
    private final FriendDetailActivity activity;
    private final Member member;

    DeleteFriendCallback(FriendDetailActivity activity, Member member) {
        this.activity = activity;
        this.member = member;
    }

    @Override
    public void onConfirm() {
        activity.deleteDialog.dismissDialog();
        activity.showProgressDialog();
        ApiRequestSender.getInstance().disbandGroup(activity.dataMgr, member.getGroupId());
    }

    @Override
    public void onCancel2() {
        activity.deleteDialog.dismissDialog();
    }
}
