package com.minofen.papa.activity;

import com.minofen.papa.util.LogUtil;
import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;

import java.util.List;

/**
 * Told what the feedback sync sent and received; the screen has closed by then, so it only logs.
 */
class FeedbackSyncCallback implements Conversation.SyncListener {
    FeedbackSyncCallback(FeedBackActivity activity) {
    }

    @Override
    public void onReceiveDevReply(List<Reply> replies) {
        LogUtil.debug("feedback replies received: " + replies.size());
    }

    @Override
    public void onSendUserReply(List<Reply> replies) {
        LogUtil.debug("feedback sent: " + replies.size());
    }
}
