package com.minofen.papa.myinfo.activity;

import android.view.View;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;

/**
 * The back button of the complete-info steps: goes back a step, as back does.
 */
class CompleteInfoActionBarListener implements ActionBarPanelAdapter.PanelClickListener {
    private final CompleteInfoActivity activity;

    CompleteInfoActionBarListener(CompleteInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter pAdapter, View view, int pos) {
        activity.onBackPressed();
    }
}
