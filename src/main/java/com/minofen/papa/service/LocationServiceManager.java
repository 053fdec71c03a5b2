package com.minofen.papa.service;

import android.content.Context;
import android.location.Location;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.location.LocationSwitcher;

/**
 * The app's continuous locating. It runs the AMap / GMS providers (through LocationSwitcher),
 * keeps the latest fix for the screens, and queues every fix (ZaLinkedList) for
 * LocationUploadService.
 * <p>
 * While uploading (a warning or a location share, see BaseApplication.startUpload) pendingFlag is
 * set: the providers then use high accuracy and the fixes carry the warning id.
 */
public class LocationServiceManager {

    // locating interval in normal mode, and while uploading
    private static final long NORMAL_INTERVAL_MS = 60 * 1000;
    private static final long UPLOAD_INTERVAL_MS = 10 * 1000;

    private static LocationServiceManager instance;

    // the running provider's mode, set by the providers: 0 high accuracy, 1 battery saving
    public int counterShowing;
    public boolean batterySaving;
    // true while locations are uploaded for a warning or a share
    public boolean pendingFlag;

    private volatile LocationBean currentLocation;
    // the last GMS fix, whose address notifyAddress brings
    private Location lastGmsLocation;
    // battery level in percent (-1 not known) and charging, from PhoneStatusBroadcastReceiver
    private int batteryLevel = -1;
    private boolean charging;

    private LocationServiceManager() {
    }

    public static synchronized LocationServiceManager getInstance() {
        if (instance == null) {
            instance = new LocationServiceManager();
        }
        return instance;
    }

    /** Starts continuous locating (AMap first; it switches to GMS abroad). No-op while running. */
    public void startLocation() {
        LocationSwitcher switcher = LocationSwitcher.getInstance();
        if (!switcher.isLocating()) {
            switcher.setInterval(pendingFlag ? UPLOAD_INTERVAL_MS : NORMAL_INTERVAL_MS);
            switcher.startAmap();
        }
    }

    /**
     * Upload mode on or off. A running provider is restarted so that the new accuracy and
     * interval apply.
     */
    public void setUploading(boolean uploading) {
        if (pendingFlag != uploading) {
            pendingFlag = uploading;
            restartIfLocating();
        }
    }

    /**
     * The network changed: battery saving is only for Wi-Fi, so a provider whose mode no longer
     * fits is restarted.
     */
    public void onNetworkChanged() {
        boolean wantSaving = AppHelper.isWifiConnected() && !pendingFlag;
        if (wantSaving != batterySaving) {
            restartIfLocating();
        }
    }

    private void restartIfLocating() {
        LocationSwitcher switcher = LocationSwitcher.getInstance();
        if (switcher.isLocating()) {
            switcher.stopAll();
            switcher.setInterval(pendingFlag ? UPLOAD_INTERVAL_MS : NORMAL_INTERVAL_MS);
            switcher.startAmap();
        }
    }

    /** The latest fix, or null before the first one. */
    public LocationBean getCurrentLocation() {
        return currentLocation;
    }

    public void setBattery(int level, boolean charging) {
        this.batteryLevel = level;
        this.charging = charging;
    }

    // ---- fixes from the providers ----

    public void handleLocation(AMapLocation location) {
        ZaLinkedList.getInstance().addLocation(fromAMap(location, false));
    }

    public void handlePending(AMapLocation location) {
        ZaLinkedList.getInstance().addLocation(fromAMap(location, true));
    }

    public void notifyLocation(AMapLocation location) {
        currentLocation = fromAMap(location, pendingFlag);
        // the alarm screen offers the SMS to 12110 in the provinces that take it
        if (!TextUtils.isEmpty(location.getProvince())) {
            PreferenceUtil.putString(BaseApplication.getInstance(), "province", location.getProvince());
        }
    }

    public void handleAddress(Location location, String address) {
        lastGmsLocation = location;
        ZaLinkedList.getInstance().addLocation(fromLocation(location, address, false));
    }

    public void handlePendingAddress(Location location, String address) {
        lastGmsLocation = location;
        ZaLinkedList.getInstance().addLocation(fromLocation(location, address, true));
    }

    public void notifyAddress(String address) {
        if (lastGmsLocation != null) {
            currentLocation = fromLocation(lastGmsLocation, address, pendingFlag);
        }
    }

    private LocationBean fromAMap(AMapLocation location, boolean pending) {
        LocationBean bean = newBean(location.getTime(), pending);
        bean.setLongtitude(String.valueOf(location.getLongitude()));
        bean.setLatitude(String.valueOf(location.getLatitude()));
        bean.setAltitude(String.valueOf(location.getAltitude()));
        bean.setAddress(location.getAddress());
        bean.setSpeed(String.valueOf(location.getSpeed()));
        bean.setPrecision(String.valueOf(location.getAccuracy()));
        return bean;
    }

    private LocationBean fromLocation(Location location, String address, boolean pending) {
        LocationBean bean = newBean(location.getTime(), pending);
        bean.setLongtitude(String.valueOf(location.getLongitude()));
        bean.setLatitude(String.valueOf(location.getLatitude()));
        bean.setAltitude(String.valueOf(location.getAltitude()));
        bean.setAddress(address);
        bean.setSpeed(String.valueOf(location.getSpeed()));
        bean.setPrecision(String.valueOf(location.getAccuracy()));
        return bean;
    }

    /** The fields every fix shares: time, upload priority, warning, battery and Wi-Fi. */
    private LocationBean newBean(long time, boolean pending) {
        Context context = BaseApplication.getInstance();
        LocationBean bean = new LocationBean();
        bean.setTimestamp(String.valueOf(time > 0 ? time : System.currentTimeMillis()));
        if (pending) {
            bean.setPriority(PapaConstants.uploadPriority);
            bean.setWarningId(PreferenceUtil.getString(context, "warningId"));
        } else {
            bean.setPriority(PapaConstants.LocationUploadPriority.NORMAL.getValue());
        }
        if (batteryLevel >= 0) {
            bean.setPower(String.valueOf(batteryLevel));
        }
        bean.setIsCharging(charging ? "1" : "0");
        bean.setWifi(getWifiName(context));
        return bean;
    }

    private static String getWifiName(Context context) {
        if (!AppHelper.isWifiConnected()) {
            return "";
        }
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            return info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        } catch (SecurityException e) {
            return "";
        }
    }
}
