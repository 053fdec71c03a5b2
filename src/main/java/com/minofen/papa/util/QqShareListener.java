package com.minofen.papa.util;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.minofen.papa.R;

/**
 * How a share to QQ or Qzone through ShareAgent ended, told to the user.
 */
class QqShareListener implements IUiListener {

    private final ShareAgent agent;

    QqShareListener(ShareAgent agent) {
        this.agent = agent;
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(agent.activity, R.string.share_success, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onError(UiError error) {
        Toast.makeText(agent.activity, R.string.share_failed, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onCancel() {
        Toast.makeText(agent.activity, R.string.share_canceled, Toast.LENGTH_SHORT).show();
    }
}
