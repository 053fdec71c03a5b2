// Stand-in for Umeng feedback's Conversation (com.umeng.fb.model): the user's feedback messages. There
// is no feedback server here: sync "sends" the replies not sent yet (printing each) and receives none.
package com.umeng.fb.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Conversation {

    private final List<Reply> replies = new ArrayList<Reply>();
    private int sent;

    public void addUserReply(String content) {
        replies.add(new Reply(content));
    }

    public List<Reply> getReplyList() {
        return replies;
    }

    public void sync(SyncListener listener) {
        List<Reply> sending = new ArrayList<Reply>(replies.subList(sent, replies.size()));
        sent = replies.size();
        for (Reply reply : sending) {
            System.out.println("[feedback] reply " + reply.content);
        }
        if (listener != null) {
            listener.onReceiveDevReply(Collections.<Reply>emptyList());
            listener.onSendUserReply(sending);
        }
    }

    /** Told what a sync received from the developer and what it sent. */
    public interface SyncListener {
        void onReceiveDevReply(List<Reply> replies);

        void onSendUserReply(List<Reply> replies);
    }
}
