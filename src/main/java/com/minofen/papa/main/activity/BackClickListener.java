package com.minofen.papa.main.activity;

import android.app.Activity;
import android.view.View;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;

/**
 * The back panel of a screen's action bar: a tap on it is the back key.
 */
class BackClickListener implements ActionBarPanelAdapter.PanelClickListener {

    private final Activity activity;

    BackClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
        activity.onBackPressed();
    }
}
