// Stand-in for the chat/RTC SDK's ChatClient (com.privinex.chat): the entry point to its managers.
// No chat or call service is reachable here (see ChatManager and CallManager).
package com.privinex.chat;

public class ChatClient {

    private static final ChatClient instance = new ChatClient();

    private final CallManager callManager = new CallManager();

    public static ChatClient getInstance() {
        return instance;
    }

    public CallManager getCallManager() {
        return callManager;
    }

    public ChatManager getChatManager() {
        return ChatManager.getInstance();
    }
}
