/*
 * Lets the user pick a guarding duration from a wheel of 18 steps, from 10 minutes to 3 hours, and
 * starts GuideCounterActivity with that duration. The picker's selection callback keeps the chosen
 * minutes and the shown label in step. The start button converts the minutes to milliseconds for
 * the next screen, and back presses are ignored.
 */
package com.minofen.papa.guidecounter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.widget.StatusBarUtil;
import com.minofen.papa.widget.wheelview.ArrayWheelAdapter;
import com.minofen.papa.widget.wheelview.BasePickerView;
import com.minofen.papa.widget.wheelview.PickerView;

import java.util.Arrays;

/**
 * 功能：守护时间选择页
 */
public class GuideProtectStartActivity extends ZAActivityBase implements View.OnClickListener,
        BasePickerView.OnSelectedListener {
    private TextView timeText;
    private PickerView<String> pickerView;
    /**
     * Defaults to 30 minutes, matching the picker's initial position 2.
     */
    private int selectedMinutes = DURATION_MINUTES[2];

    /**
     * Parallel to DURATION_MINUTES, so index i holds the label for the same duration; for example,
     * index 5 is "01:00:00" and 60. Both arrays must keep the same length and order.
     */
    private static final String[] TIME_OPTIONS = {
            "00:10:00", "00:20:00", "00:30:00", "00:40:00", "00:50:00",
            "01:00:00", "01:10:00", "01:20:00", "01:30:00", "01:40:00", "01:50:00",
            "02:00:00", "02:10:00", "02:20:00", "02:30:00", "02:40:00", "02:50:00",
            "03:00:00"
    };

    private static final int[] DURATION_MINUTES = {
            10, 20, 30, 40, 50,
            60, 70, 80, 90, 100, 110,
            120, 130, 140, 150, 160, 170,
            180
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.setStatusBarColor(this, Color.parseColor("#2883ff"));
        setContentView(2131493190);
        showActionBar(false);
        timeText = (TextView) findViewById(2131298160);

        //显示时间选择器
        pickerView = (PickerView<String>) findViewById(2131297360);
        pickerView.setAdapter(new ArrayWheelAdapter<>(Arrays.asList(TIME_OPTIONS)));
        pickerView.setOnSelectedListener(this);
        pickerView.setSelectedPosition(2);

        findViewById(2131296481).setOnClickListener(this);

        // Consuming all touches on this view stops taps from passing through to the views beneath
        // it.
        findViewById(2131297527).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        ImageView imageView = (ImageView) findViewById(2131296748);
        if (AppHelper.isChineseEnv()) {
            imageView.setImageResource(2131559120);
        } else {
            imageView.setImageResource(2131559121);
        }
    }

    /**
     * Handles no request types and always returns false.
     */
    @Override
    public boolean callBack(int requestType, int errorCode, String responseMsg, Object reqParam) {
        return false;
    }

    /**
     * Empty, so the back key does nothing.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == 2131296481) {
            startGuideCounterActivity();
        }
    }

    /**
     * Looks up the same index in both arrays, so index 17 gives 180 minutes and "03:00:00".
     */
    @Override
    public void onSelected(BasePickerView source, int index) {
        selectedMinutes = DURATION_MINUTES[index];
        timeText.setText(TIME_OPTIONS[index]);
    }

    /**
     * Both extras are the selected duration in ms, e.g. 1,800,000 ms (30 × 60 × 1000) for 30 minutes. They are
     * packed in a Bundle stored under the extra key "bundle".
     */
    public void startGuideCounterActivity() {
        Intent intent = new Intent(this, GuideCounterActivity.class);
        Bundle bundle = new Bundle();
        // The 1000L makes the last multiplication a long one; 180 minutes gives 10,800,000 ms.
        bundle.putLong("interval", selectedMinutes * 60 * 1000L);
        bundle.putLong("totalCounterTime", selectedMinutes * 60 * 1000L);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
    }
}
