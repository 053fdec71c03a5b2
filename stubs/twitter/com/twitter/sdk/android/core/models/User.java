// Stand-in for Twitter Kit's User model (com.twitter.sdk.android.core.models): a Twitter user as the
// API returns it.
package com.twitter.sdk.android.core.models;

public class User {
}
