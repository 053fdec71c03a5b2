// Stand-in for the old WeChat SDK's SendAuth (com.tencent.mm.sdk.modelmsg): WeChat's sign-in answer,
// with the code the app trades for an access token.
package com.tencent.mm.sdk.modelmsg;

import com.tencent.mm.sdk.modelbase.BaseResp;

public class SendAuth {

    public static class Resp extends BaseResp {

        public String code;
    }
}
