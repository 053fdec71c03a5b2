// Stand-in for Twitter Kit's Twitter (com.twitter.sdk.android.core). There is no Twitter service here:
// initializing only logs.
package com.twitter.sdk.android.core;

import android.content.Context;
import android.util.Log;

public class Twitter {

    public static void initialize(Context context) {
        Log.d("Twitter", "initialized for " + context.getPackageName() + ": no Twitter service here");
    }
}
