/*
 * Shows the warning step of the guide: a pulsing button that, when tapped, logs an analytics event
 * and opens GuideInputPwdActivity. The images are chosen by whether the environment is Chinese,
 * and back presses are ignored.
 */
package com.minofen.papa.guidecounter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;

import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;

/**
 * 功能：预警页
 */
public class GuideWarningActivity extends ZAActivityBase implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(true);

        super.onCreate(savedInstanceState);
        setContentView(2131493191);
        showActionBar(false);
        final ImageView okButton = (ImageView) findViewById(2131296746);
        okButton.setOnClickListener(this);
        ImageView imageView = (ImageView) findViewById(2131296874);

        // Picks the button image and the picture image by environment, with one pair for Chinese
        // and another for all others.
        if (AppHelper.isChineseEnv()) {
            okButton.setImageResource(2131559114);
            imageView.setImageResource(2131558692);
        } else {
            okButton.setImageResource(2131559115);
            imageView.setImageResource(2131558693);
        }

        ScaleAnimation animation;
        // Scales the button up to 110% around its own centre (pivot 0.5, 0.5 relative to itself)
        // over 500 ms, repeating without end.
        animation = new ScaleAnimation(1f, 1.1f, 1f, 1.1f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(500);
        animation.setRepeatCount(Animation.INFINITE);
        okButton.startAnimation(animation);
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
        if (view.getId() == 2131296746) {
            Analytics.getInstance().trackEvent(this, "新手_预警我安全了按钮");

            Intent intent = new Intent(this, GuideInputPwdActivity.class);
            startActivity(intent);
        }
    }
}
