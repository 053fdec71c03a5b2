package com.privinex.dg.gdlibrary.net;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.privinex.dg.gdlibrary.modle.BaseResponse;
import com.privinex.dg.gdlibrary.modle.MaxFileNums;

import java.io.IOException;
import java.util.concurrent.Callable;

import io.reactivex.Observable;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The requests of the module to its server; each runs when subscribed. */
public class ApiService {

    private static final ApiService instance = new ApiService();

    private final OkHttpClient client = new OkHttpClient();
    private final Gson gson = new Gson();

    public static ApiService getInstance() {
        return instance;
    }

    /** How many files of each kind a report may carry. */
    public Observable<BaseResponse<MaxFileNums>> queryFileNums(final String url) {
        return Observable.fromCallable(new Callable<BaseResponse<MaxFileNums>>() {
            @Override
            public BaseResponse<MaxFileNums> call() throws IOException {
                try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
                    if (!response.isSuccessful() || response.body() == null) {
                        throw new IOException("HTTP " + response.code() + " from " + url);
                    }
                    return gson.fromJson(response.body().string(), new TypeToken<BaseResponse<MaxFileNums>>() { }.getType());
                }
            }
        });
    }
}
