// Stand-in for RongCloud IMLib's Conversation (io.rong.imlib.model): here only its kinds.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        /** A chat between two users. */
        PRIVATE
    }
}
