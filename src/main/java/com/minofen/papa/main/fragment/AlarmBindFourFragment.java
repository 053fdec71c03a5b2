/*
 * Shows the state of a bound alarm device: its battery level, a pulse animation, a moving wave and
 * a call button that the host MyAlarmActivity drives. onCreateView binds the views and
 * onActivityCreated fills them from the shared BleDevice. onCreate registers a ContentReceiver
 * whose broadcasts later refresh the battery or switch the button between a countdown and a ready
 * state, and onDestroy unregisters it. A tap on the button is forwarded to
 * MyAlarmActivity.callAlarm.
 */
package com.minofen.papa.main.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZABaseFragment;
import com.minofen.papa.bluetooth.BleDevice;
import com.minofen.papa.main.activity.MyAlarmActivity;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.widget.BatteryView;
import com.minofen.papa.widget.WaveHelper;
import com.minofen.papa.widget.WaveView;

public class AlarmBindFourFragment extends ZABaseFragment implements View.OnClickListener {

    private BatteryView batteryView;
    private WaveView waveView;
    private RelativeLayout scaleLayout;
    private TextView callButton;
    private ImageView statusIcon;
    /**
     * Created and registered in onCreate and unregistered in onDestroy; it is kept in a field so
     * the same instance can be removed.
     */
    private ContentReceiver contentReceiver;

    public AlarmBindFourFragment() {
    }

    /**
     * Reads the battery from the BleDevice singleton and pushes it to the view; the receiver calls
     * this on broadcast value 18.
     */
    private void updateBattery() {
        int battery = BleDevice.getInstance().getBattery();
        batteryView.setPower(battery, false);
    }

    /**
     * Plays one pulse on scaleLayout by chaining three scale animations through end listeners,
     * each pivoting at the layout's centre. After a 200 ms delay it shrinks from 1.0 to 0.7 in 300
     * ms, then grows from 0.7 to 1.2 in 300 ms, then settles from 1.2 back to 1.0 in 200 ms, about
     * 1 s in all. The last step ends at 1.0, so the layout is left at its normal size.
     */
    private void playPulseAnimation() {
        ScaleAnimation shrink = new ScaleAnimation(1.0f, 0.7f, 1.0f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        shrink.setDuration(300);//设置动画时间
        shrink.setInterpolator(new AccelerateDecelerateInterpolator());
        shrink.setStartOffset(200);
        scaleLayout.setDrawingCacheEnabled(false);
        scaleLayout.startAnimation(shrink);
        shrink.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // This starts only when the shrink ends, so the grow step begins at the same 0.7
                // scale where the shrink stopped.
                ScaleAnimation expend = new ScaleAnimation(0.7f, 1.2f, 0.7f, 1.2f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                expend.setDuration(300);//设置动画时间
                scaleLayout.setDrawingCacheEnabled(false);
                scaleLayout.startAnimation(expend);
                expend.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // This final step has no listener, so each call plays the pulse once.
                        ScaleAnimation scaleAnimation = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                        scaleAnimation.setDuration(200);
                        scaleLayout.setDrawingCacheEnabled(false);
                        scaleLayout.startAnimation(scaleAnimation);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The status icon is chosen by locale through AppHelper.isChineseEnv.
        if (AppHelper.isChineseEnv()) {
            statusIcon.setImageResource(R.drawable.bluetooth_status_chinese);
        } else {
            statusIcon.setImageResource(R.drawable.bluetooth_status_neteng);
        }

        // The battery colour is set for every connect state, before the state check.
        batteryView.setDefaultColor(Color.parseColor("#3087d7"));
        BleDevice device = BleDevice.getInstance();
        // The helper is created for any state but started only when the device reports state 7.
        WaveHelper waveHelper = new WaveHelper(waveView);
        if (device != null) {
            int status = device.getConnectState();
            // Only state 7 fills in the battery, button, pulse and wave; any other value, 2
            // included, leaves those views as inflated.
            if (status != 2) {
                if (status == 7) {
                    int battery = device.getBattery();
                    batteryView.setPower(battery, false);

                    // While MyAlarmActivity.IS_CALL_ALARM is set, the button is dimmed (white at
                    // alpha 0x77) and disabled, as in showCountdown. Otherwise it is styled as in
                    // showCallButton, except that its text is not changed.
                    if (MyAlarmActivity.IS_CALL_ALARM) {
                        callButton.setEnabled(false);
                        callButton.setTextColor(Color.parseColor("#77ffffff"));
                        callButton.setBackground(getResources().getDrawable(R.drawable.bottom_button_countdown_bg));
                    } else {
                        callButton.setTextColor(Color.parseColor("#ffffff"));
                        callButton.setBackground(getResources().getDrawable(R.drawable.bottom_button_click_bg));
                        callButton.setEnabled(true);
                    }

                    // Stops any animation still running on the layout so the new pulse starts from
                    // a clean state.
                    scaleLayout.clearAnimation();
                    playPulseAnimation();

                    waveView.setShapeType(WaveView.ShapeType.SQUARE);
                    // Both wave colours are white at alpha 0x33.
                    waveView.setWaveColor(Color.parseColor("#33ffffff"), Color.parseColor("#33ffffff"));
                    waveHelper.start();
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        // The host type is checked so the cast below holds, and the analytics event is logged only
        // when the call is actually forwarded.
        if (v.getId() == R.id.bottom_button && getActivity() instanceof MyAlarmActivity) {
            Analytics.getInstance().onEvent(getActivity(), "报警器呼叫_点击");
            ((MyAlarmActivity) getActivity()).callAlarm();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 注册广播
        contentReceiver = new ContentReceiver();
        // Registered on the host activity, and only when one is attached; onDestroy unregisters it
        // on the same activity.
        IntentFilter contentFilter = new IntentFilter("com.minofen.papa.servicecallback.content");
        if (null != getActivity()) {
            getActivity().registerReceiver(contentReceiver, contentFilter);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // The view fields are assigned here, so onActivityCreated and the receiver depend on this
        // having run first.
        View view = inflater.inflate(R.layout.fragment_alarm_bind_four, container, false);

        batteryView = (BatteryView) view.findViewById(R.id.my_battery_view);
        waveView = (WaveView) view.findViewById(R.id.wave_view);
        scaleLayout = (RelativeLayout) view.findViewById(R.id.scale_layout);
        callButton = (TextView)view.findViewById(R.id.bottom_button);
        statusIcon = (ImageView) view.findViewById(R.id.img_alarm_bluetooth_status);
        // This is the same view as callButton; its clicks go to onClick.
        view.findViewById(R.id.bottom_button).setOnClickListener(this);

        return view;
    }

    @Override
    public void onDestroy() {
        if (getActivity() != null) {
            getActivity().unregisterReceiver(contentReceiver);
        }
        super.onDestroy();
    }

    /**
     * Sets the ready state: the "call now" text, full white, the clickable background, and
     * enabled. The receiver calls this on broadcast value 27.
     */
    public void showCallButton() {
        callButton.setText(getResources().getString(R.string.call_now));
        callButton.setTextColor(Color.parseColor("#ffffff"));
        callButton.setBackground(getResources().getDrawable(R.drawable.bottom_button_click_bg));
        callButton.setEnabled(true);
    }

    /**
     * Sets the countdown state. The text is the "call in" string plus whole seconds, truncated by
     * long division: 4999 ms shows 4s and 999 ms shows 0s. The button is dimmed and disabled, so
     * no call can start during the countdown.
     */
    public void showCountdown(Long millisUntilFinished) {
        callButton.setText(getResources().getString(R.string.call_in)+" "+(millisUntilFinished / 1000) + "s");
        callButton.setTextColor(Color.parseColor("#77ffffff"));
        callButton.setBackground(getResources().getDrawable(R.drawable.bottom_button_countdown_bg));
        callButton.setEnabled(false);
    }

    @Override
    public boolean callBack(int eventType, int errorCode, String errorMessage, Object result) {
        return false;
    }

    /**
     * This is an inner (non-static) class so it can call the fragment's view-updating methods.
     */
    public class ContentReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A missing extra reads as 0, which falls to the default branch and changes nothing.
            int status = intent.getIntExtra("receiver_extra", 0);
            switch (status) {
                case 18:
                    updateBattery();
                    break;
                case 26:
                    // A missing millisUntilFinished extra reads as 0, and the button then shows
                    // 0s.
                    showCountdown(intent.getLongExtra("millisUntilFinished", 0));
                    break;
                case 27:
                    showCallButton();
                    break;
                default:
                    break;
            }
        }
    }
}
