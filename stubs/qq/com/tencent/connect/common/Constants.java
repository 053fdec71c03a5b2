// Stand-in for the QQ open SDK's Constants (com.tencent.connect.common): the request codes of QQ's
// sign-in and share screens.
package com.tencent.connect.common;

public class Constants {

    public static final int REQUEST_LOGIN = 11101;
    public static final int REQUEST_QQ_SHARE = 10103;
    public static final int REQUEST_QZONE_SHARE = 10104;
}
