package com.minofen.papa.protocol;

import com.twitter.sdk.android.core.models.User;
import com.twitter.sdk.android.core.n;
import com.twitter.sdk.android.core.r;

import d.q.f;
import d.q.t;

/**
 * Twitter API client that adds CustomService on top of the parent's endpoints.
 */
public class TwitterTwitterApiClient extends n {

    public TwitterTwitterApiClient(r session) {
        super(session);
    }

    /**
     * @return the custom service with customize api.
     */
    public CustomService getCustomService() {
        return f(CustomService.class);
    }

    public interface CustomService {

        @f("/1.1/users/show.json")
        d.b_2<User> show(@t("user_id") long id);
    }
}
