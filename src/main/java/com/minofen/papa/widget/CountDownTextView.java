package com.minofen.papa.widget;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

/**
 * TextView that counts down once a second and shows the time left as "mm:ss", or "HH:mm:ss"
 * from one hour up.
 */
public class CountDownTextView extends TextView {
    private CountDownTimer timer;
    private CountDownListener countDownListener;

    public CountDownTextView(Context context) {
        super(context);
    }

    public CountDownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CountDownTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCountDownListener(CountDownListener countDownListener) {
        this.countDownListener = countDownListener;
    }

    /**
     * Starts counting down from millis, replacing a countdown already running.
     */
    public void start(long millis) {
        cancel();
        setText(format(millis));
        timer = new CountDownTimer(millis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String text = format(millisUntilFinished);
                setText(text);
                if (countDownListener != null) {
                    countDownListener.onTick(millisUntilFinished, text);
                }
            }

            @Override
            public void onFinish() {
                timer = null;
                setText(format(0));
                if (countDownListener != null) {
                    countDownListener.onFinish();
                }
            }
        };
        timer.start();
    }

    /**
     * Stops the countdown without calling onFinish. The text keeps its last value.
     */
    public void cancel() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Example: 3 725 000 ms gives "01:02:05", 65 000 ms gives "01:05".
     */
    public static String format(long millis) {
        long totalSeconds = (millis + 999) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    public interface CountDownListener {
        void onTick(long millisUntilFinished, String formattedTime);

        void onFinish();
    }
}
