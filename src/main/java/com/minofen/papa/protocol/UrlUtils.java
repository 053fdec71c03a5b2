/*
 * Builds image and avatar URLs. getAvatarUrl checks in order: empty name returns "", a "third_"
 * prefix is stripped (so "third_abc" gives "abc"), and a name starting with "http" is returned as
 * is. Any other name is joined with userId onto the member server path.
 */
package com.minofen.papa.protocol;

import android.text.TextUtils;

import java.io.File;

public class UrlUtils {

    public static String getImageUrl(String imageId) {
        return "http://files.example/za-papa/papa/cc/showImage.htm?imageId=" + imageId;
    }

    public static String getAvatarUrl(String userId, String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";

        }
        if (fileName.startsWith("third_")) {
            return fileName.substring("third_".length());
        }

        if (fileName.startsWith("http")) {
            return fileName;
        }
        // File.separator is "/" on Android, so it serves here as a URL path separator.
        return "http://member-server.example/papa/server/member/viewOthersIcon/" + File.separator + userId + File.separator + fileName;
    }
}
