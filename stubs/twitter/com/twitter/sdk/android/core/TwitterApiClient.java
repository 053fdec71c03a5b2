// Stand-in for Twitter Kit's TwitterApiClient (com.twitter.sdk.android.core): makes Retrofit services
// for the Twitter API. Nobody is signed in to Twitter here, so every call of such a service fails with
// an IOException and sends nothing.
package com.twitter.sdk.android.core;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class TwitterApiClient {

    private final Retrofit retrofit;

    public TwitterApiClient(TwitterSession session) {
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Chain chain) throws IOException {
                        throw new IOException("Not signed in to Twitter");
                    }
                })
                .build();
        retrofit = new Retrofit.Builder()
                .baseUrl("https://api.twitter.com")
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    protected <T> T getService(Class<T> cls) {
        return retrofit.create(cls);
    }
}
