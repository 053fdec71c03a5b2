// Stand-in for the QQ open SDK's QQToken (com.tencent.connect.auth): the app id and, once signed in,
// the user's open id and access token. Nobody signs in to QQ here.
package com.tencent.connect.auth;

public class QQToken {

    private final String appId;

    public QQToken(String appId) {
        this.appId = appId;
    }
}
