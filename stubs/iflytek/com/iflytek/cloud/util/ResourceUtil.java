// Stand-in for iFlytek MSC's ResourceUtil (com.iflytek.cloud.util): names an engine resource (a wake
// word file) by where it lies.
package com.iflytek.cloud.util;

import android.content.Context;

public class ResourceUtil {

    public enum RESOURCE_TYPE {
        assets
    }

    /** The resource's path as the engine's "ivw_res_path" parameter takes it: "type|path". */
    public static String generateResourcePath(Context context, RESOURCE_TYPE type, String path) {
        return type.name() + "|" + path;
    }
}
