package com.minofen.papa.main.activity;

import android.os.Bundle;

import com.sina.weibo.sdk.share.WbShareHandler;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.util.ShareDialogHelper;

/**
 * Shares the app with friends (the drawer's share row): the share sheet opens over this screen;
 * back closes the sheet, then the screen.
 */
public class ShareActivity extends ZAActivityBase {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        WbShareHandler shareHandler = new WbShareHandler(this);
        shareHandler.registerApp();
        new ShareDialogHelper(this).showAppShareDialog(shareHandler);
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        return false;
    }
}
