/*
 * Requests the integral task list by posting an empty form body, a new RequestSign and request
 * code 216 to INTEGRA_LTASK_LIST through ApiRequestSender.
 */
package com.minofen.papa.mvp.http;

import com.minofen.papa.protocol.RequestSign;

import okhttp3.Callback;
import okhttp3.FormBody;

public class TaskListRequester {
    public static void requestTaskList(Callback callback) {
        FormBody.Builder builder = new FormBody.Builder();
        FormBody body = builder.build();
        RequestSign requestSign = new RequestSign();
        ApiRequestSender.sendRequest(216, PPApiType.INTEGRA_LTASK_LIST, body, callback, requestSign);
    }
}
