package com.minofen.papa.group.activity;

import android.view.View;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;

/**
 * The title bar of AddFriendActivity: its left panel (back) closes the screen.
 */
final class AddFriendPanelListener implements ActionBarPanelAdapter.PanelClickListener {

    private final AddFriendActivity activity;

    AddFriendPanelListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelClick(ActionBarPanel.PanelType type, ActionBarPanelAdapter panel, View view, int position) {
        if (type == ActionBarPanel.PanelType.LEFT) {
            activity.finish();
        }
    }
}
