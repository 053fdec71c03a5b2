package com.minofen.papa.util;

import com.google.gson.Gson;

public class JsonUtils {
    /** Shared Gson for request parameters and the server's returnData. */
    public static Gson gson = new Gson();
}
