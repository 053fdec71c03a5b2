/*
 * Shows a guide screen with a map centred on a fixed point, marked with the user's avatar and a
 * 300 m circle, plus bottom cards that step the user towards the warning screen. onCreate finds
 * the views, sets the language-specific icons and configures the map. Each onResume then calls
 * showLocation, which sets the shared location, draws or moves the circle and camera, and starts
 * an avatar load. The avatar load ends in gaodeMaker, which places the marker once. The MapView's
 * lifecycle calls are forwarded from the matching activity callbacks.
 */
package com.minofen.papa.oversea;

import android.content.Intent;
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
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.common.image.util.BitmapUtil;
import com.minofen.papa.protocol.UrlUtils;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.PreferenceUtil;

public class GuideCounterActivityOversea extends ZAActivityBase implements View.OnClickListener {

    private CardView warningCard, mainCard;
    private LinearLayout infoLayout;
    private ImageView firstIcon, secondIcon;
    private MapView mapView;
    private AMap aMap;
    /**
     * Created on the first avatar delivery and only repositioned afterwards, so its icon never
     * changes once set.
     */
    private Marker marker;

    private Circle circle;
    /**
     * Assigned in showLocation before the image load starts, so gaodeMaker can read it whenever
     * Glide calls back.
     */
    private LatLng location;

    /**
     * Reads the user's id, image name and sex from preferences, each defaulting to an empty string
     * when absent.
     */
    private void showLocation() {
        String userId = PreferenceUtil.getString(this, "user_id", "");
        String imageName = PreferenceUtil.getString(this, "image_name", "");
        String userSex = PreferenceUtil.getString(this, "user_sex", "");
        // Fixed demo position shown in the guide
        location = new LatLng(39.908743, 116.397573);

        // The avatar URL is built from the id and image name; the default avatar for the user's
        // sex serves as both placeholder and error image.
        DrawableTypeRequest<String> drawableTypeRequest = Glide.with(this).load(UrlUtils.getAvatarUrl(userId, imageName));
        drawableTypeRequest.dontAnimate();
        drawableTypeRequest.placeholder(BitmapUtil.getDefaultAvatar(userSex));
        drawableTypeRequest.error(BitmapUtil.getDefaultAvatar(userSex));
        // Success and failure both reach gaodeMaker, so a marker appears with either the real
        // avatar or the default one.
        drawableTypeRequest.into(new SimpleTarget<GlideDrawable>() {
            @Override
            public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> transition) {
                gaodeMaker(resource);
            }

            @Override
            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                gaodeMaker(errorDrawable);
            }
        });

        // Draws a 300 m circle. The fill is the stroke blue at alpha 0x22 (34/255, about 13%).
        // Later calls, one each onResume, move the same circle.
        if (circle == null) {
            circle = aMap.addCircle(new CircleOptions().center(location).radius(300.0D).strokeColor(Color.parseColor("#4788ff")).fillColor(Color.parseColor("#224788ff")).strokeWidth(1.0F));
        } else {
            circle.setCenter(location);
        }
        // Centres the camera on the same point at zoom level 17.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(location, 17.0f));
    }

    /**
     * Adds the marker on the first call; later calls only move it to the current location and
     * ignore the new drawable.
     */
    private void gaodeMaker(Drawable drawable) {
        if (marker != null) {
            marker.setPosition(location);
        } else {
            // The drawable is converted to a bitmap because the marker icon is built from a bitmap
            // descriptor.
            BitmapDescriptor markerIcon = BitmapDescriptorFactory.fromBitmap(BitmapUtil.drawableToBitmap(this, drawable));
            marker = aMap.addMarker(new MarkerOptions().position(location).icon(markerIcon));
        }
    }

    /**
     * Matches the map labels to the app language and hides the zoom, compass and my-location
     * controls.
     */
    private void initMap() {
        aMap = mapView.getMap();
        if (AppHelper.isChineseEnv()) {
            aMap.setMapLanguage("zh_cn");
        } else {
            aMap.setMapLanguage("en");
        }
        UiSettings uiSettings = aMap.getUiSettings();
        uiSettings.setZoomControlsEnabled(false);
        uiSettings.setCompassEnabled(false);
        uiSettings.setMyLocationButtonEnabled(false);
    }

    /**
     * Tapping the main card hides the info block, the card itself and the first icon, and reveals
     * the warning card and second icon; nothing here shows them again. Tapping the warning card
     * opens the warning guide screen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_bottom_main:
                infoLayout.setVisibility(View.GONE);
                mainCard.setVisibility(View.GONE);
                firstIcon.setVisibility(View.GONE);
                warningCard.setVisibility(View.VISIBLE);
                secondIcon.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_bottom_warning:
                Intent intent = new Intent(this, GuideWarningActivityOversea.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * This screen handles no request replies, so it reports every one as unhandled.
     */
    @Override
    public boolean callBack(int what, int result, String msg, Object obj) {
        return false;
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);

        showActionBar(false);
        setContentView(R.layout.activity_guide_counter_oversea);

        mapView = findViewById(R.id.map);
        mainCard = findViewById(R.id.btn_bottom_main);
        infoLayout = findViewById(R.id.ll_guide_info);
        firstIcon = findViewById(R.id.iv_first_icon);
        secondIcon = findViewById(R.id.iv_second_icon);
        warningCard = findViewById(R.id.btn_bottom_warning);

        mainCard.setOnClickListener(this);
        warningCard.setOnClickListener(this);

        if (AppHelper.isChineseEnv()) {
            firstIcon.setImageResource(R.drawable.guide_back_top_zh_logo_dialpad);
            secondIcon.setImageResource(R.drawable.guide_back_top_zh_logo_alert);
        } else {
            firstIcon.setImageResource(R.drawable.guide_back_top_logo_dialpad);
            secondIcon.setImageResource(R.drawable.guide_back_top_logo_alert);
        }
        // aMap must be set here because showLocation, first run from onResume, uses it to add the
        // circle and marker.
        initMap();
        mapView.onCreate(savedInstanceState);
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
    protected void onResume() {
        super.onResume();
        mapView.onResume();
        // Runs on every resume after the map view resumes, moving the existing circle and marker
        // rather than adding new ones.
        showLocation();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }
}
