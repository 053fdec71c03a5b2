/*
 * Shows the warning guide step: a language-specific warning image and a pulsing "safe" button.
 * Tapping the button records an analytics event and opens the password-setting screen. The back
 * key is ignored, and no request replies are handled.
 */
package com.minofen.papa.oversea;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.AppHelper;

public class GuideWarningActivityOversea extends ZAActivityBase implements View.OnClickListener {

    @Override
    public boolean callBack(int what, int result, String msg, Object obj) {
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The only click handled; it leads to the password screen, the next guide step.
            case R.id.btn_safe:
                Analytics.getInstance().trackEvent(this, "新手_预警我安全了按钮");
                Intent intent = new Intent(this, GuideInputPwdActivityOversea.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_warning_oversea);
        showActionBar(false);
        ImageView safeButton = findViewById(R.id.btn_safe);
        safeButton.setOnClickListener(this);

        ImageView waringImage = findViewById(R.id.iv_warning);
        if (AppHelper.isChineseEnv()) {
            safeButton.setImageResource(R.drawable.guide_back_key_zh_safety);
            waringImage.setImageResource(R.drawable.guide_back_foreground_zh);
        } else {
            safeButton.setImageResource(R.drawable.guide_back_key_safety);
            waringImage.setImageResource(R.drawable.guide_back_foreground);
        }
        // Endless pulse around the button's center
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleAnimation.setDuration(500);
        scaleAnimation.setRepeatCount(Animation.INFINITE);
        safeButton.startAnimation(scaleAnimation);
    }
}
