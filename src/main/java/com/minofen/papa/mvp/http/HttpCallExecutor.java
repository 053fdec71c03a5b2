/*
 * Sends a request asynchronously on a newly created OkHttp client, so the callback runs later on
 * OkHttp's thread rather than the caller's.
 */
package com.minofen.papa.mvp.http;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpCallExecutor {
    public static void enqueue(Request request, Callback callback) {
        OkHttpClient client = new OkHttpClient();
        client.newCall(request).enqueue(callback);
    }
}
