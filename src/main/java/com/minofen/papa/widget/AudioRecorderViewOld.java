/*
 * Custom view that draws a ring whose content is picked by a numeric mode set through
 * setShowTimeMode. Mode 10 draws the ring alone, and mode 11 adds centred countdown text and a
 * progress arc. Modes 12 to 14 add an icon and one of three localized messages. Colours, text
 * sizes, stroke width, maximum progress and arc style come from XML attributes, and the messages
 * come from string resources. onDraw reuses one Paint and one Rect and resets the paint between
 * parts, so each block sets every property it needs.
 */
package com.minofen.papa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;

public class AudioRecorderViewOld extends View {

    /**
     * The default of 10 draws only the ring until setShowTimeMode picks another mode.
     */
    private int showMode = 10;

    private AudioRecorderListener listener; //事件监听器

    private int strokeColor;//圆形颜色

    private int progressColor;//进度颜色

    private int textSize;

    private int smallTextSize;

    private float strokeWidth;//画笔宽度

    private int maxProgress;//最大进度

    private int arcStyle;//进度的风格，实心或者空心

    /**
     * Read against maxProgress in mode 11: the arc that is left shrinks as this grows toward
     * maxProgress.
     */
    private float progress;//弧形的进度

    private int centerX;//圆心x坐标
    private int centerY;//圆心y坐标
    private int radius;//半径

    /**
     * Measured and drawn only in mode 11; an empty string gives empty bounds and draws nothing.
     */
    private String countdownText = "";//圆心的数字描述 计时秒数

    /**
     * Reused for every text measurement so that onDraw allocates no Rect for text.
     */
    private Rect textBounds = new Rect();

    private Paint paint = new Paint();

    private String uploadSuccessText;

    private String uploadFailText;

    private String permissionDeniedText;

    public AudioRecorderViewOld(Context context) {
        this(context, null);
        loadMessages();
    }

    public AudioRecorderViewOld(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadMessages();
    }

    public AudioRecorderViewOld(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attributes are read by index into R.styleable.AudioRecorderView, so these
        // indexes must follow that array's order. Defaults are a red ring, white progress, 240px
        // and 60px text, stroke 20, max 100 and style 0.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AudioRecorderView);
        strokeColor = a.getColor(0, 0xFFFF0000);
        progressColor = a.getColor(1, 0xFFFFFFFF);
        textSize = a.getDimensionPixelSize(4, 240);
        smallTextSize = a.getDimensionPixelSize(3, 60);
        strokeWidth = a.getDimension(2, 20);
        maxProgress = a.getInteger(5, 100);
        arcStyle = a.getInt(6, 0);
        a.recycle();
        loadMessages();
    }

    /**
     * 装载本地字符串
     */
    private void loadMessages() {
        // The messages are read once here, so onDraw only measures and draws them.
        uploadSuccessText = getResources().getString(R.string.audio_upload_success);
        uploadFailText = getResources().getString(R.string.audio_upload_fail);
        permissionDeniedText = getResources().getString(R.string.audio_permission_deny);
    }

    /**
     * 设置原中心文字的显示方式
     */
    public void setShowTimeMode(int showMode) {
        // postInvalidate may be called off the UI thread; the next onDraw uses the new mode.
        this.showMode = showMode;
        postInvalidate();
    }

    public int getShowMode() {
        return this.showMode;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        //获取圆心的x坐标
        int center = getWidth() / 2;
        // Both centre coordinates come from the width alone, so the drawing assumes a square view.
        centerX = center;
        centerY = center;
        // The ring is pulled in by half the stroke so it stays inside the view: a width of 300 and
        // a stroke of 20 give a centre of 150 and a radius of 140.
        radius = (int) (center - strokeWidth / 2f); //圆环的半径

        if (showMode == 10) {
            paint.setColor(strokeColor); //设置圆环的颜色
            paint.setStyle(Paint.Style.STROKE); //设置空心
            paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
            paint.setAntiAlias(true);  //消除锯齿
            canvas.drawCircle(center, center, radius, paint); //画出圆环
        } else if (showMode == 11) {
            // Reset clears the text size, typeface and fill style left by any earlier pass.
            paint.reset();
            paint.setColor(strokeColor); //设置圆环的颜色
            paint.setStyle(Paint.Style.STROKE); //设置空心
            paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
            paint.setAntiAlias(true);  //消除锯齿
            canvas.drawCircle(center, center, radius, paint); //画出圆环

            // Stroke width 0 and FILL draw the digits as solid glyphs rather than outlines.
            paint.setStrokeWidth(0);
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(0xFFFFFFFF);
            paint.setTextSize(textSize);
            paint.setTypeface(BaseApplication.typeface);
            paint.getTextBounds(countdownText, 0, countdownText.length(), textBounds);
            // Centred by the measured bounds: with bounds 200 by 160 and a centre of 150, x is 50
            // and the baseline is at 230, half the text height below the centre.
            canvas.drawText(countdownText, center - (textBounds.width() / 2), textBounds.height() / 2 + center, paint);
        } else if (showMode == 12) {
            paint.reset();
            // Modes 12 and 13 draw a white ring, while mode 14 keeps strokeColor.
            paint.setColor(0xFFFFFFFF); //设置圆环的颜色
            paint.setStyle(Paint.Style.STROKE); //设置空心
            paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
            paint.setAntiAlias(true);  //消除锯齿
            canvas.drawCircle(center, center, radius, paint); //画出圆环

            paint.reset();
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.time_confirm_selected);
            // The icon is centred on x and placed mostly above the centre: an 80×80 bitmap with a
            // centre of 150 has its top-left corner at (110, 90).
            canvas.drawBitmap(mBitmap, centerX - mBitmap.getWidth() / 2, centerY - mBitmap.getHeight() * 3 / 4, paint);

            paint.setColor(0xFFFFFFFF);
            paint.setAntiAlias(true);
            paint.setTextSize(smallTextSize);
            paint.getTextBounds(uploadSuccessText, 0, uploadSuccessText.length(), textBounds);
            // The baseline sits three text heights below the centre, under the icon: with a text
            // height of 40 it is at y 270.
            canvas.drawText(uploadSuccessText, center - (textBounds.width() / 2), textBounds.height() * 3 + center, paint);
        } else if (showMode == 13) {
            paint.reset();
            paint.setColor(0xFFFFFFFF); //设置圆环的颜色
            paint.setStyle(Paint.Style.STROKE); //设置空心
            paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
            paint.setAntiAlias(true);  //消除锯齿
            canvas.drawCircle(center, center, radius, paint); //画出圆环

            paint.reset();
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.time_confirm_selected);
            canvas.drawBitmap(mBitmap, centerX - mBitmap.getWidth() / 2, centerY - mBitmap.getHeight() * 3 / 4, paint);

            paint.setColor(0xFFFFFFFF);
            paint.setAntiAlias(true);
            paint.setTextSize(smallTextSize);
            paint.getTextBounds(uploadFailText, 0, uploadFailText.length(), textBounds);
            canvas.drawText(uploadFailText, center - (textBounds.width() / 2), textBounds.height() * 3 + center, paint);
        } else if (showMode == 14) {
            paint.reset();
            paint.setColor(strokeColor); //设置圆环的颜色
            paint.setStyle(Paint.Style.STROKE); //设置空心
            paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
            paint.setAntiAlias(true);  //消除锯齿
            canvas.drawCircle(center, center, radius, paint); //画出圆环

            paint.reset();
            Bitmap mBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.time_confirm_selected);
            canvas.drawBitmap(mBitmap, centerX - mBitmap.getWidth() / 2, centerY - mBitmap.getHeight() * 3 / 4, paint);

            paint.setColor(0xFFFFFFFF);
            paint.setAntiAlias(true);
            paint.setTextSize(smallTextSize);
            paint.getTextBounds(permissionDeniedText, 0, permissionDeniedText.length(), textBounds);
            canvas.drawText(permissionDeniedText, center - (textBounds.width() / 2), textBounds.height() * 3 + center, paint);

        }

        // The arc pass runs only in mode 11, and the paint still holds text settings, so the
        // stroke width and colour are set again.
        if (showMode == 11) {
            paint.setStrokeWidth(strokeWidth); //设置圆环的宽度
            paint.setColor(progressColor);  //设置进度的颜色
            // The bounds reach one pixel further on the left and top than on the right and bottom.
            RectF oval = new RectF(center - radius - 1, center - radius - 1, center + radius, center + radius);  //用于定义的圆弧的形状和大小的界限

            switch (arcStyle) {//根据进度的风格，实心或者空心
                case 0: {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setStrokeCap(Paint.Cap.ROUND);
                    paint.setAntiAlias(true);   //消除锯齿
                    // The arc starts at 12 o'clock (-90) and sweeps clockwise through what is
                    // left: progress 25 of 100 leaves 270 degrees, and at maxProgress the sweep is
                    // 0.
                    canvas.drawArc(oval, -90, 360 - progress * 360 / maxProgress, false, paint);  //根据进度画圆弧
                    break;
                }
                // Any arcStyle other than 0 draws no arc.
                default: {
                }
            }
        }
    }

    public void setAudioRecorderListener(AudioRecorderListener listener) {
        this.listener = listener;
    }
}
