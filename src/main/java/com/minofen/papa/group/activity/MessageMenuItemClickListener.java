package com.minofen.papa.group.activity;

import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.swiperefreshlayout.SwipeMenu;
import com.minofen.papa.swiperefreshlayout.SwipeMenuListView;

/** "删除" on a row deletes its message (150); the reply removes the row at clickedPosition. */
final class MessageMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {
    private final MessageCenterActivity activity;

    MessageMenuItemClickListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        activity.clickedPosition = position;
        ApiRequestSender.getInstance().removeMessage(activity.dataMgr, activity.messages.get(position).getMessageId());
        activity.showProgressDialog();
        return true;
    }
}
