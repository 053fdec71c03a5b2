// Stand-in for Umeng feedback's Conversation (com.umeng.fb.model): the user's feedback messages. There
// is no feedback server here: replies stay in this conversation, and sync tells the listener that none
// was sent and none came back.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Conversation {

    private final List<Reply> replies = new ArrayList<Reply>();

    public void addUserReply(String content) {
        replies.add(new Reply(content));
    }

    public void sync(SyncListener listener) {
        if (listener != null) {
            listener.onReceiveDevReply(Collections.<Reply>emptyList());
            listener.onSendUserReply(Collections.<Reply>emptyList());
        }
    }

    /** Told what a sync received from the developer and what it sent. */
    public interface SyncListener {
        void onReceiveDevReply(List<Reply> replies);

        void onSendUserReply(List<Reply> replies);
    }
}
