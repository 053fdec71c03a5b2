package com.minofen.papa.fragment;

import android.os.CountDownTimer;

/**
 * The timed protection's countdown: shows the time left and raises the warning when it runs out.
 */
class CounterTimer extends CountDownTimer {
    private final CounterFragment fragment;

    CounterTimer(CounterFragment fragment, long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
        this.fragment = fragment;
    }

    /** A protection resumed with millisLeft of its totalMillis to run. */
    CounterTimer(CounterFragment fragment, long millisLeft, long totalMillis, long countDownInterval) {
        this(fragment, millisLeft, countDownInterval);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        fragment.countDownTimeText.setText(fragment.formatTime(millisUntilFinished));
    }

    @Override
    public void onFinish() {
        fragment.countDownTimeText.setText(fragment.formatTime(0));
        fragment.openWarningActivity();
    }
}
