/*
 * Shows a map screen that centres on a fixed point, draws a 300 m circle there and places the
 * user's avatar on it as a marker, then walks the user on through two cards. onCreate binds the
 * views, picks locale-specific images and sets up the map. onCreate, onResume, onPause, onDestroy
 * and onSaveInstanceState are each forwarded to the MapView. Every onResume reloads the avatar and
 * refreshes the overlays. Tapping the first card swaps in the second card, whose tap opens
 * GuideWarningActivity, and back presses are ignored.
 */
package com.minofen.papa.guidecounter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.UiSettings;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Circle;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.image.util.BitmapUtil;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;

/**
 * 功能：计时页
 */
public class GuideCounterActivity extends ZAActivityBase implements View.OnClickListener {
    private MapView mapView;

    private AMap aMap;

    private CardView cardView;

    private LinearLayout linearLayout;

    private ImageView imageView1, imageView2;

    private CardView cardView2;

    /**
     * Centre shared by the circle, the camera and the marker. It is set in loadAvatarMarker before
     * the asynchronous image load starts, because that load's callback reads it.
     */
    private LatLng location;

    /**
     * Created once by gaodeMaker and only moved afterwards, so later avatar loads do not change
     * its icon.
     */
    private Marker marker;

    /**
     * Added on the first resume and only re-centred on later ones, so repeated resumes never stack
     * extra circles.
     */
    private Circle circle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(2131492954);
        mapView = (MapView) findViewById(2131297268);
        cardView = (CardView) findViewById(2131296479);
        linearLayout = (LinearLayout) findViewById(2131297067);
        imageView1 = (ImageView) findViewById(2131296870);
        imageView2 = (ImageView) findViewById(2131296872);
        cardView2 = (CardView) findViewById(2131296478);
        cardView.setOnClickListener(this);
        cardView2.setOnClickListener(this);
        // Chooses one image pair for a Chinese environment and a separate pair for all others.
        if (AppHelper.isChineseEnv()) {
            imageView1.setImageResource(2131558675);
            imageView2.setImageResource(2131558677);
        } else {
            imageView1.setImageResource(2131558676);
            imageView2.setImageResource(2131558678);
        }

        initMap();
        mapView.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every resume, so the marker and the circle are refreshed each time the screen
        // returns to the foreground.
        loadAvatarMarker();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * A two-step flow. The first card hides itself, the layout and the first image, then reveals
     * the second card and the second image. Only the second card leads on to the warning screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case 2131296479:
                linearLayout.setVisibility(View.GONE);
                cardView.setVisibility(View.GONE);
                imageView1.setVisibility(View.GONE);
                cardView2.setVisibility(View.VISIBLE);
                imageView2.setVisibility(View.VISIBLE);
                break;

            case 2131296478:
                startActivity(new Intent(this, GuideWarningActivity.class));
                break;
        }
    }

    /**
     * Left empty, so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Reads the stored user id, image name and sex, loads the avatar URL with Glide and hands the
     * result to gaodeMaker. The sex picks the default avatar, which is used both while loading and
     * on failure, so the failure callback still gets a drawable to draw. The circle update and the
     * camera move run synchronously, before the image arrives.
     */
    private void loadAvatarMarker() {
        String userID = PreferenceUtil.getString(this, "user_id", "");
        String fileName = PreferenceUtil.getString(this, "image_name", "");
        String sex = PreferenceUtil.getString(this, "user_sex", "");

        location = new LatLng(39.908743, 116.397573);

        DrawableTypeRequest<String> glideUrl = Glide.with(this).load(UrlUtils.getAvatarUrl(userID, fileName));
        glideUrl.dontAnimate();
        glideUrl.placeholder(BitmapUtil.getDefaultAvatar(sex));
        glideUrl.error(BitmapUtil.getDefaultAvatar(sex));
        glideUrl.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                gaodeMaker(errorDrawable);
            }

            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
                gaodeMaker(resource);
            }

        });
        if (circle == null) {
            // The radius is 300 metres in the AMap API. The fill reuses the stroke blue with a
            // 0x22 alpha prefix, so it is mostly transparent.
            circle = aMap.addCircle(new CircleOptions().center(location)
                    .radius(300).strokeColor(Color.parseColor("#4788ff")).fillColor(Color.parseColor("#224788ff")).strokeWidth(1f));
        } else {
            circle.setCenter(location);
        }

        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17));
    }

    /**
     * On the first call it converts the drawable to a bitmap and adds a new marker with it as the
     * icon. On later calls it only moves the existing marker to location.
     */
    private void gaodeMaker(Drawable drawable){
        if (marker != null) {
            marker.setPosition(location);
        } else {
            Bitmap bitmap = BitmapUtil.drawableToBitmap(this, drawable);
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromBitmap(bitmap);
            marker = aMap.addMarker(new MarkerOptions().position(location).icon(bitmapDescriptor));
        }
    }

    /**
     * Sets the map language from the environment and turns off the zoom controls, the compass and
     * the my-location button.
     */
    private void initMap() {
        aMap = mapView.getMap();
        if (AppHelper.isChineseEnv())
            aMap.setMapLanguage(AMap.CHINESE);
        else
            aMap.setMapLanguage(AMap.ENGLISH);
        final UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        //隐藏高德地图右下角固定的定位按钮
        uiSettings.setMyLocationButtonEnabled(false);

    }

    /**
     * Handles no request types and always returns false.
     */
    @Override
    public boolean callBack(int requestType, int errorCode, String responseMsg, Object reqParam) {

        return false;
    }
}
