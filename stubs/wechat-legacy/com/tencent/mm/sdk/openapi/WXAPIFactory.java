// Stand-in for the old WeChat SDK's WXAPIFactory (com.tencent.mm.sdk.openapi). WeChat can't be reached
// from here: WeChat counts as installed only when the package manager lists it, and no request is ever
// taken (sendReq answers false), so nothing is shared.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;

public class WXAPIFactory {

    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static IWXAPI createWXAPI(final Context context, final String appId, boolean checkSignature) {
        return new IWXAPI() {
            @Override
            public boolean registerApp(String id) {
                return isWXAppInstalled();
            }

            @Override
            public boolean isWXAppInstalled() {
                try {
                    context.getPackageManager().getPackageInfo(WECHAT_PACKAGE, 0);
                    return true;
                } catch (PackageManager.NameNotFoundException e) {
                    return false;
                }
            }

            @Override
            public boolean sendReq(BaseReq req) {
                Log.d("WXAPI", "request " + req.transaction + " not sent: WeChat can't be reached here");
                return false;
            }
        };
    }
}
