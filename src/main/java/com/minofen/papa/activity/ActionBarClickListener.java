package com.minofen.papa.activity;

import android.app.Activity;
import android.view.View;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;

/**
 * The back button of an older screen's title bar: closes the screen.
 */
public class ActionBarClickListener implements ActionBarPanelAdapter.PanelClickListener {
    private final Activity activity;

    public ActionBarClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter pAdapter, View view, int pos) {
        activity.finish();
    }
}
