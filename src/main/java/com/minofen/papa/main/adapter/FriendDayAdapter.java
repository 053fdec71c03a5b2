/*
 * Binds rows of a friends' activity feed. Each row shows an avatar and name, a place name found by
 * asynchronous reverse geocoding of the item's latitude and longitude, and an icon and text chosen
 * by news type. It also shows a nine-grid of sign images, a relative time, and, at row 5 only, a
 * view supplied from outside. bindView does all of this through BaseViewHolder, and formatTime
 * with its two helpers renders the timestamp. The header view and ad callback are fields the
 * caller sets at any time; they are read at bind or click time.
 */
package com.minofen.papa.main.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.bumptech.glide.Glide;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.adapter.BaseListAdapter;
import com.minofen.papa.base.adapter.BaseViewHolder;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.protocol.bean.FriendDayBean;
import com.minofen.papa.widget.CircleImageView;
import com.minofen.papa.widget.huaweiad.AdCallback;
import com.minofen.papa.widget.huaweiad.HuaweiAd3ViewGroup;
import com.minofen.papa.widget.ninelayout.PPNineGridLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class FriendDayAdapter extends BaseListAdapter<FriendDayBean.ListBean> {

    /**
     * The one view placed inside the ad container of row 5; while it is null, that container is
     * hidden.
     */
    private View headerView;
    /**
     * Receives ad clicks from every row; it is read when the click happens, so it can be set after
     * rows are bound.
     */
    private AdCallback adCallback;

    public FriendDayAdapter(Context context, List<FriendDayBean.ListBean> list) {
        super(context, list);
    }

    @Override
    public int getLayoutId(int position) {
        return R.layout.item_friend_day;
    }

    @Override
    public void bindView(final BaseViewHolder holder, FriendDayBean.ListBean bean, int position) {
        // The avatar URL comes from the user id and icon name; the default avatar is shown if
        // loading fails.
        com.bumptech.glide.DrawableTypeRequest<String> builder = Glide.with(context).load(UrlUtils.getAvatarUrl(String.valueOf(bean.getUser().getId()),bean.getUser().getIcon()));
        builder.error(R.drawable.pp_default_avatar);
        builder.into((CircleImageView) holder.getView(R.id.item_avatar));
        holder.setText(R.id.tv_card_sender_name,bean.getUser().getUsername());
        ImageView icon = holder.getView(R.id.item_ic_status);
        TextView content = holder.getView(R.id.item_content);
        String latitude = bean.getLatitude();
        String longitude = bean.getLongitude();

        final TextView statusText = holder.getView(R.id.item_status_text);
        // Each bind tags the status view with a brand new object, and the geocode callback
        // compares against it by identity.
        final Object geocodeKey = new Object();
        statusText.setTag(R.id.item_status_text, geocodeKey);
        if (!TextUtils.isEmpty(latitude) && !TextUtils.isEmpty(longitude)){
            // Clears any address left by an earlier bind of this recycled view while the new
            // lookup is pending.
            statusText.setText("");
            GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            geocodeSearch.setOnGeocodeSearchListener(new GeocodeSearch.OnGeocodeSearchListener() {
                @Override
                public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
                    // A rebound view carries a newer key, so a late result from an earlier bind is
                    // dropped instead of writing another item's address into this row.
                    if (statusText.getTag(R.id.item_status_text) != geocodeKey) {
                        return;
                    }
                    // The address is written only for result code 1000 with a non-null formatted
                    // address. Any other result leaves the status text blank.
                    if (rCode == 1000){
                        if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                                && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                            String addressName = regeocodeResult.getRegeocodeAddress().getFormatAddress();
                            holder.setText(R.id.item_status_text,addressName);
                        }
                    }
                }

                @Override
                public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

                }
            });

            // Both strings are parsed as doubles; non-numeric text makes parseDouble throw
            // NumberFormatException.
            LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(latitude), Double.parseDouble(longitude));
            RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 10, GeocodeSearch.AMAP);// 第一个参数表示一个Latlng，第二个参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
            geocodeSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求
        }else{
            holder.setTextRes(R.id.item_status_text,R.string.no_location);
        }

        PPNineGridLayout nineGridlayout = holder.getView(R.id.item_sign_images);
        // Type 0 shows leave text, 10 a sign with images, 20 relieved text and 21 special text.
        // Any other value leaves the icon, content and grid as a previous bind of this view set
        // them.
        if (bean.getNewsType() == 0){
            icon.setImageResource(R.drawable.ic_mom_leave);
            content.setText(bean.getUser().getUsername()+ content.getResources().getString(R.string.friend_day_leave));
            nineGridlayout.setVisibility(View.GONE);
        }else if (bean.getNewsType() == 10){
            nineGridlayout.setVisibility(View.VISIBLE);
            icon.setImageResource(R.drawable.ic_mom_sign);
            content.setText(bean.getSign().getShortDesc());
            // Each image name becomes a full URL built with the poster's user id. A null or empty
            // list still sets an empty URL list, and in that case the show-all flag is not
            // touched.
            List<String> realList = new ArrayList<>();
            List<String> avatars = bean.getSign().getImages();
            if (avatars != null && avatars.size() != 0){
                int userId ;
                userId = bean.getUser().getId();
                for (int i = 0;i < avatars.size();i++){
                    realList.add(UrlUtils.getAvatarUrl(String.valueOf(userId), avatars.get(i)));
                }
                nineGridlayout.setIsShowAll(true);
                nineGridlayout.setUrlList(realList);
            } else {
                nineGridlayout.setUrlList(realList);
            }
        }else if (bean.getNewsType() == 20){
            icon.setImageResource(R.drawable.ic_mom_relieve);
            content.setText(bean.getUser().getUsername()+ content.getResources().getString(R.string.friend_day_relieved));
            nineGridlayout.setVisibility(View.GONE);
        }else if (bean.getNewsType() == 21){
            icon.setImageResource(R.drawable.ic_mom_relieve);
            content.setText(bean.getUser().getUsername()+ content.getResources().getString(R.string.friend_day_special));
            nineGridlayout.setVisibility(View.GONE);
        }

        holder.setText(R.id.item_time,formatTime(list.get(position).getGmtCreated()));
        HuaweiAd3ViewGroup parent = holder.getView(R.id.ad_root);
        // A new callback is set on every bind; it passes ad clicks on only while adCallback is
        // non-null.
        parent.setAdCallback(new AdCallback() {
            @Override
            public void onAdClick() {
                if (adCallback!=null){
                    adCallback.onAdClick();
                }
            }
        });
        // Only position 5 can show the header view. Every other row, and position 5 with no
        // header, empties and hides its container, which also releases the header view if this
        // recycled container held it before.
        if (position == 5){
            if (headerView != null){
                parent.setVisibility(View.VISIBLE);
                parent.removeAllViews();
                parent.addView(headerView);
            }else{
                parent.removeAllViews();
                parent.setVisibility(View.GONE);
            }
        }else{
            parent.removeAllViews();
            parent.setVisibility(View.GONE);
        }
    }

    /**
     * Anything under five minutes old gives the just-now string, and so does a future time, whose
     * difference is negative. A time after today's local midnight gives the today string plus
     * HH:mm. Anything older gives yyyy-MM-dd HH:mm.
     */
    private String formatTime(long long_time){
        long currentTime = System.currentTimeMillis();
        long offset = TimeZone.getDefault().getRawOffset();
        // start of the current local day
        long zero = (currentTime + offset) / (1000 * 3600 * 24) * (1000 * 3600 * 24) - offset;
        if ((currentTime - long_time) < 1000 * 60 * 5){
            return BaseApplication.getInstance().getResources().getString(R.string.friend_day_just);
        }else if (long_time > zero){
            return BaseApplication.getInstance().getResources().getString(R.string.text_today) +
                    formatClock(long_time);
        }else{
            return formatDate(long_time);
        }
    }

    /**
     * A new SimpleDateFormat is made on each call, using the default time zone and locale.
     */
    private String formatDate(long time){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return format.format(new Date(time));
    }

    private String formatClock(long time){
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        return format.format(new Date(time));
    }

    /**
     * Nothing is rebound here; position 5 picks up the view the next time it is bound.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void setAdCallback(AdCallback adCallback) {
        this.adCallback = adCallback;
    }

    /**
     * Row 5 hides its container only when it is next bound.
     */
    public void clearHeaderView(){
        headerView = null;
    }
}
