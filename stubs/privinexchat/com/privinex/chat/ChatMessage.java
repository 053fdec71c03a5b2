// Stand-in for the chat/RTC SDK's ChatMessage (com.privinex.chat): one message; its ext holds the
// extra attributes (e.g. a command's "shareScreen").
package com.privinex.chat;

import java.util.HashMap;
import java.util.Map;

public class ChatMessage {

    private final Map<String, Object> ext = new HashMap<>();

    public Map<String, Object> getExt() {
        return ext;
    }
}
