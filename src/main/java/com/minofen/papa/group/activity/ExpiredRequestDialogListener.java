package com.minofen.papa.group.activity;

import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.FriendMessage;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.CDialog;

/** "The request is over, add them yourself": add invites the sender again (138); cancel closes. */
final class ExpiredRequestDialogListener implements CDialog.DialogClickListener {
    private final MessageCenterActivity activity;
    private final FriendMessage message;

    ExpiredRequestDialogListener(MessageCenterActivity activity, FriendMessage message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void onConfirm() {
        activity.expiredDialog.dismissDialog();
        Member friend = new Member();
        friend.setMobile(message.getSenderMobile());
        friend.setMemberName(message.getSender());
        friend.setImageName(message.getImageName());
        friend.setGender(message.getGender());
        activity.friendMember = friend;
        ApiRequestSender.getInstance().generateGroupAlt(activity.dataMgr, message.getSenderMobile());
        activity.showProgressDialog();
    }

    @Override
    public void onCancel2() {
        activity.expiredDialog.dismissDialog();
    }
}
