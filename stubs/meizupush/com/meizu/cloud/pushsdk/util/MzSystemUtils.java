// Stand-in for Meizu push's MzSystemUtils (com.meizu.cloud.pushsdk.util).
package com.meizu.cloud.pushsdk.util;

import android.content.Context;
import android.os.Build;

public class MzSystemUtils {

    /** Whether this device is a Meizu one, by its brand or maker. */
    public static boolean isBrandMeizu(Context context) {
        return "meizu".equalsIgnoreCase(Build.BRAND) || "meizu".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
