package com.minofen.papa.group.config;

/** An emoji sent some times in a row. */
public class EmojiCount {
    private final Emoji emoji;
    private int count;

    public EmojiCount(Emoji emoji, int count) {
        this.emoji = emoji;
        this.count = count;
    }

    public Emoji getEmoji() {
        return emoji;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
