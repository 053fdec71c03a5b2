/*
 * Wraps one AMap client for LocationManager2 and reports each outcome through its LocationCallback
 * as a status code. A fix in China goes straight to the callback. A successful fix elsewhere asks
 * the fallback strategy to switch to Google. Failures map to one of two failure codes. The client
 * persists across startLocation calls until stopLocation destroys it.
 */
package com.minofen.papa.util.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.util.AppHelper;

public class AMapLocator implements AMapLocationListener {
    private AMapLocationClient locationClient = null;
    private LocationStrategy fallback;
    private LocationManager2.LocationCallback callback;
    /**
     * With true the client delivers a single fix; with false it keeps delivering every 10 s.
     */
    private boolean singleLocation;

    public AMapLocator() {
        this.singleLocation = false;
    }

    public AMapLocator(boolean single) {
        this.singleLocation = single;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix counts as in China when its country is "中国", or when the country is blank and
        // AppHelper.isInChina accepts the coordinates. It is then passed on as 10001 with the AMap
        // fix and a null Google location.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if ("中国".equals(aMapLocation.getCountry())) {
                callback.onPaPaLocationChanged(10001, aMapLocation, null);
            } else {
                if (TextUtils.isEmpty(aMapLocation.getCountry())) {
                    if (AppHelper.isInChina(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        callback.onPaPaLocationChanged(10001, aMapLocation, null);
                    } else {
                        fallback.switchToGms();
                    }
                } else {
                    fallback.switchToGms();
                }
            }
        } else if (aMapLocation.getErrorCode() == 12) {
            callback.onPaPaLocationFailed(10004);  // 缺少定位权限
        } else {
            callback.onPaPaLocationFailed(10005);
        }
    }

    private void initLocationClient() {
        locationClient = new AMapLocationClient(BaseApplication.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(singleLocation);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(10000);
        locationClient.setLocationOption(option);
    }

    public void startLocation(LocationStrategy locationStrategy, LocationManager2.LocationCallback cb) {
        this.callback = cb;
        this.fallback = locationStrategy;
        // Reuses an existing client, so only the first start after construction or after
        // stopLocation builds one.
        if (locationClient == null) {
            initLocationClient();
        }
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * Nulls callback and fallback as well as the client, so a later startLocation must supply both
     * again.
     */
    public void stopLocation() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        callback = null;
        fallback = null;
        locationClient = null;
    }
}
