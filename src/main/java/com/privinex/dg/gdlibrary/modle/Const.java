/*
 * Holds app-wide message codes, media limits and shared JSON settings as static fields any class
 * can read.
 */
package com.privinex.dg.gdlibrary.modle;

import org.json.JSONObject;

public class Const {
    public static final int MESSAGE_CHECK_PERMISSION = 55;
    public static final int MESSAGE_CLOSE_PAGE = 66;
    /**
     * These limits are not final, so code can change them at runtime; the JSON fields stay null
     * until assigned.
     */
    public static int MAX_IMAGES = 3;
    public static int MAX_VIDEOS = 1;
    public static int MAX_AUDIOS = 5;
    public static int MAX_VIDEO_SIZE = 300;
    public static int MAX_VIDEO_TIME = 20;

    public static JSONObject ADDRESSINFO;

    public static JSONObject BJCHGADDRESSINFO;

    public static JSONObject SGCHGADDRESSINFO;

    public static JSONObject DEFAULT_MAX_NUM;

    public static JSONObject CURRENT_NUM;

    @Override
    public String toString() {
        return super.toString();
    }
}
