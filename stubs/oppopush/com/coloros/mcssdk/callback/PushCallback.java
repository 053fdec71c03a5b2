// Stand-in for OPPO push's PushCallback (com.coloros.mcssdk.callback). The one-letter methods are the
// ones the app's callback implements (alias/tag/account results, each a code and a list).
package com.coloros.mcssdk.callback;

import com.coloros.mcssdk.mode.SubscribeResult;

import java.util.List;

public interface PushCallback {

    void onRegister(int code, String regId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onGetNotificationStatus(int code, int status);

    void onSetPushTime(int code, String content);

    void a(int code, List<SubscribeResult> list);

    void b(int code, List<SubscribeResult> list);

    void c(int code, List<SubscribeResult> list);

    void e(int code, List<SubscribeResult> list);

    void f(int code, List<SubscribeResult> list);

    void h(int code, List<SubscribeResult> list);

    void k(int code, List<SubscribeResult> list);

    void m(int code, List<SubscribeResult> list);

    void n(int code, List<SubscribeResult> list);
}
