/*
 * Converts a WGS-84 coordinate to GCJ-02 by adding a polynomial-and-sine offset, computed relative
 * to 35°N 105°E and scaled from length to degrees at the given latitude. Applies no in-China
 * check; every input is shifted.
 */
package com.minofen.papa.util.location;

import com.amap.api.maps.model.LatLng;

public class CoordTransform {
    /**
     * Worked example: at 35, 105 both offsets are zero, so transformLat gives -100 and
     * transformLng gives 300. After scaling that is about -0.00090° latitude and +0.00329°
     * longitude. The result is roughly 34.99910, 105.00329.
     */
    public static LatLng wgs84ToGcj02(double lat, double lng) {
        final double a = 6378245.0;
        final double ee = 0.00669342162296594323;
        final double pi = 3.1415926535897932384626;

        double dLat = transformLat(lng - 105.0, lat - 35.0);
        double dLon = transformLng(lng - 105.0, lat - 35.0);
        double radLat = lat / 180.0 * pi;
        double magic = Math.sin(radLat);
        magic = 1 - ee * magic * magic;
        double sqrtMagic = Math.sqrt(magic);
        // Divides by the meridian curvature term a(1-ee)/magic^1.5 times pi/180 to turn the
        // latitude offset into degrees. The next line does the same for longitude using the
        // parallel's radius, a/sqrtMagic·cos(lat).
        dLat = (dLat * 180.0) / ((a * (1 - ee)) / (magic * sqrtMagic) * pi);
        dLon = (dLon * 180.0) / (a / sqrtMagic * Math.cos(radLat) * pi);
        double mgLat = lat + dLat;
        double mgLng = lng + dLon;
        return new LatLng(mgLat, mgLng);
    }

    /**
     * Takes the offsets from 105° longitude (x) and 35° latitude (y).
     */
    public static double transformLat(double x, double y) {
        final double pi = 3.1415926535897932384626;
        double ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(y * pi) + 40.0 * Math.sin(y / 3.0 * pi)) * 2.0 / 3.0;
        ret += (160.0 * Math.sin(y / 12.0 * pi) + 320 * Math.sin(y * pi / 30.0)) * 2.0 / 3.0;
        return ret;
    }

    public static double transformLng(double x, double y) {
        final double pi = 3.1415926535897932384626;
        double ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * Math.sqrt(Math.abs(x));
        ret += (20.0 * Math.sin(6.0 * x * pi) + 20.0 * Math.sin(2.0 * x * pi)) * 2.0 / 3.0;
        ret += (20.0 * Math.sin(x * pi) + 40.0 * Math.sin(x / 3.0 * pi)) * 2.0 / 3.0;
        ret += (150.0 * Math.sin(x / 12.0 * pi) + 300.0 * Math.sin(x / 30.0 * pi)) * 2.0 / 3.0;
        return ret;
    }
}
