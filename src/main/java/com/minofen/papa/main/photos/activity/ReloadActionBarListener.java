package com.minofen.papa.main.photos.activity;

import android.content.Intent;
import android.view.View;

import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;

/**
 * The picker's back arrow: the album list again, in place of the picker.
 */
class ReloadActionBarListener implements ActionBarPanelAdapter.PanelClickListener {

    private final PhotoListSelecterActivity activity;

    ReloadActionBarListener(PhotoListSelecterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter pAdapter, View view, int pos) {
        activity.startActivity(new Intent(activity, PhotoListActivity.class));
        activity.finish();
    }
}
