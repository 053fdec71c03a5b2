package com.minofen.papa.common.image.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.minofen.papa.R;

/**
 * Avatars and map markers drawn as bitmaps.
 */
public class BitmapUtil {

    private static final int AVATAR_DP = 44;
    private static final int RING_DP = 3;
    private static final int COLOR_SELF = Color.parseColor("#3087D7");
    private static final int COLOR_FRIEND = Color.WHITE;
    private static final int COLOR_SAFE = Color.parseColor("#2DB84C");
    private static final int COLOR_ALERT = Color.parseColor("#E8473E");

    /** The default avatar for a gender: male for "男", female otherwise. */
    public static int getDefaultAvatar(String gender) {
        return "男".equals(gender) ? R.mipmap.default_male : R.mipmap.default_female;
    }

    /** The drawable as a bitmap; its longest side is at most 48 dp. */
    public static Bitmap drawableToBitmap(Context context, Drawable drawable) {
        int max = dp(context, 48);
        int width = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : max;
        int height = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : max;
        if (width > max || height > max) {
            float scale = (float) max / Math.max(width, height);
            width = Math.max(1, Math.round(width * scale));
            height = Math.max(1, Math.round(height * scale));
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /** The "you are here" dot: blue with a white edge. */
    public static Bitmap getMyLocationBitmap(Context context) {
        int size = dp(context, 20);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        paint.setColor(COLOR_SELF);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f - dp(context, 3), paint);
        return bitmap;
    }

    /** A friend's avatar as a round marker. */
    public static Bitmap createMarkerIcon(Context context, Drawable avatar) {
        return roundAvatar(context, avatar, COLOR_FRIEND);
    }

    /** The user's own avatar as a round marker. */
    public static Bitmap getSelfMarkerBitmap(Context context, Drawable avatar) {
        return roundAvatar(context, avatar, COLOR_SELF);
    }

    /**
     * A friend's marker: the round avatar, ringed red for a status that needs attention (see
     * isAlertStatus) or green, with the name below.
     */
    public static Bitmap getFriendMarkerBitmap(Context context, String safeStatus, Drawable avatar, String name) {
        int ring = isAlertStatus(safeStatus) ? COLOR_ALERT : COLOR_SAFE;
        Bitmap head = roundAvatar(context, avatar, ring);
        if (TextUtils.isEmpty(name)) {
            return head;
        }
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(Color.WHITE);
        text.setTextSize(dp(context, 12));
        int padding = dp(context, 4);
        int labelWidth = (int) text.measureText(name) + 2 * padding;
        int labelHeight = (int) (text.descent() - text.ascent()) + padding;
        int width = Math.max(head.getWidth(), labelWidth);
        Bitmap bitmap = Bitmap.createBitmap(width, head.getHeight() + labelHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(head, (width - head.getWidth()) / 2f, 0, null);
        Paint label = new Paint(Paint.ANTI_ALIAS_FLAG);
        label.setColor(Color.parseColor("#99000000"));
        float left = (width - labelWidth) / 2f;
        canvas.drawRect(left, head.getHeight(), left + labelWidth, head.getHeight() + labelHeight, label);
        canvas.drawText(name, left + padding, head.getHeight() + padding / 2f - text.ascent(), text);
        return bitmap;
    }

    /** The blinking frame that alternates with a friend's marker: a plain circle in the status colour. */
    public static Bitmap getStatusBitmap(Context context, String safeStatus) {
        int size = dp(context, AVATAR_DP);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(isAlertStatus(safeStatus) ? COLOR_ALERT : COLOR_SAFE);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return bitmap;
    }

    /** The friend statuses the map makes blink: 1, 3, 11 to 14. */
    private static boolean isAlertStatus(String safeStatus) {
        return "1".equals(safeStatus) || "3".equals(safeStatus) || "11".equals(safeStatus)
                || "12".equals(safeStatus) || "13".equals(safeStatus) || "14".equals(safeStatus);
    }

    private static Bitmap roundAvatar(Context context, Drawable avatar, int ringColor) {
        int size = dp(context, AVATAR_DP);
        int ring = dp(context, RING_DP);
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(ringColor);
        canvas.drawCircle(size / 2f, size / 2f, size / 2f, paint);
        if (avatar != null) {
            int inner = size - 2 * ring;
            Bitmap source = avatar instanceof BitmapDrawable && ((BitmapDrawable) avatar).getBitmap() != null
                    ? Bitmap.createScaledBitmap(((BitmapDrawable) avatar).getBitmap(), inner, inner, true)
                    : draw(avatar, inner);
            Paint image = new Paint(Paint.ANTI_ALIAS_FLAG);
            image.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            canvas.translate(ring, ring);
            canvas.drawCircle(inner / 2f, inner / 2f, inner / 2f, image);
        }
        return bitmap;
    }

    private static Bitmap draw(Drawable drawable, int size) {
        Bitmap bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, size, size);
        drawable.draw(canvas);
        return bitmap;
    }

    private static int dp(Context context, int dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
