package com.minofen.papa.group.activity;

import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.util.CDialog;

/** The question before a friend is removed: cancel, or delete the friendship (144). */
final class PopupActionListener implements CDialog.DialogClickListener {
    private final FriendListActivity activity;

    PopupActionListener(FriendListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.memberPopup.dismissDialog();
    }

    @Override
    public void onCancel2() {
        activity.memberPopup.dismissDialog();
        ApiRequestSender.getInstance().disbandGroupAlt(activity.dataMgr, activity.selectedMember.getGroupId());
        activity.showProgressDialog();
    }
}
