/*
 * Extends the Twitter SDK's session-bound API client with a Retrofit service for looking up a user
 * by numeric id. getCustomService asks the base client to build an implementation of
 * CustomService.
 */
package com.minofen.papa.protocol;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.TwitterApiClient;
import com.twitter.sdk.android.core.TwitterSession;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class TwitterTwitterApiClient extends TwitterApiClient {

    public TwitterTwitterApiClient(TwitterSession session) {
        super(session);
    }

    /**
     * @return the custom service with customize api.
     */
    public CustomService getCustomService() {
        return getService(CustomService.class);
    }

    public interface CustomService {

        /**
         * Retrofit resolves this path against the client's API base URL and sends id as the
         * user_id query parameter.
         */
        @GET("/1.1/users/show.json")
        Call<User> show(@Query("user_id") long id);
    }
}
