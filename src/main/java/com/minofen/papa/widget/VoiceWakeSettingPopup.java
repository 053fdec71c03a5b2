package com.minofen.papa.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.minofen.papa.R;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.util.iflytek.VoiceWakeConfig;
import com.minofen.papa.widget.togglebutton.ToggleButton;

/**
 * Bottom popup with the voice-wake switch. The switch starts from the stored voice-wake flag;
 * a tap on it goes to the listener, which later confirms with setOpened or undoes it with
 * resetSwitch.
 */
public class VoiceWakeSettingPopup extends PopupWindow {
    private final ToggleButton switchButton;
    private final View openTip;

    public VoiceWakeSettingPopup(Activity activity, final VoiceWakeSettingListener listener) {
        super(View.inflate(activity, R.layout.popup_voice_wake_setting, null),
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View content = getContentView();
        switchButton = (ToggleButton) content.findViewById(R.id.tb_voice_wake);
        openTip = content.findViewById(R.id.tv_voice_wake_tip);
        if (PreferenceUtil.getBoolean(activity, VoiceWakeConfig.voiceWakeOpenKey, false)) {
            switchButton.setToggleOn();
        } else {
            switchButton.setToggleOff();
        }
        switchButton.setOnToggleChanged(new ToggleButton.OnToggleChangedListener() {
            @Override
            public void onToggle(boolean on) {
                if (!on) {
                    openTip.setVisibility(View.GONE);
                }
                if (listener != null) {
                    listener.onSwitchChanged(on);
                }
            }
        });
        content.findViewById(R.id.tv_voice_wake_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPop();
            }
        });
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void show(Activity activity) {
        showAtLocation(activity.getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
    }

    public void dismissPop() {
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Puts the switch back to off, e.g. after opening failed.
     */
    public void resetSwitch() {
        switchButton.setToggleOff();
        openTip.setVisibility(View.GONE);
    }

    /**
     * Switch on, with the tip telling that voice help now listens.
     */
    public void showOpenTip() {
        switchButton.setToggleOn();
        openTip.setVisibility(View.VISIBLE);
    }

    /**
     * Switch on, without the tip.
     */
    public void setOpened() {
        switchButton.setToggleOn();
    }

    public interface VoiceWakeSettingListener {
        void onSwitchChanged(boolean on);
    }
}
