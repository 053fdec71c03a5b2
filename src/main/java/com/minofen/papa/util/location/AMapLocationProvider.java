/*
 * Runs repeated AMap location fixes for the whole app and hands fixes in China, with an address,
 * to LocationServiceManager. startLocating builds a fresh client in battery-saving or
 * high-accuracy mode and starts it. Each accepted fix is kept in lastLocation and reverse-geocoded
 * asynchronously. onRegeocodeSearched then adds the address and dispatches the fix. A successful
 * fix outside China instead calls the stored strategy's switchToGms. Mode selection also writes
 * counterShowing and batterySaving on LocationServiceManager, which GmsLocationProvider writes
 * too.
 */
package com.minofen.papa.util.location;

import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.service.LocationServiceManager;
import com.minofen.papa.util.AppHelper;

public class AMapLocationProvider implements AMapLocationListener, GeocodeSearch.OnGeocodeSearchListener {

    private static AMapLocationProvider instance;
    private AMapLocationClient locationClient = null;
    /**
     * Milliseconds, 60 s by default. It is read only when a client is built, so setInterval takes
     * effect on the next startLocating, not on a running client.
     */
    private long interval = 60 * 1000;
    private GeocodeSearch geocodeSearch;
    /**
     * The latest fix accepted as in China. onRegeocodeSearched writes the address into whatever
     * this holds when the result arrives.
     */
    private AMapLocation lastLocation;
    private LocationStrategy callback;

    /**
     * Binds the geocoder to the application context with this object as listener, so every
     * reverse-geocode result arrives in onRegeocodeSearched.
     */
    private AMapLocationProvider() {
        geocodeSearch = new GeocodeSearch(BaseApplication.getInstance());
        geocodeSearch.setOnGeocodeSearchListener(this);
    }

    /**
     * Lazily creates the one shared instance. The second null check inside the lock stops two
     * threads that both passed the first check from creating two.
     */
    public static AMapLocationProvider getInstance() {
        if (instance == null) {
            synchronized (AMapLocationProvider.class) {
                if (instance == null) {
                    instance = new AMapLocationProvider();
                }
            }
        }
        return instance;
    }

    /**
     * Builds a new client each call, replacing the field, and asks for continuous fixes with
     * addresses and mock locations disabled. It only configures the client; startLocating attaches
     * the listener and starts it.
     */
    private void startHighAccuracy() {
        LocationServiceManager.getInstance().counterShowing = 0;
        LocationServiceManager.getInstance().batterySaving = false;

        locationClient = new AMapLocationClient(BaseApplication.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(interval);
        locationClient.setLocationOption(option);
    }

    /**
     * Same setup as startHighAccuracy except the mode, with counterShowing 1 and batterySaving
     * true instead of 0 and false.
     */
    private void startBatterySaving() {
        LocationServiceManager.getInstance().counterShowing = 1;
        LocationServiceManager.getInstance().batterySaving = true;

        locationClient = new AMapLocationClient(BaseApplication.getInstance());
        AMapLocationClientOption option = new AMapLocationClientOption();
        option.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        option.setNeedAddress(true);
        option.setOnceLocation(false);
        option.setWifiActiveScan(true);
        option.setMockEnable(false);
        option.setInterval(interval);
        locationClient.setLocationOption(option);
    }

    public boolean isStarted() {
        if (locationClient != null) {
            return locationClient.isStarted();
        }
        return false;
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    /**
     * The callback is stored before the client starts, since onLocationChanged may need it.
     * Battery saving is chosen only when Wi-Fi is connected and no pending request is flagged. For
     * example, Wi-Fi on with pendingFlag true still gets high accuracy.
     */
    public void startLocating(LocationStrategy cb) {
        this.callback = cb;
        if (AppHelper.isWifiConnected() && !LocationServiceManager.getInstance().pendingFlag) {
            startBatterySaving();
        } else {
            startHighAccuracy();
        }
        locationClient.setLocationListener(this);
        locationClient.startLocation();
    }

    /**
     * Unregisters, stops and destroys the client, then nulls it, so isStarted reports false until
     * the next start.
     */
    public void stopLocating() {
        if (locationClient != null) {
            locationClient.unRegisterLocationListener(this);
            locationClient.stopLocation();
            locationClient.onDestroy();
        }
        callback = null;
        locationClient = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Fixes with any non-success error code are dropped with no callback and no geocode.
        if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
            if ("中国".equals(aMapLocation.getCountry())) {
                lastLocation = aMapLocation;
                LatLonPoint pt = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                RegeocodeQuery query = new RegeocodeQuery(pt, aMapLocation.getAccuracy(), GeocodeSearch.AMAP);
                geocodeSearch.getFromLocationAsyn(query);
            } else {
                // A blank country falls back to testing the coordinates; a non-empty country other
                // than "中国" switches to Google at once.
                if (TextUtils.isEmpty(aMapLocation.getCountry())) {
                    if (AppHelper.isInChina(aMapLocation.getLatitude(), aMapLocation.getLongitude())) {
                        lastLocation = aMapLocation;
                        LatLonPoint pt = new LatLonPoint(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                        RegeocodeQuery query = new RegeocodeQuery(pt, aMapLocation.getAccuracy(), GeocodeSearch.AMAP);
                        geocodeSearch.getFromLocationAsyn(query);
                    } else {
                        callback.switchToGms();
                    }
                } else {
                    callback.switchToGms();
                }
            }
        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Without a successful, non-null formatted address, the fix is still dispatched with the
        // address AMap itself attached.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                lastLocation.setAddress(addressName);
            }
        }

        // Exactly one of the two handlers runs, chosen by pendingFlag, and notifyLocation follows
        // in both cases.
        if (LocationServiceManager.getInstance().pendingFlag) {
            LocationServiceManager.getInstance().handlePending(lastLocation);
        } else {
            LocationServiceManager.getInstance().handleLocation(lastLocation);
        }
        LocationServiceManager.getInstance().notifyLocation(lastLocation);
    }
}
