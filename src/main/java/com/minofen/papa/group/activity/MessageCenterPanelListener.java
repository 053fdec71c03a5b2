package com.minofen.papa.group.activity;

import android.view.View;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;

/** The message center's title bar: back (the messages shown count as read), and clear all. */
final class MessageCenterPanelListener implements ActionBarPanelAdapter.PanelClickListener {
    private final MessageCenterActivity activity;

    MessageCenterPanelListener(MessageCenterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelClick(ActionBarPanel.PanelType type, ActionBarPanelAdapter panel, View view, int position) {
        if (type == ActionBarPanel.PanelType.LEFT) {
            activity.onBackPressed();
        } else {
            activity.showClearDialog();
        }
    }
}
