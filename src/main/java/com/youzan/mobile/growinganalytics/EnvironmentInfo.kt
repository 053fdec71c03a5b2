/*
 * Holds app and device environment values and turns them into a compact JSON object with short
 * keys. The fields are private, so toJson and toString are the only ways to read them.
 */
package com.youzan.mobile.growinganalytics

import org.json.JSONObject

data class EnvironmentInfo(private val appVersion: String,
                           private val appChannel: String,
                           private val os: String,
                           private val osVersion: String,
                           private val networkType: String,
                           private val deviceType: String,
                           private val screenWidth: Int,
                           private val screenHeight: Int,
                           private val ip: String) {
    /**
     * Builds a new JSONObject on each call. Screen width and height go in as numbers; every other
     * field goes in as a string.
     */
    fun toJson(): JSONObject {
        val json = JSONObject()
        json.put("av", appVersion)
        json.put("ac", appChannel)
        json.put("os", os)
        json.put("osv", osVersion)
        json.put("net", networkType)
        json.put("dt", deviceType)
        json.put("sw", screenWidth)
        json.put("sh", screenHeight)
        json.put("ip", ip)
        return json
    }

    /**
     * Replaces the data-class default so the text starts with Env and uses full field names,
     * unlike the short JSON keys.
     */
    override fun toString(): String {
        return "Env(appVersion=$appVersion, appChannel=$appChannel, os=$os, osVersion=$osVersion, networkType=$networkType, deviceType=$deviceType, screenWidth=$screenWidth, screenHeight=$screenHeight, ip=$ip)"
    }
}
