package com.minofen.papa.group.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.minofen.papa.R;
import com.minofen.papa.protocol.bean.Member;

/**
 * The current friend's avatar, loaded or not: it goes into the map head, which then marks the friend's place
 * on the map, with the time of that place over it.
 */
final class AvatarLoadListener extends SimpleTarget<GlideDrawable> {
    private final FriendListActivity activity;
    private final String gender;

    AvatarLoadListener(FriendListActivity activity, String gender) {
        this.activity = activity;
        this.gender = gender;
    }

    @Override
    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> glideAnimation) {
        activity.mapHeadImage.setImageDrawable(resource);
        mark();
    }

    @Override
    public void onLoadFailed(Exception e, Drawable errorDrawable) {
        if (errorDrawable != null) {
            activity.mapHeadImage.setImageDrawable(errorDrawable);
        } else {
            activity.mapHeadImage.setImageResource("男".equals(gender) ? R.mipmap.icon_inf_photo_boy : R.mipmap.icon_inf_photo_girl);
        }
        mark();
    }

    private void mark() {
        if (activity.currentPosition >= activity.members.size()) {
            return;
        }
        Member member = activity.members.get(activity.currentPosition);
        if (activity.marker != null) {
            activity.marker.remove();
            activity.marker = null;
        }
        if (TextUtils.isEmpty(member.getLatitude()) || TextUtils.isEmpty(member.getLongtitude())) {
            return;
        }
        activity.latLng = new LatLng(Double.parseDouble(member.getLatitude()), Double.parseDouble(member.getLongtitude()));
        Bitmap head = activity.getMapHeadBitmap();
        activity.marker = activity.aMap.addMarker(new MarkerOptions().position(activity.latLng)
                .title(member.getLastLocationTime())
                .icon(head != null ? BitmapDescriptorFactory.fromBitmap(head)
                        : BitmapDescriptorFactory.fromResource(R.mipmap.location_marker)));
        activity.marker.showInfoWindow();
        if (!activity.mapFollowing) {
            activity.aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(activity.latLng, 17), 500, null);
        }
    }
}
