// Stand-in for RongCloud's IM client RongIMClient (io.rong.imlib, 2.x API). There is no RongCloud
// service here, so this process is the IM service: each user's conversations are kept in memory.
// A message sent is stored in the sender's conversation and, as an unread received message, in the
// receiver's; when the receiver is the user connected here it is also handed to the receive listener.
// History, unread counts and clearing work on the connected user's conversations. Results reach the
// callbacks on the main thread. A content type crosses to the receiver through its encode() bytes and
// its (byte[]) constructor; types tagged ISPERSISTED are kept in the history, ISCOUNTED count as unread.
// connect takes a token of the form "<userId>" or "<userId>:<anything>".
// receiveForTest lets a test be the other user's device.
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;

public class RongIMClient {

    private static final RongIMClient INSTANCE = new RongIMClient();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /** user id -> "type/targetId" -> that user's messages of the conversation. */
    private final Map<String, Map<String, List<Message>>> store = new HashMap<String, Map<String, List<Message>>>();
    private int lastMessageId;
    private String currentUserId;
    private OnReceiveMessageListener receiveListener;

    public static RongIMClient getInstance() {
        return INSTANCE;
    }

    // ---- set-up, connection and receiving

    /** There is no SDK to start: the service is this process. */
    public static void init(android.content.Context context) {
    }

    /** A custom content type must carry its MessageTag to be sent and rebuilt on the other side. */
    public static void registerMessageType(Class<? extends MessageContent> type) {
        if (type.getAnnotation(MessageTag.class) == null) {
            throw new IllegalArgumentException(type.getName() + " has no MessageTag");
        }
    }

    /** Connects as the user the token names; the callback gets that user id. */
    public static RongIMClient connect(final String token, final ConnectCallback callback) {
        final String userId = token == null ? "" : token.split(":", 2)[0];
        synchronized (INSTANCE) {
            INSTANCE.currentUserId = userId.isEmpty() ? null : userId;
        }
        if (callback != null) {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    if (userId.isEmpty()) {
                        callback.onTokenIncorrect();
                    } else {
                        callback.onSuccess(userId);
                    }
                }
            });
        }
        return INSTANCE;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        synchronized (INSTANCE) {
            INSTANCE.receiveListener = listener;
        }
    }

    /** For tests: a message from fromUserId's device reaches the user connected here. */
    public static void receiveForTest(String fromUserId, Conversation.ConversationType type, MessageContent content) {
        String to;
        synchronized (INSTANCE) {
            to = INSTANCE.currentUserId;
        }
        if (to != null) {
            INSTANCE.transmit(fromUserId, to, type, content);
        }
    }

    // ---- sending

    public void sendMessage(Conversation.ConversationType type, String targetId, MessageContent content,
                            String pushContent, String pushData, final SendMessageCallback sendCallback,
                            final ResultCallback<Message> callback) {
        String me = currentUser();
        if (me == null) {
            if (sendCallback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        sendCallback.onError(0, ErrorCode.NOT_CONNECTED);
                    }
                });
            }
            fail(callback, ErrorCode.NOT_CONNECTED);
            return;
        }
        final Message sent = transmit(me, targetId, type, content);
        if (sendCallback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    sendCallback.onSuccess(sent.getMessageId());
                }
            });
        }
        succeed(callback, sent);
    }

    /** Sends an image message; its image URL becomes the sender's file (there is no upload server). */
    public void sendImageMessage(final Message message, String pushContent, String pushData,
                                 final SendImageMessageCallback callback) {
        String me = currentUser();
        if (me == null) {
            if (callback != null) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError(message, ErrorCode.NOT_CONNECTED);
                    }
                });
            }
            return;
        }
        if (message.getContent() instanceof ImageMessage) {
            ImageMessage image = (ImageMessage) message.getContent();
            if (image.getMediaUrl() == null) {
                image.setMediaUrl(image.getLocalUri());
            }
        }
        final Message sent = transmit(me, message.getTargetId(), message.getConversationType(), message.getContent());
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onAttached(sent);
                    callback.onProgress(sent, 100);
                    callback.onSuccess(sent);
                }
            });
        }
    }

    // ---- history and status

    /** Up to count messages older than oldestMessageId (-1: the newest), newest first. */
    public void getHistoryMessages(Conversation.ConversationType type, String targetId, int oldestMessageId,
                                   int count, ResultCallback<List<Message>> callback) {
        List<Message> result = new ArrayList<Message>();
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            List<Message> all = new ArrayList<Message>(conversation(currentUserId, type, targetId));
            Collections.sort(all, new Comparator<Message>() {
                @Override
                public int compare(Message a, Message b) {
                    return b.getMessageId() - a.getMessageId();
                }
            });
            for (Message m : all) {
                if (result.size() >= count) {
                    break;
                }
                if (oldestMessageId <= 0 || m.getMessageId() < oldestMessageId) {
                    result.add(copy(m));
                }
            }
        }
        succeed(callback, result);
    }

    public void getUnreadCount(Conversation.ConversationType type, String targetId, ResultCallback<Integer> callback) {
        int unread = 0;
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            for (Message m : conversation(currentUserId, type, targetId)) {
                if (!m.getReceivedStatus().isRead() && (flag(m.getContent()) & MessageTag.ISCOUNTED) != 0) {
                    unread++;
                }
            }
        }
        succeed(callback, unread);
    }

    public void clearMessagesUnreadStatus(Conversation.ConversationType type, String targetId,
                                          ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            for (Message m : conversation(currentUserId, type, targetId)) {
                m.getReceivedStatus().setRead();
            }
        }
        succeed(callback, true);
    }

    /** Stores the read state of one of the connected user's messages; the callback gets whether it was found. */
    public void setMessageReceivedStatus(int messageId, Message.ReceivedStatus status, ResultCallback<Boolean> callback) {
        boolean found = false;
        synchronized (this) {
            Map<String, List<Message>> conversations = currentUserId == null ? null : store.get(currentUserId);
            if (conversations != null) {
                for (List<Message> list : conversations.values()) {
                    for (Message m : list) {
                        if (m.getMessageId() == messageId) {
                            m.setReceivedStatus(new Message.ReceivedStatus(status.isRead()));
                            found = true;
                        }
                    }
                }
            }
        }
        succeed(callback, found);
    }

    /** Removes the conversation's messages sent up to recordTime (0: all) from the service's copy. */
    public void cleanRemoteHistoryMessages(Conversation.ConversationType type, String targetId, long recordTime,
                                           final OperationCallback callback) {
        synchronized (this) {
            if (currentUserId == null) {
                if (callback != null) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(ErrorCode.NOT_CONNECTED);
                        }
                    });
                }
                return;
            }
            Iterator<Message> it = conversation(currentUserId, type, targetId).iterator();
            while (it.hasNext()) {
                long sentTime = it.next().getSentTime();
                if (recordTime == 0 || sentTime <= recordTime) {
                    it.remove();
                }
            }
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    /** Removes all of the conversation's messages from this client. */
    public void clearMessages(Conversation.ConversationType type, String targetId, ResultCallback<Boolean> callback) {
        synchronized (this) {
            if (currentUserId == null) {
                fail(callback, ErrorCode.NOT_CONNECTED);
                return;
            }
            conversation(currentUserId, type, targetId).clear();
        }
        succeed(callback, true);
    }

    // ---- the service's work

    private synchronized String currentUser() {
        return currentUserId;
    }

    /** Stores a message from one user to another on both sides, delivers it if the receiver is here. */
    private Message transmit(String from, String to, Conversation.ConversationType type, MessageContent content) {
        long now = System.currentTimeMillis();
        boolean persisted = (flag(content) & MessageTag.ISPERSISTED) != 0;
        Message sent;
        final Message received;
        final OnReceiveMessageListener listener;
        synchronized (this) {
            sent = record(++lastMessageId, type, to, from, content, now, true);
            received = record(++lastMessageId, type, from, from, content, now, false);
            if (persisted) {
                conversation(from, type, to).add(sent);
                conversation(to, type, from).add(received);
            }
            listener = to.equals(currentUserId) ? receiveListener : null;
            sent = copy(sent);
        }
        if (listener != null) {
            final Message delivered = copy(received);
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onReceived(delivered, 0);
                }
            });
        }
        return sent;
    }

    private static Message record(int id, Conversation.ConversationType type, String targetId, String senderId,
                                  MessageContent content, long time, boolean read) {
        Message m = Message.obtain(targetId, type, decode(content));
        m.setMessageId(id);
        m.setSenderUserId(senderId);
        m.setSentTime(time);
        m.setReceivedTime(time);
        m.setReceivedStatus(new Message.ReceivedStatus(read));
        return m;
    }

    private static Message copy(Message m) {
        Message c = record(m.getMessageId(), m.getConversationType(), m.getTargetId(), m.getSenderUserId(),
                m.getContent(), m.getSentTime(), m.getReceivedStatus().isRead());
        c.setReceivedTime(m.getReceivedTime());
        return c;
    }

    /** The content as the other side gets it: rebuilt from its encoded bytes. */
    private static MessageContent decode(MessageContent content) {
        try {
            return content.getClass().getConstructor(byte[].class).newInstance((Object) content.encode());
        } catch (Exception e) {
            return content;
        }
    }

    private static int flag(MessageContent content) {
        MessageTag tag = content == null ? null : content.getClass().getAnnotation(MessageTag.class);
        return tag == null ? MessageTag.NONE : tag.flag();
    }

    private List<Message> conversation(String userId, Conversation.ConversationType type, String targetId) {
        Map<String, List<Message>> conversations = store.get(userId);
        if (conversations == null) {
            conversations = new HashMap<String, List<Message>>();
            store.put(userId, conversations);
        }
        String key = type + "/" + targetId;
        List<Message> list = conversations.get(key);
        if (list == null) {
            list = new ArrayList<Message>();
            conversations.put(key, list);
        }
        return list;
    }

    private static void post(Runnable r) {
        MAIN.post(r);
    }

    private static <T> void succeed(final ResultCallback<T> callback, final T value) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess(value);
                }
            });
        }
    }

    private static void fail(final ResultCallback<?> callback, final ErrorCode code) {
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onError(code);
                }
            });
        }
    }

    // ---- callback types

    public enum ErrorCode {
        /** No user is connected. */
        NOT_CONNECTED
    }

    public static abstract class ResultCallback<T> {
        public abstract void onSuccess(T result);

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class ConnectCallback extends ResultCallback<String> {
        /** The token names no user. */
        public abstract void onTokenIncorrect();
    }

    public static abstract class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public static abstract class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }

    public static abstract class SendImageMessageCallback {
        public abstract void onAttached(Message message);

        public abstract void onError(Message message, ErrorCode errorCode);

        public abstract void onSuccess(Message message);

        public abstract void onProgress(Message message, int progress);
    }

    public interface OnReceiveMessageListener {
        /** A message arrived; left: how many more are on their way. */
        boolean onReceived(Message message, int left);
    }
}
