package com.minofen.papa.group.activity;

import com.minofen.papa.group.adapter.MessageAdapter;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.FriendMessage;

/** The message center's row buttons: accept (140), ask again, open the safe area (166). */
final class MessageItemListener implements MessageAdapter.OnMessageActionListener {
    private final MessageCenterActivity activity;

    MessageItemListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAccept(MessageAdapter adapter, FriendMessage message) {
        activity.selectedMessage = message;
        activity.messageHelper = new MessageHelper(adapter);
        ApiRequestSender.getInstance().joinGroupAlt2(activity.dataMgr, message.getGroupId(), message.getInvitationId());
        activity.showProgressDialog();
    }

    @Override
    public void onReinvite(FriendMessage message) {
        activity.showExpiredDialog(message);
    }

    @Override
    public void onOpenSafeArea(FriendMessage message) {
        ApiRequestSender.getInstance().loadMessageSafeArea(activity.dataMgr, message.getSafeAreaId());
        activity.showProgressDialog();
    }
}
