package com.minofen.papa.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.minofen.papa.R;

/**
 * WeChat calls this screen back with its answers (it has no view and closes at once). A sign-in
 * answer (SendAuth.Resp) goes to the listener set with setAuthListener; a share answer is shown
 * as a toast.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    private static final String WX_APP_ID = "YOUR_WX_APP_ID";

    public interface WxAuthListener {
        void onWxAuthResp(SendAuth.Resp resp);
    }

    private static WxAuthListener authListener;

    private IWXAPI api;

    /** The screen waiting for a WeChat sign-in; null to stop listening. */
    public static void setAuthListener(WxAuthListener listener) {
        authListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, WX_APP_ID, false);
        if (!api.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!api.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            if (authListener != null) {
                authListener.onWxAuthResp((SendAuth.Resp) resp);
            }
        } else if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            Toast.makeText(this, R.string.share_success, Toast.LENGTH_SHORT).show();
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            Toast.makeText(this, R.string.share_canceled, Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(this, R.string.share_failed, Toast.LENGTH_SHORT).show();
        }
        finish();
    }
}
