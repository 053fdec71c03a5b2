/*
 * Circular custom view that draws one state chosen by showMode: a seconds countdown with a
 * "recording" hint, a rotating upload icon, an upload-success icon, a retry prompt, or a
 * permission-denied icon, each with a hint line below the centre; DEFAULT draws nothing.
 * setShowTimeMode switches the state and, for uploading, resets rotateAngle, sets spinning and
 * starts a RotateThread with this view. startTiming updates timeText from a CountDownTimer and
 * requests a redraw each second. Text sizes, stroke width and max duration come from styled
 * attributes with pixel fallbacks.
 */
package com.minofen.papa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;

import com.minofen.papa.R;

/**
 * 显示音频组件
 * 模式：显示录音的倒计时、显示"录音上传中"、显示"录音上传成功"、显示"录音上传失败,点击重试"、显示录音无权限
 */

public class AudioRecorderView extends View {
    public static final int SHOW_TIME_MODE = 11;//显示倒计时
    public static final int UPLOADING_MODE = 12;//显示录音上传中
    public static final int UPLOAD_SUCCESS_MODE = 13;//显示录音上传成功
    public static final int RETRY_MODE = 14;//显示录音上传失败,点击重试
    public static final int DENY_MODE = 16;//显示录音无权限
    public static final int DEFAULT = 10;//默认模式,不绘制
    /** 显示模式 **/
    private int showMode = DEFAULT;

    /** 显示时间 **/
    private String timeText = "";
    /** 倒计时字体大小 **/
    private int timeTextSize;
    /** 提示字体大小 **/
    private int hintTextSize;
    /** 绘制圆边框的宽度 **/
    private float strokeWidth;

    private int radius;
    private int centerX, centerY;

    private int maxDuration;
    private Rect textBounds = new Rect();
    private Paint paint = new Paint();
    /**
     * These are package-visible and read by the drawing code; setShowTimeMode resets the angle and
     * toggles the flag.
     */
    int rotateAngle;
    boolean spinning;
    private String uploadSuccessText;
    private String retryText;
    private String permissionDeniedText;
    private String recordingText;
    private String uploadingText;

    public AudioRecorderView(Context context) {
        // Chains into the three-argument constructor, which already loads the strings, so this
        // call loads the same values again.
        this(context, null);
        loadStrings();
    }

    public AudioRecorderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadStrings();
    }

    public AudioRecorderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by raw index into the AudioRecorderView styleable array. The
        // fallbacks are 240 px for the countdown text, 60 px for the hint, 20 px for the stroke
        // and 100 for the duration.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AudioRecorderView);
        timeTextSize = typedArray.getDimensionPixelSize(4, 48 * 5);
        hintTextSize = typedArray.getDimensionPixelSize(3, 12 * 5);
        strokeWidth = typedArray.getDimension(2, 20f);
        maxDuration = typedArray.getInteger(5, 100);
        typedArray.recycle();
        loadStrings();
    }

    private void loadStrings() {
        uploadSuccessText = getResources().getString(R.string.audio_upload_success);
        retryText = getResources().getString(R.string.click_reTry);
        permissionDeniedText = getResources().getString(R.string.audio_permission_deny);
        recordingText = getResources().getString(R.string.audio_recording);
        uploadingText = getResources().getString(R.string.audio_uploading);
    }

    public void setShowTimeMode(int showMode) {
        this.showMode = showMode;
        // postInvalidate may be called from any thread, so mode changes need not come from the UI
        // thread.
        postInvalidate();
        if (showMode == UPLOADING_MODE) {
            rotateAngle = 0;
            spinning = true;
            // Each call with UPLOADING_MODE starts a new thread. Any other mode only clears
            // spinning.
            new RotateThread(this).start();
        } else {
            spinning = false;
        }
    }

    public int getShowMode() {
        return showMode;
    }

    private CountDownTimer timer;

    /** Shows a countdown of the seconds left, from seconds down to 0. */
    public void startTiming(int seconds) {
        // The previous timer is cancelled first so only one countdown writes timeText.
        stopTiming();
        // The long multiplier keeps large second counts from overflowing int, and the timer ticks
        // every 1000 ms.
        timer = new CountDownTimer(seconds * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: for startTiming(5), a first tick at 4987 ms gives
                // (4987+999)/1000 = 5, so the display shows 5" and not 4".
                timeText = ((millisUntilFinished + 999) / 1000) + "\"";
                postInvalidate();
            }

            @Override
            public void onFinish() {
                timeText = "0\"";
                postInvalidate();
            }
        };
        timer.start();
    }

    public void stopTiming() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /** Whether the point, in this view's coordinates, is inside the circle. */
    public boolean isInClickArea(float x, float y) {
        // The circle is centred in the view with radius width/2. For example, with a width of 200,
        // the point (180,100) gives dx=80 and dy=0, and 6400 <= 10000, so the point counts as
        // inside.
        float dx = x - getWidth() / 2f;
        float dy = y - getHeight() / 2f;
        float r = getWidth() / 2f;
        return dx * dx + dy * dy <= r * r;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Both centre coordinates come from the width, so the layout assumes a square view. A
        // width of 400 with stroke 20 gives a centre of 200 and a radius of 190.
        centerX = centerY = getWidth() / 2;
        radius = (int) (centerX - strokeWidth / 2);
        if (showMode == DEFAULT) { //默认模式不绘制
        } else if (showMode == SHOW_TIME_MODE) {
            paint.reset();
            paint.setAntiAlias(true);
            paint.setColor(Color.BLACK);
            // 画中间的文字
            paint.setTextSize(timeTextSize);
            int timeX = centerX - (int) (paint.measureText(timeText) / 2);
            // ascent is negative and descent positive, so the baseline moves a quarter of their
            // sum below the centre. With ascent -180 and descent 48 the sum is -132, and the
            // baseline lands 33 px below the centre.
            int timeY = (int) (centerY - (paint.ascent() + paint.descent()) / 4);
            canvas.drawText(timeText, timeX, timeY, paint);

            paint.setTextSize(hintTextSize);
            paint.getTextBounds(recordingText, 0, recordingText.length(), textBounds);
            // The hint baseline sits 11/4 of its text height below the centre, in integer math: a
            // height of 40 gives 110 px.
            canvas.drawText(recordingText, centerX - textBounds.width() / 2, centerY + textBounds.height() * 11 / 4, paint);
        } else if (showMode == UPLOADING_MODE) {
            paint.reset();
            canvas.save();
            // The icon is decoded from resources on every draw.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_audio_record_uploading);
            Matrix matrix = new Matrix();
            // The icon rotates about its own centre, then moves so it is horizontally centred with
            // its top three quarters of its height above the view centre. A 100×100 icon at centre
            // 200 lands at (150,125).
            matrix.postRotate(rotateAngle, bitmap.getWidth() / 2, bitmap.getHeight() / 2);
            matrix.postTranslate(centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() * 3 / 4);
            canvas.drawBitmap(bitmap, matrix, paint);
            canvas.restore();

            paint.setAntiAlias(true);
            // Hint text is white in the icon modes, while the countdown mode draws in black.
            paint.setColor(Color.WHITE);
            // 画中间的文字
            paint.setTextSize(hintTextSize);
            paint.getTextBounds(uploadingText, 0, uploadingText.length(), textBounds);
            canvas.drawText(uploadingText, centerX - textBounds.width() / 2, centerY + textBounds.height() * 11 / 4, paint);
        } else if (showMode == UPLOAD_SUCCESS_MODE) {
            paint.reset();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_audio_upload_success);
            canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() * 3 / 4, paint);

            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setTextSize(hintTextSize);
            paint.getTextBounds(uploadSuccessText, 0, uploadSuccessText.length(), textBounds);
            canvas.drawText(uploadSuccessText, centerX - textBounds.width() / 2, centerY + textBounds.height() * 11 / 4, paint);
        } else if (showMode == RETRY_MODE) {
            paint.reset();
            // The retry state reuses the uploading icon, drawn without rotation.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_audio_record_uploading);
            canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() * 3 / 4, paint);

            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setTextSize(hintTextSize);
            paint.getTextBounds(retryText, 0, retryText.length(), textBounds);
            canvas.drawText(retryText, centerX - textBounds.width() / 2, centerY + textBounds.height() * 11 / 4, paint);
        } else if (showMode == DENY_MODE) {
            paint.reset();
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_audio_deny);
            canvas.drawBitmap(bitmap, centerX - bitmap.getWidth() / 2, centerY - bitmap.getHeight() * 3 / 4, paint);

            paint.setColor(Color.WHITE);
            paint.setAntiAlias(true);
            paint.setTextSize(hintTextSize);
            paint.getTextBounds(permissionDeniedText, 0, permissionDeniedText.length(), textBounds);
            canvas.drawText(permissionDeniedText, centerX - textBounds.width() / 2, centerY + textBounds.height() * 11 / 4, paint);
        }
    }

}
