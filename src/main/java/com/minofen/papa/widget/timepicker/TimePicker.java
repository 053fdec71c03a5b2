package com.minofen.papa.widget.timepicker;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.minofen.papa.R;

import java.util.Calendar;
import java.util.Date;

/**
 * Bottom date/time picker: one wheel per field chosen with setType (year, month, day, hour,
 * minute, second), each followed by its label. OK reports the picked time, kept within the
 * range, and closes the picker.
 */
public class TimePicker {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final TimePickerBuilder builder;
    private final Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[6];

    private TimePicker(TimePickerBuilder builder) {
        this.builder = builder;
        Context context = builder.context;
        dialog = new Dialog(context, R.style.DialogBase);
        View view = View.inflate(context, R.layout.picker_time, null);
        LinearLayout columns = (LinearLayout) view.findViewById(R.id.ll_picker_columns);
        columns.setBackgroundColor(builder.bgColor);
        view.findViewById(R.id.v_picker_divider_top).setBackgroundColor(builder.dividerColor);
        view.findViewById(R.id.v_picker_divider_bottom).setBackgroundColor(builder.dividerColor);

        Calendar date = clamp(builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance());
        for (int i = 0; i < 6; i++) {
            if (!builder.type[i]) {
                continue;
            }
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            wheels[i] = wheel;
            columns.addView(wheel, new LinearLayout.LayoutParams(0,
                    ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            TextView label = new TextView(context);
            label.setText(builder.labels[i]);
            label.setGravity(builder.textGravity);
            columns.addView(label, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        setRanges(date);
        NumberPicker.OnValueChangeListener rangeUpdater = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // The day wheel follows the chosen year and month.
                setRanges(read());
            }
        };
        for (NumberPicker wheel : wheels) {
            if (wheel != null) {
                wheel.setOnValueChangedListener(rangeUpdater);
            }
        }

        view.findViewById(R.id.tv_picker_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.tv_picker_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Date picked = clamp(read()).getTime();
                dialog.dismiss();
                if (TimePicker.this.builder.listener != null) {
                    TimePicker.this.builder.listener.onTimeSelect(picked, v);
                }
            }
        });
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(builder.outSideCancelable);
    }

    /**
     * The picked time; fields without a wheel keep the start date's values.
     */
    private Calendar read() {
        Calendar c = builder.date != null ? (Calendar) builder.date.clone() : Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] == null || i == 2) {
                continue;
            }
            c.set(FIELDS[i], i == 1 ? wheels[i].getValue() - 1 : wheels[i].getValue());
        }
        if (wheels[2] != null) {
            c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getValue(),
                    c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
        return c;
    }

    private void setRanges(Calendar c) {
        int[] min = {1900, 1, 1, 0, 0, 0};
        int[] max = {2100, 12, c.getActualMaximum(Calendar.DAY_OF_MONTH), 23, 59, 59};
        if (builder.startDate != null) {
            min[0] = builder.startDate.get(Calendar.YEAR);
        }
        if (builder.endDate != null) {
            max[0] = builder.endDate.get(Calendar.YEAR);
        }
        for (int i = 0; i < 6; i++) {
            NumberPicker wheel = wheels[i];
            if (wheel == null) {
                continue;
            }
            int value = i == 1 ? c.get(Calendar.MONTH) + 1 : c.get(FIELDS[i]);
            wheel.setMinValue(min[i]);
            wheel.setMaxValue(max[i]);
            wheel.setValue(Math.max(min[i], Math.min(max[i], value)));
        }
    }

    private Calendar clamp(Calendar c) {
        if (builder.startDate != null && c.before(builder.startDate)) {
            return (Calendar) builder.startDate.clone();
        }
        if (builder.endDate != null && c.after(builder.endDate)) {
            return (Calendar) builder.endDate.clone();
        }
        return c;
    }

    public void show() {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        dialog.show();
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class TimePickerBuilder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, false, false, false};
        private String[] labels = {"", "", "", "", "", ""};
        private boolean outSideCancelable = true;
        private int dividerColor = 0xFFD5D5D5;
        private int textGravity = Gravity.CENTER;
        private Calendar date;
        private Calendar startDate;
        private Calendar endDate;
        private int bgColor = 0xFFFFFFFF;

        public TimePickerBuilder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        /**
         * Which of year, month, day, hour, minute and second get a wheel.
         */
        public TimePickerBuilder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public TimePickerBuilder setLabel(String year, String month, String day, String hours,
                String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public TimePickerBuilder setOutSideCancelable(boolean cancelable) {
            this.outSideCancelable = cancelable;
            return this;
        }

        /**
         * Colour of the lines above and below the wheels.
         */
        public TimePickerBuilder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        /**
         * Gravity of the labels beside the wheels.
         */
        public TimePickerBuilder setTextGravity(int gravity) {
            this.textGravity = gravity;
            return this;
        }

        /**
         * Centres the labels on the wheels' middle row instead.
         */
        public TimePickerBuilder setTextCenter(boolean center) {
            if (center) {
                this.textGravity = (textGravity & Gravity.HORIZONTAL_GRAVITY_MASK) | Gravity.CENTER_VERTICAL;
            }
            return this;
        }

        /**
         * The time the wheels start at; the current time when not set.
         */
        public TimePickerBuilder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public TimePickerBuilder setRangeDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public TimePickerBuilder setBgColor(int bgColor) {
            this.bgColor = bgColor;
            return this;
        }

        /**
         * The picker opens in its own window, so no decor view is needed to hold it.
         */
        public TimePickerBuilder setDecorView(ViewGroup decorView) {
            return this;
        }

        public TimePicker build() {
            return new TimePicker(this);
        }
    }
}
