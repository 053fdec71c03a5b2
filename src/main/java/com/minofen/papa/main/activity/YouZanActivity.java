package com.minofen.papa.main.activity;

import android.text.TextUtils;
import android.webkit.CookieManager;

import com.minofen.papa.R;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.PapaYouzanToken;

/**
 * The shop (Youzan) page: extra "url" is an item page (sent with "category" 2); without it the
 * shop's home page opens. The user is first signed in to the shop (request 191), whose cookie is
 * set before the page loads.
 */
public class YouZanActivity extends NormalWhiteActivity {

    @Override
    protected void startLoading() {
        if (TextUtils.isEmpty(url)) {
            url = getResources().getString(R.string.youzan_shop_url);
        }
        ApiRequestSender.getInstance().bbpYouzanLogin(dataMgr);
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 191) {
            // Without the shop sign-in the page still opens, as a guest.
            if (resultCode == 0 && data instanceof PapaYouzanToken) {
                PapaYouzanToken token = (PapaYouzanToken) data;
                if (!TextUtils.isEmpty(token.getCookieKey())) {
                    CookieManager.getInstance().setCookie(url, token.getCookieKey() + "=" + token.getCookieValue());
                }
            }
            webView.loadUrl(url);
            return true;
        }
        return false;
    }
}
