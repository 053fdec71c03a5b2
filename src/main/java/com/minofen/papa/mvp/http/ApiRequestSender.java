/*
 * Builds a POST request for one PPApiType endpoint, with headers from RequestHeaders, and passes
 * it to HttpCallExecutor so it is sent asynchronously.
 */
package com.minofen.papa.mvp.http;

import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.protocol.RequestSign;

import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ApiRequestSender {
    public static void sendRequest(int requestCode, PPApiType ppApiType, RequestBody requestBody,
            Callback callback, RequestSign requestSign) {
        Request.Builder builder = new Request.Builder();
        builder.url(ppApiType.getPath());
        builder.headers(RequestHeaders.buildHeaders(BaseApplication.getInstance(), requestSign));
        builder.post(requestBody);
        // The request code goes on as the request's tag, so the callback can read it back from the
        // call's request.
        builder.tag(requestCode);
        HttpCallExecutor.enqueue(builder.build(), callback);
    }
}
