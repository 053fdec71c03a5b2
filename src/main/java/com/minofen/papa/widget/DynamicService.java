/*
 * Draws a centred large icon with three columns of pill-shaped bars below it: one column runs
 * straight down and two are tilted 45 degrees each way about the icon's centre, and each column
 * ends in a small upright icon. The constructor reads colours and dp-based sizes from styled
 * attributes. On each pass, onDraw recomputes every size except barWidth from the current view
 * height, so the drawing scales with height. mode picks the variant: 0 draws the head icon through
 * drawHead, where stage decides how many of the three bars each column shows, and any other value
 * draws the hook icon through drawHook with every column full. setMode calls invalidate, so a
 * change shows on the next draw.
 */
package com.minofen.papa.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import com.minofen.papa.R;

public class DynamicService extends View {

    /**
     * One fill paint is shared by the bars and the bitmaps, and initPaint fixes its colour to
     * primaryColor.
     */
    private Paint paint;//绘制用的画笔
    private int primaryColor;
    private int accentColor;
    private float centerX;
    /**
     * Side lengths in pixels of the large icon and of the small icons; onDraw overwrites the
     * attribute values with 3/8 and 3/16 of the view height.
     */
    private int iconSize;
    private int smallIconSize;
    /**
     * The only size onDraw does not recompute, so it keeps the attribute value (6 dp by default);
     * half of it is used as the corner radius, which rounds the bar ends fully.
     */
    private float barWidth;
    private float barHeight;
    /**
     * Y of the large icon's top edge and the base from which every column position is measured;
     * the draw methods shift it for the tilted columns, and onDraw resets it on each pass.
     */
    private float topOffset;
    private float spacing;
    private float gap;
    private Bitmap iconBitmap;
    private Bitmap overlayBitmap;
    /**
     * Read only by drawHead: 1–4, 5–8 and 9–12 give 0–3 bars in the first tilted, straight and
     * second tilted column, and any value outside a column's range draws all three. For example,
     * stage 6 shows one straight bar while both tilted columns stay full, and the default 0 fills
     * every column.
     */
    private int stage;
    /**
     * 0 selects the head variant; any other value selects the hook variant.
     */
    private int mode;
    private float viewWidth;
    private float viewHeight;

    private RectF rect;

    public DynamicService(Context context) {
        this(context, null);
    }

    public DynamicService(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DynamicService(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        float density = dm.density;
        // Indices 0–8 are positions in the R.styleable.DynamicService array: primary colour,
        // accent colour, then seven sizes. Defaults are dp values times density, so 60 dp on a
        // density-2 screen gives 120 px.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DynamicService, defStyle, 0);
        //读取定义在style中的属性值
        primaryColor = typedArray.getColor(0, 0xFF0000FF);
        accentColor = typedArray.getColor(1, 0xFFFF0000);

        // getDimension returns pixels as a float; the int cast truncates, so 79.8 px becomes 79.
        iconSize = (int) typedArray.getDimension(2, 60 * density);
        smallIconSize = (int) typedArray.getDimension(3, 40 * density);
        barWidth = typedArray.getDimension(4, 6 * density);
        barHeight = typedArray.getDimension(5, 20 * density);
        topOffset = typedArray.getDimension(6, 3 * density);
        gap = typedArray.getDimension(7, 10 * density);
        spacing = typedArray.getDimension(8, 15 * density);

        // The TypedArray must not be read after recycle, which is why every value is copied into
        // fields first.
        typedArray.recycle();

        //画笔初始
        initPaint();


    }

    /**
     * Runs after the attributes are read, so primaryColor already holds its final value; setting
     * mode to 0 makes the head variant the default.
     */
    private void initPaint() {


        paint = new Paint();
        paint.setAntiAlias(true);//抗锯齿
        paint.setStyle(Paint.Style.FILL);//画笔风格为填充

        paint.setColor(primaryColor);
        mode = 0;
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public int getMode() {
        return mode;
    }

    /**
     * invalidate schedules a new onDraw, which reads mode to choose between drawHead and drawHook.
     */
    public void setMode(int mode) {
        this.mode = mode;
        // update view
        invalidate();

    }

    /**
     * The layout depends only on width and height at draw time, so a resize needs no extra
     * handling.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        viewWidth = getWidth();
        viewHeight = getHeight();

        // Worked case for a 320 px tall view: iconSize 120, smallIconSize 60, topOffset 5,
        // barHeight about 23.33, gap 5, spacing 25. The straight column then spans y 150 to 230,
        // and its small icon fills 255 to 315, inside the view.
        iconSize = (int) (viewHeight * 3 / 8);
        smallIconSize = (int) (viewHeight * 3 / 16);
        topOffset = viewHeight / 64;
        barHeight = viewHeight * 7 / 96;
        gap = viewHeight * 3 / 192;
        spacing = viewHeight * 5 / 64;


        // Every element is centred horizontally on this x.
        centerX = viewWidth / 2;

        // Each branch decodes its large icon again on every draw and passes it to a method that
        // scales it to iconSize.
        if (mode == 0) {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_head_view);
            drawHead(canvas, centerX);
        } else {
            iconBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_hook_view);
            drawHook(canvas, centerX);
        }

    }

    /**
     * Same layout as drawHead, using the hook icon, but every column always gets three bars. It
     * leaves topOffset raised by the tilt shift, which the next onDraw resets.
     */
    private void drawHook(Canvas canvas, float centerX) {
        // Scaling to an iconSize square makes iconBitmap.getHeight() below equal iconSize.
        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, true);//缩小图片
        canvas.drawBitmap(iconBitmap, centerX - iconSize / 2, topOffset, paint);

        // The first bar starts spacing below the icon, and each later bar adds barHeight + gap, so
        // bar n (counting from 0) starts at topOffset + iconSize + spacing + n × (barHeight +
        // gap).
        rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);


        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_msg_view);
        overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, smallIconSize, smallIconSize, true);//缩小图片
        // The small icon sits spacing below the third bar's bottom edge: topOffset + iconSize +
        // spacing + 3 × barHeight + 2 × gap + spacing.
        canvas.drawBitmap(overlayBitmap, centerX - smallIconSize / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing, paint);


        // save records the unrotated state, so the later restore drops both the column tilt and
        // the small icon's counter-rotation at once.
        canvas.save();
        // The pivot is the large icon's centre, since topOffset + iconSize / 2 is its mid-height,
        // so the tilted column fans out from the icon.
        canvas.rotate(45, centerX, topOffset + iconSize / 2);

        // Pushes the tilted bars further out along the rotated axis. getHeight() / 2 is integer
        // division before the multiply, so 120 / 2 × 0.3 gives 18 px.
        topOffset = (float) (topOffset + iconBitmap.getHeight() / 2 * 0.3);

        rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_phone_view);
        overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, smallIconSize, smallIconSize, true);//缩小图片
        //底部小图标
        Canvas canvas1 = canvas;
        // canvas1 is the same Canvas object, so this rotation stacks on the tilt; turning −45
        // degrees about the small icon's own centre cancels the tilt and keeps the icon upright at
        // the end of its column.
        canvas1.rotate(-45, centerX, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing + smallIconSize / 2);
        canvas1.drawBitmap(overlayBitmap, centerX - smallIconSize / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing, paint);

        // Returns to the state saved before the tilt, discarding both rotations.
        canvas.restore();

        // Undoes the shift so the next pivot is the icon centre again; the shift is reapplied
        // after the opposite tilt.
        topOffset = (float) (topOffset - iconBitmap.getHeight() / 2 * 0.3);

        // This tilt is not wrapped in a save, so it and the counter-rotation below stay on the
        // canvas until the method ends.
        canvas.rotate(-45, centerX, topOffset + iconSize / 2);

        topOffset = (float) (topOffset + iconBitmap.getHeight() / 2 * 0.3);

        rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap);
        canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_view);
        overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, smallIconSize, smallIconSize, true);//缩小图片
        canvas1 = canvas;
        // Rotating +45 degrees about the small icon's centre cancels the −45 degree column tilt,
        // so this icon is drawn upright too.
        canvas1.rotate(45, centerX, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing + smallIconSize / 2);
        canvas1.drawBitmap(overlayBitmap, centerX - smallIconSize / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing, paint);

        canvas.save();
        canvas.restore();

    }

    /**
     * Draws the head icon and the three columns as drawHook does, except each column's bar count
     * comes from stage; all three small icons are drawn at whatever stage.
     */
    private void drawHead(Canvas canvas, float centerX) {


        iconBitmap = Bitmap.createScaledBitmap(iconBitmap, iconSize, iconSize, true);//缩小图片
        canvas.drawBitmap(iconBitmap, centerX - iconSize / 2, topOffset, paint);

        // Straight column: stage 5 draws no bars, 6 one, 7 two, 8 three, and any other stage draws
        // all three, so stage 2 still shows three here.
        if (stage == 5) {

        } else if (stage == 6) {


            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        } else if (stage == 7) {

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        } else if (stage == 8) {

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        } else {

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        }


        // The small icon is placed where a full column ends even when fewer bars are drawn, so it
        // does not move as bars appear.
        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_msg_view);
        overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, smallIconSize, smallIconSize, true);//缩小图片
//底部小图标
        canvas.drawBitmap(overlayBitmap, centerX - smallIconSize / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing, paint);


        canvas.save();

        // Same tilt about the large icon's centre as in drawHook.
        canvas.rotate(45, centerX, topOffset + iconSize / 2);

        // Same 30% shift with integer halving as in drawHook; it is undone below before the second
        // pivot is computed.
        topOffset = (float) (topOffset + iconBitmap.getHeight() / 2 * 0.3);

        // First tilted column: stage 1 draws none, 2 one, 3 two, 4 three, and any other stage
        // draws three.
        if (stage == 1) {

        } else if (stage == 2) {


            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        } else if (stage == 3) {

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        } else if (stage == 4) {

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        } else {
            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        }

        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_phone_view);
        overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, smallIconSize, smallIconSize, true);//缩小图片
        //底部小图标
        Canvas canvas1 = canvas;
        // canvas1 aliases canvas, so this −45 degree turn about the phone icon's centre stacks on
        // the tilt and keeps the icon upright.
        canvas1.rotate(-45, centerX, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing + smallIconSize / 2);
        canvas1.drawBitmap(overlayBitmap, centerX - smallIconSize / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing, paint);

        // Drops the first tilt and the phone icon's counter-rotation together.
        canvas.restore();

        topOffset = (float) (topOffset - iconBitmap.getHeight() / 2 * 0.3);

        // The opposite tilt, applied without a save, so it lasts to the end of the method.
        canvas.rotate(-45, centerX, topOffset + iconSize / 2);

        topOffset = (float) (topOffset + iconBitmap.getHeight() / 2 * 0.3);

        // Second tilted column: stage 9 to 12 gives 0 to 3 bars, and other values draw three.
        if (stage == 9) {

        } else if (stage == 10) {

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        } else if (stage == 11) {

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        } else if (stage == 12) {

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        } else {

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

            rect = new RectF(centerX - barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + gap + barHeight + gap, centerX + barWidth / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap);
            canvas.drawRoundRect(rect, barWidth / 2, barWidth / 2, paint);

        }

        overlayBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.icon_location_view);
        overlayBitmap = Bitmap.createScaledBitmap(overlayBitmap, smallIconSize, smallIconSize, true);//缩小图片
        canvas1 = canvas;
        // The +45 degree turn about the location icon's centre undoes the −45 degree column tilt.
        canvas.rotate(45, centerX, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing + smallIconSize / 2);
        canvas.drawBitmap(overlayBitmap, centerX - smallIconSize / 2, topOffset + iconBitmap.getHeight() + spacing + barHeight + barHeight + gap + barHeight + gap + spacing, paint);

        canvas1.save();
        canvas1.restore();

    }
}
