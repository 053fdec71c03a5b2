package com.minofen.papa.util;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.minofen.papa.R;

/**
 * Third-party sign-in. startLogin asks WeChat for an authorisation code; WeChat answers in
 * WXEntryActivity, which hands the SendAuth.Resp to the screen's WXEntryActivity.WxAuthListener.
 * When the request cannot be made the screen's QqAuthCallback hears onAuthFail. getUiListener
 * takes QQ's sign-in answer (request 11101).
 */
public class SocialLoginHelper {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public interface QqAuthCallback {
        void onAuthFail();
    }

    private final Activity activity;
    private QqAuthCallback authCallback;

    private final IUiListener uiListener = new IUiListener() {
        @Override
        public void onComplete(Object response) {
            LogUtil.debug("QQ sign-in answered: " + response);
        }

        @Override
        public void onError(UiError error) {
            fail();
        }

        @Override
        public void onCancel() {
            fail();
        }
    };

    public SocialLoginHelper(Activity activity) {
        this.activity = activity;
    }

    public void setAuthCallback(QqAuthCallback authCallback) {
        this.authCallback = authCallback;
    }

    public IUiListener getUiListener() {
        return uiListener;
    }

    /** Asks WeChat to sign the user in. */
    public void startLogin() {
        IWXAPI api = WXAPIFactory.createWXAPI(activity.getApplicationContext(), WX_APP_ID, true);
        api.registerApp(WX_APP_ID);
        if (!api.isWXAppInstalled()) {
            Toast.makeText(activity, R.string.no_wx_share, Toast.LENGTH_SHORT).show();
            fail();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "papa_wx_login";
        if (!api.sendReq(req)) {
            fail();
        }
    }

    private void fail() {
        if (authCallback != null) {
            authCallback.onAuthFail();
        }
    }
}
