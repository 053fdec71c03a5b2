// Stand-in for the chat/RTC SDK's CallReason (com.privinex.call): why a call action is sent.
package com.privinex.call;

public enum CallReason {
    REASON_ACCEPT
}
