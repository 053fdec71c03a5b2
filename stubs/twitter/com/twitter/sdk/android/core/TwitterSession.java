// Stand-in for Twitter Kit's TwitterSession (com.twitter.sdk.android.core): a signed-in user. Nothing
// signs in to Twitter here, so the stand-in makes none.
package com.twitter.sdk.android.core;

public class TwitterSession {
}
