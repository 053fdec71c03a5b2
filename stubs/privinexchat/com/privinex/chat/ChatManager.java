// Stand-in for the chat/RTC SDK's ChatManager (com.privinex.chat): messages with the agent. No chat
// service is reachable here: a call action is not sent anywhere, and polling finds no message, so the
// registered listeners are never called.
package com.privinex.chat;

import android.util.Log;

import com.privinex.call.CallReason;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {

    private static final String TAG = "ChatManager";

    private static final ChatManager instance = new ChatManager();

    private final List<MessageListener> messageListeners = new CopyOnWriteArrayList<>();

    public static ChatManager getInstance() {
        return instance;
    }

    public void sendCallAction(int action, CallReason reason, String ext) {
        Log.d(TAG, "no chat service here: call action " + action + " (" + reason + ") not sent");
    }

    public void addMessageListener(MessageListener listener) {
        if (listener != null && !messageListeners.contains(listener)) {
            messageListeners.add(listener);
        }
    }

    /** Asks for toUserId's messages every intervalMillis; no service here, so none come. */
    public void startMessagePolling(String toUserId, long intervalMillis) {
        Log.d(TAG, "no chat service here: no messages from " + toUserId);
    }

    public void stopMessagePolling() {
        // nothing is polled here
    }

    /** Drops the listeners and the polling of the call that ended. */
    public void clear() {
        messageListeners.clear();
        stopMessagePolling();
    }

    /** Gets new messages: chat messages and command (cmd) messages. */
    public interface MessageListener {

        void onMessage(List<ChatMessage> messages);

        void onCmdMessage(List<ChatMessage> messages);

        void onMessageStatusUpdate();

        void onMessageSent();
    }
}
