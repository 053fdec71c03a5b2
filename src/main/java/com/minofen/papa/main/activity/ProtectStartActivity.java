package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.NumberPicker;

import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.canstants.PapaConstants;
import com.minofen.papa.db.WarningDbHelper;
import com.minofen.papa.protocol.ApiRequestSender;
import com.minofen.papa.protocol.bean.WarningInfo;
import com.minofen.papa.util.PreferenceUtil;

import java.util.Calendar;

/**
 * 开始防护: pick how long the timed protection runs (10 minutes to 3 hours), then start it. The
 * timer warning is created on the server (request 106) and the countdown screen opens with the
 * chosen interval.
 */
public class ProtectStartActivity extends ZAActivityBase implements View.OnClickListener {

    /**
     * TIME_OPTIONS[i] is the label of DURATION_MINUTES[i].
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

    private NumberPicker timePicker;
    private long durationMillis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_protect_start);
        setActionBarTitle(getResources().getString(R.string.protect_start_title));
        ActionBarPanelAdapter leftPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        leftPanel.addPanel(getResources().getDrawable(R.mipmap.actionbar_back_normal), null);
        setActionBarPanel(leftPanel, null, new ActionBarPanelAdapter.PanelClickListener() {
            @Override
            public void onPanelClick(ActionBarPanel.PanelType panelType, ActionBarPanelAdapter panel, View panelItemView, int itemPosition) {
                finish();
            }
        });
        timePicker = (NumberPicker) findViewById(R.id.np_protect_time);
        timePicker.setMinValue(0);
        timePicker.setMaxValue(TIME_OPTIONS.length - 1);
        timePicker.setDisplayedValues(TIME_OPTIONS);
        // Starts at 30 minutes.
        timePicker.setValue(2);
        findViewById(R.id.tv_protect_start).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_protect_start) {
            int minutes = DURATION_MINUTES[timePicker.getValue()];
            durationMillis = minutes * 60 * 1000L;
            showProgressDialog();
            ApiRequestSender.getInstance().createWarning(dataMgr, 106, PapaConstants.ProtectType.TIMER,
                    minutes * 60L,
                    PreferenceUtil.getString(this, "user_nationCode", "3166-2:CN"),
                    PreferenceUtil.getString(this, "user_mobilePrefix", "86"), "0");
        }
    }

    @Override
    public boolean callBack(int requestCode, int resultCode, String msg, Object data) {
        if (requestCode == 106) {
            disMissProgressDialog();
            if (resultCode == 0 && data instanceof WarningInfo) {
                // Same bookkeeping as the counter started from the alarm device (MainActivityOversea).
                WarningInfo warningInfo = (WarningInfo) data;
                PreferenceUtil.putString(this, "warningId", warningInfo.getId());
                PreferenceUtil.putLong(this, "countEndTime", Calendar.getInstance().getTimeInMillis() + durationMillis);
                PreferenceUtil.putLong(this, "totalCounterTime", durationMillis);
                if (!TextUtils.isEmpty(warningInfo.getVoiceWakeStatus())) {
                    PreferenceUtil.putString(this, "voiceWakeStatus", warningInfo.getVoiceWakeStatus());
                }
                if (!TextUtils.isEmpty(warningInfo.getIsAutoShared())) {
                    PreferenceUtil.putString(this, "isAutoShared", warningInfo.getIsAutoShared());
                }
                WarningDbHelper.getInstance(this).clear();
                PreferenceUtil.putInt(this, "friendCheckCount", 0);
                PreferenceUtil.putBoolean(this, "is_warn", false);
                BaseApplication.getInstance().startUpload();
                Intent intent = new Intent(this, CounterActivity.class);
                Bundle bundle = new Bundle();
                bundle.putLong("interval", durationMillis);
                bundle.putLong("totalCounterTime", durationMillis);
                intent.putExtra("bundle", bundle);
                startActivity(intent);
                finish();
            } else {
                showToast(msg);
            }
            return true;
        }
        return false;
    }
}
