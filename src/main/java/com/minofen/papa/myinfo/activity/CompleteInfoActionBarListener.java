package com.minofen.papa.myinfo.activity;

import android.view.View;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;

/**
 * The back button of CompleteInfoActivity's title bar: it goes back a step as the back key does.
 */
public class CompleteInfoActionBarListener implements ActionBarPanelAdapter.PanelClickListener {

    private final CompleteInfoActivity activity;

    public CompleteInfoActionBarListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View view, int pos) {
        if (panelType == ActionBarPanel.PanelType.LEFT) {
            activity.onBackPressed();
        }
    }
}
