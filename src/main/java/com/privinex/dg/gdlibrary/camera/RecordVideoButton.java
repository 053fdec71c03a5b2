/*
 * Image button with two looks: a start icon or a stop icon drawn over a circular background.
 * setRecording picks the state, and updateIcon applies the matching drawable and dp padding, so
 * callers only pass a boolean.
 */
package com.privinex.dg.gdlibrary.camera;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.util.AttributeSet;

import com.privinex.dg.gdlibrary.R;

public class RecordVideoButton extends AppCompatImageButton {

    Context context;

    /**
     * Starts as STATE_START, so the constructor's updateIcon call shows the start icon.
     */
    private int state = 1;

    private Drawable startDrawable;
    private Drawable stopDrawable;

    public RecordVideoButton(Context context) {
        super(context);
        initialize(context);
    }

    public RecordVideoButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    public RecordVideoButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initialize(context);
    }

    /**
     * Multiplies by the display density and rounds half up; for example, 18 dp at density 2.75
     * gives 49.5 + 0.5 = 50 px.
     */
    private int dpToPx(Context context, int p) {
        // Get the screen's density scale
        final float scale = context.getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return (int) (p * scale + 0.5f);
    }

    /**
     * The stop icon gets 18 dp of padding instead of 8, so it is drawn smaller inside the same
     * circle.
     */
    private void updateIcon() {
        int numericState = this.state;
        if (STATE_START == numericState) {
            setImageDrawable(startDrawable);
            setIconPadding(8);
        } else if (STATE_STOP == numericState) {
            setImageDrawable(stopDrawable);
            setIconPadding(18);
        }
    }


    private static final int STATE_START = 1;
    private static final int STATE_STOP = 2;

    private void initialize(Context context) {
        this.context = context;

        startDrawable = ContextCompat.getDrawable(context, R.drawable.start_video_record_button);
        stopDrawable = ContextCompat.getDrawable(context, R.drawable.stop_button_background);

        // setBackground exists only from API 16, so older devices use setBackgroundDrawable with
        // the same drawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            setBackground(ContextCompat.getDrawable(context, R.drawable.circle_frame_background));
        } else {
            setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.circle_frame_background));
        }

        updateIcon();
    }

    private void setIconPadding(int p) {
        int padding = dpToPx(context, p);
        setPadding(padding, padding, padding, padding);
    }

    public void setRecording(boolean recording) {
        this.state = recording ? STATE_STOP : STATE_START;
        updateIcon();
    }
}
