package com.privinex.dg.gdlibrary.utils;

/** The server of the module's pages; the setting papa.backend points it at another one (this machine's). */
public class ServerConfig {

    private static final String BASE_URL = "https://police.example";

    public static String getBaseUrl() {
        String base = System.getProperty("papa.backend");
        if (base == null || base.isEmpty()) {
            return BASE_URL;
        }
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }
}
