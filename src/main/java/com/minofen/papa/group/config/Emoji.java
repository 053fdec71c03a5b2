package com.minofen.papa.group.config;

import java.util.HashMap;
import java.util.Map;

/**
 * The emoji a friend can send in the chat. The name travels in the message ("name_count,...");
 * the equal text is what the push notification shows for it.
 */
public enum Emoji {
    EMOJI_1("#01", "[Hug]"),
    EMOJI_2("#02", "[Smile]"),
    EMOJI_3("#03", "[Laugh]"),
    EMOJI_4("#04", "[Kiss]"),
    EMOJI_5("#05", "[Heart]"),
    EMOJI_6("#06", "[Thumbs up]"),
    EMOJI_7("#07", "[Clap]"),
    EMOJI_8("#08", "[Flower]"),
    EMOJI_9("#09", "[Sun]"),
    EMOJI_10("#10", "[Moon]"),
    EMOJI_11("#11", "[Cry]"),
    EMOJI_12("#12", "[Angry]"),
    EMOJI_13("#13", "[Sleepy]"),
    EMOJI_14("#14", "[Surprised]"),
    EMOJI_15("#15", "[Poke]");

    private final String emojiName;
    private final String emojiEqual;

    Emoji(String emojiName, String emojiEqual) {
        this.emojiName = emojiName;
        this.emojiEqual = emojiEqual;
    }

    public String getEmojiName() {
        return emojiName;
    }

    public String getEmojiEqual() {
        return emojiEqual;
    }

    /** Each emoji by the name a message carries. */
    public static Map<String, Emoji> getEmojiMap() {
        Map<String, Emoji> map = new HashMap<>();
        for (Emoji emoji : values()) {
            map.put(emoji.emojiName, emoji);
        }
        return map;
    }
}
