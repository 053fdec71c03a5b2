/*
 * Draws a recorded route on an AMap map and shows details for the point the user picks.
 * onCreateView creates the MapView and obtains aMap. onActivityCreated then sets the map language,
 * hides the built-in controls and registers this fragment as the map's listeners and info-window
 * adapter. showTrace clears the map, adds one marker per point plus a polyline through all of
 * them, fits the camera and opens the first point's details. showMarkerDetail is also reached from
 * marker taps: it fills one shared info-window view with an address and a time range. Lifecycle
 * callbacks are forwarded to mapView, and camera movement toggles a VIP view on a hosting
 * LocusActivity.
 */
package com.minofen.papa.main.fragment;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.main.activity.LocusActivity;
import com.minofen.papa.protocol.bean.TracePointsBean;
import com.minofen.papa.util.DensityUtil2;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class LocusMapFragment extends Fragment
        implements
          AMap.OnMarkerClickListener,
          AMap.OnCameraChangeListener,
          AMap.InfoWindowAdapter,
          AMap.OnMapClickListener {

    /**
     * 格式化时间
     *
     * @param startTime 开始时间
     * @param endTime 结束时间
     */
    private String formatTimeRange(String startTime, String endTime) {
        // Both inputs are parsed and formatted in the default time zone, so only the wall-clock
        // part survives. For example, times of day 08:05:00 and 09:30:00 give "08:05-09:30".
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        long start = parseTime(startTime), end = parseTime(endTime);
        return dateFormat.format(start) + "-" + dateFormat.format(end);
    }

    /**
     * Expects "yyyy-MM-dd HH:mm:ss". A parse failure is printed and returns 0, which
     * formatTimeRange then renders as the epoch's local time of day.
     */
    private long parseTime(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            return dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private MapView mapView;
    private AMap aMap;
    private TextView addressView;
    private TextView timeView;
    /**
     * A single view shared by every marker, since getInfoWindow returns it for all of them. Its
     * text therefore always reflects the marker most recently passed to showMarkerDetail.
     */
    private View infoWindowView;
    /**
     * Rebuilt by showTrace in the same order as the input points, so index 0 is the first point of
     * the route.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * 展示详细信息
     */
    private void showMarkerDetail(Marker currentMarker) {
        // All windows are hidden first because they share one view, so only the chosen marker's
        // window stays open.
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
        currentMarker.showInfoWindow();

        // Without the view, the window is shown but its address and time are left unset.
        if (infoWindowView == null) {
            return;
        }
        // The point was attached to the marker by setObject in showTrace.
        final TracePointsBean bean = (TracePointsBean) currentMarker.getObject();
        // With no stored address, a reverse-geocode search runs asynchronously and addressView is
        // filled later by its callback. A stored address is shown at once.
        if (TextUtils.isEmpty(bean.getAddress())) {
            GeocodeSearch geocoderSearch = new GeocodeSearch(BaseApplication.getInstance());
            geocoderSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult result, int rCode) {

                    if (result != null && result.getRegeocodeAddress() != null
                            && result.getRegeocodeAddress().getFormatAddress() != null) {
                        String formatAddress = result.getRegeocodeAddress().getFormatAddress();
                        addressView.setText(formatAddress);
                    } else {
                        addressView.setText(R.string.unknown_address);
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {}
            });

            // Coordinates and accuracy are stored as strings and parsed here; a non-numeric value
            // throws NumberFormatException.
            LatLonPoint latLng = new LatLonPoint(Double.valueOf(bean.getLocation().getLatitude()),
                    Double.valueOf(bean.getLocation().getLongitude()));
            // 第一个参数表示一个Latlng，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系

            RegeocodeQuery query = new RegeocodeQuery(latLng, Float.valueOf(bean.getAccuracy()),
                    GeocodeSearch.AMAP);
            geocoderSearch.getFromLocationAsyn(query);

        } else {
            addressView.setText(bean.getAddress());
        }
        // The time range is set right away, usually before the geocode reply fills in the address.
        timeView.setText(formatTimeRange(bean.getStartTime(), bean.getEndTime()));
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (AppHelper.isChineseEnv()) {
            aMap.setMapLanguage(AMap.CHINESE);
        } else {
            aMap.setMapLanguage(AMap.ENGLISH);
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setScaleControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);

        // Registering this adapter makes getInfoWindow supply infoWindowView for every marker.
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnMapClickListener(this);
        aMap.setOnCameraChangeListener(this);
        Analytics.getInstance().onEvent(getActivity(), "3.8.0_轨迹地图_PV");
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
        // The VIP view is hidden while the camera moves and restored in onCameraChangeFinish; both
        // do nothing unless the host is a LocusActivity.
        if (getActivity() instanceof LocusActivity) {
            ((LocusActivity) getActivity()).updateVipVisibility(false);
        }
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        if (getActivity() instanceof LocusActivity) {
            ((LocusActivity) getActivity()).updateVipVisibility(true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_locus_map, container, false);
        infoWindowView = View.inflate(getActivity(), R.layout.locus_info_window, null);
        addressView = (TextView) infoWindowView.findViewById(R.id.address);
        timeView = (TextView) infoWindowView.findViewById(R.id.time);
        mapView = (MapView) view.findViewById(R.id.mapview);
        mapView.onCreate(null);
        // aMap is first set here, and onActivityCreated and showTrace both use it, so onCreateView
        // must have run before either.
        aMap = mapView.getMap();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onMapClick(LatLng latLng) {
        for (Marker marker : markers) {
            marker.hideInfoWindow();
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        Analytics.getInstance().onEvent(getActivity(), "3.8.0_轨迹地图_位置点_点击");
        showMarkerDetail(marker);
        // The camera zooms to level 15 on the tapped point over 300 ms. Returning true consumes
        // the click, so the map's default marker handling does not run.
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), 15), 300, null);
        return true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    public Bitmap createBitmapFromLayout(int layoutId) {
        View view = View.inflate(getActivity(), layoutId, null);
        // Measuring with UNSPECIFIED lets the layout take its natural size, and layout assigns the
        // bounds the drawing cache needs before a bitmap can be read.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    public void showTrace(List<TracePointsBean> lists) {

        // An empty list returns before aMap.clear, so the previously drawn trace stays on the map.
        if (lists.size() == 0) {
            return;
        }
        if (aMap == null) {
            return;
        }
        // Clearing the map removes the old markers and polyline, and markers is reset to match.
        aMap.clear();
        final List<LatLng> points = new ArrayList<>();
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        markers.clear();
        LatLng latLng;
        MarkerOptions markerOption;
        for (int i = 0; i < lists.size(); i++) {
            // Points of type "1" get the start-node icon and all other types get the centre icon;
            // both branches otherwise add the point to the polyline, the bounds and markers in
            // input order.
            if ("1".equals(lists.get(i).getType())) {
                latLng = new LatLng(Double.valueOf(lists.get(i).getLocation().getLatitude()),
                        Double.valueOf(lists.get(i).getLocation().getLongitude()));
                points.add(latLng);
                builder.include(latLng);
                markerOption = new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(
                                createBitmapFromLayout(R.layout.footnote_node_start)));
                Marker marker = aMap.addMarker(markerOption);
                marker.setFlat(true);
                marker.setAnchor(0.5f, 0.5f);
                marker.setObject(lists.get(i));
                markers.add(marker);

            } else {
                latLng = new LatLng(Double.valueOf(lists.get(i).getLocation().getLatitude()),
                        Double.valueOf(lists.get(i).getLocation().getLongitude()));
                points.add(latLng);
                builder.include(latLng);
                markerOption = new MarkerOptions().position(latLng)
                        .icon(BitmapDescriptorFactory.fromBitmap(
                                createBitmapFromLayout(R.layout.footnote_node_center)));
                Marker marker = aMap.addMarker(markerOption);
                marker.setFlat(true);
                marker.setAnchor(0.5f, 0.5f);
                marker.setObject(lists.get(i));

                markers.add(marker);
            }
        }
        // The color string is read as #AARRGGBB, so 0x92 is the alpha and the line is drawn
        // semi-transparent, 8 dp wide.
        aMap.addPolyline(new PolylineOptions().addAll(points)
                .width(DensityUtil2.dp2px(getActivity(), 8f))
                .color(Color.parseColor("#923a92ff")));
        // markers is non-empty here because the list is non-empty and every point adds exactly one
        // marker.
        showMarkerDetail(markers.get(0));
        // The camera first fits all points with 50 dp padding, then onFinish re-centres on the
        // first point at the zoom the fit produced. If the fit is cancelled, onCancel does nothing
        // and the re-centring is skipped.
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtil2.dp2px(getActivity(), 50)), 300, new AMap.CancelableCallback() {
            @Override
            public void onFinish() {
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(points.get(0), aMap.getCameraPosition().zoom), 300, null);
            }

            @Override
            public void onCancel() {
            }
        });
    }

}
