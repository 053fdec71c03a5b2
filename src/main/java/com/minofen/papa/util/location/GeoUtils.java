/*
 * Measures the great-circle distance between two LatLng points on a sphere.
 */
package com.minofen.papa.util.location;

import com.amap.api.maps.model.LatLng;

public final class GeoUtils {

    /**
     * Uses the spherical law of cosines on radians with a 6371.004 km radius, then multiplies by
     * 1000, so the result is in metres. Capping the cosine at 1.0 keeps rounding from pushing acos
     * past its domain, so identical points give 0 rather than NaN.
     */
    public static double calculateDistance(LatLng start, LatLng end) {
        final double degreeDistance = 0.017453292519943295;
        final double radEars = 6371.004;
        double degreeStartLng = start.longitude * degreeDistance;
        double degreeEndLng = end.longitude * degreeDistance;
        double degreeStartLat = start.latitude * degreeDistance;
        double degreeEndLat = end.latitude * degreeDistance;
        return Math.acos(Math.min(1.0, Math.sin(degreeStartLat) * Math.sin(degreeEndLat) + Math.cos(degreeStartLat) * Math.cos(degreeEndLat) *
                Math.cos(degreeEndLng - degreeStartLng))) * radEars * 1000.0;
    }
}
