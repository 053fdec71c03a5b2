// Stand-in for the Facebook SDK's FacebookSdk (com.facebook). There is no Facebook app id or service
// here: initializing only logs.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class FacebookSdk {

    public static void sdkInitialize(Context context) {
        Log.d("FacebookSdk", "initialized for " + context.getPackageName() + ": no Facebook service here");
    }
}
