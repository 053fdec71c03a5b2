package com.minofen.papa.group.activity;

import com.minofen.papa.group.adapter.MessageAdapter;

/** Redraws the message center's rows after a row's message changed (an invitation accepted). */
final class MessageHelper {
    private final MessageAdapter adapter;

    MessageHelper(MessageAdapter adapter) {
        this.adapter = adapter;
    }

    void refresh() {
        adapter.notifyDataSetChanged();
    }
}
