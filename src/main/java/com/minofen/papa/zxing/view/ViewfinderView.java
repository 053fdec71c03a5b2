package com.minofen.papa.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.minofen.papa.qrcode.source.CameraManager;

/**
 * Lies over the camera preview: dims what is outside the scan frame and outlines the frame; without
 * the camera permission the whole preview is dark.
 */
public final class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean permissionGranted;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    public void drawViewfinder() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        CameraManager camera = CameraManager.getInstance();
        if (camera == null) {
            return;
        }
        Rect frame = camera.getFramingRect();
        int width = getWidth();
        int height = getHeight();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(permissionGranted ? 0x60000000 : 0xE0000000);
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4);
        paint.setColor(permissionGranted ? Color.GREEN : Color.GRAY);
        canvas.drawRect(frame, paint);
    }
}
