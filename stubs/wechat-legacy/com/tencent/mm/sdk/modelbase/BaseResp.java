// Stand-in for the old WeChat SDK's BaseResp (com.tencent.mm.sdk.modelbase): WeChat's answer to a
// request (errCode 0 = done).
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public int errCode;
    public String transaction;
}
