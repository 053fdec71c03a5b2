/*
 * Lists a trace as a mix of three row kinds built from groups of TracePointsBean. A group with one
 * point of item type 0 is a day header, any other single point is a stop, and a group of several
 * points is a route. Stop rows show the address (reverse-geocoded through AMap when the bean has
 * none), the time range and the stay length. Route rows show distance, average speed, the time
 * range and a static map with the path drawn. Taps on stops and routes go to
 * OnTraceActionListener, and every time-based figure relies on parseTime's "yyyy-MM-dd HH:mm:ss"
 * format.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.protocol.bean.TracePointsBean;
import com.minofen.papa.service.DistanceCalculator;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.DensityUtil2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

public class TracePointsAdapter extends BaseAdapter {

    /**
     * Each inner list is one row and must hold at least one point, since every branch reads
     * get(0).
     */
    private List<List<TracePointsBean>> pointGroups;
    private Context context;

    private OnTraceActionListener listener;

    public interface OnTraceActionListener {
        /**
         * distance is "" for stop rows and the route's distance text for route rows.
         */
        void onAction(int position, String distance);
    }

    public TracePointsAdapter(Context context, List<List<TracePointsBean>> pointGroups, OnTraceActionListener listener) {
        this.pointGroups = pointGroups;
        this.context = context;
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return pointGroups.size();
    }

    @Override
    public Object getItem(int position) {
        return pointGroups.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Must match the three values getItemViewType returns (0, 1, 2), so convertView reuse only
        // hands each branch a view built by that same branch with the matching holder tag.
        return 3;
    }



    @Override
    public int getItemViewType(int position) {
        // Only the group size and the first point's item type decide the type; the other points
        // are never examined.
        if (pointGroups.get(position).size() == 1) {
            if (pointGroups.get(position).get(0).getItemType() == 0) {
                return 2;
            } else {
                return 0;
            }
        } else {
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // view starts null and each branch assigns it, either by inflating a new row or by reusing
        // convertView.
        View view = null;
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            PointViewHolder pointViewHolder;
            if (convertView == null) {
                pointViewHolder = new PointViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_trace_point, parent, false);
                pointViewHolder.iconView = (ImageView) view.findViewById(R.id.img_icon);
                pointViewHolder.lineView = view.findViewById(R.id.divider);
                pointViewHolder.addressText = (TextView) view.findViewById(R.id.tv_address);
                pointViewHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
                pointViewHolder.clickArea = view.findViewById(R.id.click_area);
                pointViewHolder.durationText = (TextView) view.findViewById(R.id.tv_duration);

                view.setTag(pointViewHolder);
            } else {
                view = convertView;
                pointViewHolder = (PointViewHolder) view.getTag();
            }

            // The last row hides its divider and every other row shows it; both cases are set so a
            // reused view never keeps the wrong state.
            if (position == pointGroups.size() - 1) {
                pointViewHolder.lineView.setVisibility(View.GONE);
            } else {
                pointViewHolder.lineView.setVisibility(View.VISIBLE);
            }
            pointViewHolder.iconView.setImageResource(R.drawable.point);

            final TracePointsBean pointInfo = pointGroups.get(position).get(0);
            // The bean is stored as the address view's tag so the asynchronous geocode callback
            // can check that the row still shows this point before writing.
            pointViewHolder.addressText.setTag(pointInfo);
            if (TextUtils.isEmpty(pointGroups.get(position).get(0).getAddress())) {
                GeocodeSearch geocodeSearch = new GeocodeSearch(BaseApplication.getInstance());
                final PointViewHolder finalHolder = pointViewHolder;
                geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {

                    @Override
                    public void onRegeocodeSearched(RegeocodeResult result, int rCode) {
                        // If the list has since reused this row for another point, the tag differs
                        // and the late result is dropped rather than overwriting the newer
                        // address.
                        if (finalHolder.addressText.getTag() != pointInfo) {
                            return;
                        }
                        if (null != result && null != result.getRegeocodeAddress()
                                && null != result.getRegeocodeAddress().getFormatAddress()) {
                            String addressName = result.getRegeocodeAddress().getFormatAddress();
                            finalHolder.addressText.setText(addressName);
                        } else {
                            // A missing result, address or formatted address falls back to the
                            // unknown string.
                            finalHolder.addressText.setText(R.string.unknown);
                        }
                    }

                    @Override
                    public void onGeocodeSearched(GeocodeResult arg0, int arg1) {
                    }
                });
                LatLonPoint latLonPoint = new LatLonPoint(Double.valueOf(pointInfo.getLocation().getLatitude()),
                        Double.valueOf(pointInfo.getLocation().getLongitude()));
                // The bean's accuracy becomes the query radius, and "autonavi" names the AMap
                // coordinate system of the point.
                RegeocodeQuery query = new RegeocodeQuery(latLonPoint, Float.valueOf(pointInfo.getAccuracy()),
                        "autonavi");
                geocodeSearch.getFromLocationAsyn(query);

            } else {
                pointViewHolder.addressText.setText(pointInfo.getAddress());
            }
            pointViewHolder.timeText.setText(formatTimeRange(pointInfo.getStartTime(), pointInfo.getEndTime()));
            final String duration = context.getString(R.string.stop_duration)
                    + formatDuration(context, pointInfo.getStartTime(),pointInfo.getEndTime());
            pointViewHolder.durationText.setText(duration);
            pointViewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(position, "");
                }
            });

        } else if (getItemViewType(position) == 1) {
            RouteViewHolder routeViewHolder;
            if (convertView == null) {
                routeViewHolder = new RouteViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_trace_route, parent, false);

                routeViewHolder.mapView = (TextureMapView) view.findViewById(R.id.map_view);
                // onCreate(null) runs once, when the row view is inflated.
                routeViewHolder.mapView.onCreate(null);
                routeViewHolder.iconView = (ImageView) view.findViewById(R.id.img_icon);
                routeViewHolder.divider = view.findViewById(R.id.divider);
                routeViewHolder.routeText = (TextView) view.findViewById(R.id.tv_address);
                routeViewHolder.timeText = (TextView) view.findViewById(R.id.tv_time);
                routeViewHolder.clickArea = view.findViewById(R.id.click_area);
                routeViewHolder.distanceText = (TextView) view.findViewById(R.id.tv_distance);
                routeViewHolder.speedText = (TextView) view.findViewById(R.id.tv_speed);

                view.setTag(routeViewHolder);
            } else {
                view = convertView;
                routeViewHolder = (RouteViewHolder) view.getTag();
            }

            if (position == pointGroups.size() - 1) {
                routeViewHolder.divider.setVisibility(View.GONE);
            } else {
                routeViewHolder.divider.setVisibility(View.VISIBLE);
            }

            routeViewHolder.iconView.setImageResource(R.drawable.route);

            List<TracePointsBean> points = pointGroups.get(position);
            // Distance and speed are recomputed from this group's points on every bind; nothing is
            // cached between binds.
            double distance = totalDistance(points);

            // Points come newest first: the route starts at the last one's end and ends at the
            // first one's start.
            double speed = averageSpeed(distance,points.get(points.size() - 1).getEndTime(), points.get(0).getStartTime());
            // The same distance text fills both the route and distance views and is passed to the
            // listener on tap.
            final String routeText = "路程" + String.valueOf(distance) + "千米";
            final String speedText = String.valueOf(speed) + "km/h";
            routeViewHolder.routeText.setText(routeText);
            routeViewHolder.distanceText.setText(routeText);
            routeViewHolder.speedText.setText(speedText);
            routeViewHolder.timeText.setText(formatTimeRange(points.get(points.size() - 1).getEndTime(), points.get(0).getStartTime()));
            routeViewHolder.clickArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onAction(position, routeText);
                }
            });
            // A reused row's map still holds the previous route's overlays and settings, so this
            // block reapplies the settings and calls clear() before drawing.
            AMap aMap = routeViewHolder.mapView.getMap();
            // Map labels are Chinese when AppHelper.isChineseEnv returns true and English
            // otherwise.
            if (AppHelper.isChineseEnv()) {
                aMap.setMapLanguage("zh_cn");
            } else {
                aMap.setMapLanguage("en");
            }
            UiSettings mUiSettings = aMap.getUiSettings();
            mUiSettings.setZoomControlsEnabled(false);
            mUiSettings.setScaleControlsEnabled(false);
            mUiSettings.setCompassEnabled(false);
            mUiSettings.setMyLocationButtonEnabled(false);
            // All gestures and controls are off, which leaves a static picture of the route.
            mUiSettings.setAllGesturesEnabled(false);
            aMap.clear();
            LatLngBounds.Builder builder = new LatLngBounds.Builder();

            List<LatLng> latLngList = new ArrayList<>();
            // Each point extends both the bounds and the polyline. Only index 0 gets the start
            // marker and only the last index gets the end marker, so both markers appear only when
            // a route has two or more points.
            for (int i = 0; i < points.size(); i++) {
                LatLng latLng = new LatLng(Double.valueOf(points.get(i).getLocation().getLatitude()),
                        Double.valueOf(points.get(i).getLocation().getLongitude()));
                latLngList.add(latLng);
                builder.include(latLng);
                if (i == 0) {
                    aMap.addMarker(new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.start))).setAnchor(0.5f, 1f);
                } else if (i == points.size() - 1) {
                    aMap.addMarker(new MarkerOptions().position(latLng)
                            .icon(BitmapDescriptorFactory
                                    .fromResource(R.drawable.end))).setAnchor(0.5f, 1f);
                }
            }

            aMap.addPolyline(new PolylineOptions().addAll(latLngList).width(DensityUtil2.dip2px(context, 5))
                    .color(Color.parseColor("#5ea2f8")));

            // Fits the camera to all points with 20 dp of padding, using a duration of 0 so the
            // move is immediate.
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), DensityUtil2.dip2px(context, 20)),
                    0, null);
            
        } else {
            DayViewHolder dayViewHolder;
            if (convertView == null) {
                dayViewHolder = new DayViewHolder();
                view = LayoutInflater.from(context).inflate(R.layout.adapter_trace_day, parent, false);
                dayViewHolder.dayText = (TextView) view.findViewById(R.id.tv_day);
                view.setTag(dayViewHolder);
            } else {
                view = convertView;
                dayViewHolder = (DayViewHolder) view.getTag();
            }


            // A day header shows only the first point's record day, formatted relative to today.
            String day = pointGroups.get(position).get(0).getRecordDay();
            dayViewHolder.dayText.setText(formatDay(day));
        }
        return view;
    }

    /**
     * Sums the distances between each point and the one before it, so n points give n-1 segments
     * and a single point gives 0. The sum goes through divideWithScale by 1000 with scale 1 to
     * become the kilometre figure the row prints.
     */
    private double totalDistance(List<TracePointsBean> list) {
        double distance = 0;
        for (int i = 0; i < list.size(); i++) {
            if (i == 0)
                continue;
            double lng1 = Double.valueOf(list.get(i).getLocation().getLongitude());
            double lat1 = Double.valueOf(list.get(i).getLocation().getLatitude());
            double lng2 = Double.valueOf(list.get(i - 1).getLocation().getLongitude());
            double lat2 = Double.valueOf(list.get(i - 1).getLocation().getLatitude());
            distance += DistanceCalculator.calculate(lng1, lat1, lng2, lat2);
        }
       return AppHelper.divideWithScale(distance,1000,1);
    }


    private String formatDuration(Context context, String start, String end) {
        // Example: a start of 09:00:00 and an end of 10:30:00 give a diff of 5,400,000 ms, so
        // hours is 1 and mins is 30, and the result is "1" + hour string + "30" + minute string. A
        // 40-minute stay has hours 0 and returns "40" + minute string, and exactly 2 hours returns
        // "2" + hour string.
        long diff = parseTime(end) - parseTime(start);
        long hours = diff / (1000 * 60 * 60);
        if (hours == 0) {
            return diff / (1000 * 60) + context.getString(R.string.minute);
        }
        long mins = (diff % (1000 * 60 * 60)) / (1000 * 60);
        if (mins == 0) {
            return hours + context.getString(R.string.hour);
        }
        return hours + context.getString(R.string.hour) + mins + context.getString(R.string.minute);
    }

    private String formatDay(String day) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // A day that fails to parse keeps timestamp 0, matches none of the three days below and
        // comes back unchanged.
        long timeStamp = 0;
        try {
            timeStamp = dateFormat.parse(day).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // start of the current local day
        long time = (System.currentTimeMillis() + TimeZone.getDefault().getRawOffset())
                / (1000 * 60 * 60 * 24) * (1000 * 60 * 60 * 24)
                - TimeZone.getDefault().getRawOffset();

        // The parsed date has no time part, so it is compared directly against today's local
        // midnight and the two midnights before it. Each of those three days gets a fixed label,
        // and any other day is returned as given.
        if (timeStamp == time) {
            return "今天";
        } else if (timeStamp == time - 24 * 60 * 60 * 1000) {
            return "昨天";
        } else if (timeStamp == time - 2 * 24 * 60 * 60 * 1000) {
            return "前天";
        }

        return day;
    }

    private double averageSpeed(double distance,String start, String end) {
        // Elapsed hours come from divideWithScale with scale 1, and a zero result is replaced by
        // 0.1, so the final division never divides by zero.
        double times = AppHelper.divideWithScale(parseTime(end) - parseTime(start),1000*60*60,1);
        if(times == 0)
            times = 0.1;
        return AppHelper.divideWithScale(distance,times, 1);
    }


    /**
     * Both ends are shown as HH:mm with no date, so a range that crosses midnight reads like
     * "23:40-00:15".
     */
    private String formatTimeRange(String start, String end){
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        String startTime = dateFormat.format(parseTime(start));
        String endTime = dateFormat.format(parseTime(end));
        return startTime + "-" + endTime;
    }

    /**
     * Every time string in this adapter passes through here; a string that does not parse is
     * logged and yields 0, the epoch.
     */
    private long parseTime(String time) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        long timeStamp = 0;
        try {
            timeStamp = dateFormat.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return timeStamp;
    }

    /**
     * Each row kind has its own holder class, stored as the row view's tag and recovered on reuse.
     */
    private class PointViewHolder {
        public ImageView iconView;
        public View lineView;
        public TextView addressText;
        public TextView timeText;
        public TextView durationText;
        public View clickArea;

    }

    private class RouteViewHolder {
        /**
         * Created with onCreate(null) when the row is inflated; this adapter makes no other
         * lifecycle calls on it.
         */
        public TextureMapView mapView;
        public ImageView iconView;
        public View divider;
        public TextView routeText;
        public TextView timeText;
        public TextView distanceText;
        public TextView speedText;
        public View clickArea;
    }

    private class DayViewHolder {
        public TextView dayText;
    }
}
