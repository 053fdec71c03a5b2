/*
 * Shows a three-page ViewPager with a page counter and a duration taken from the required
 * "warningData" extra. The share button opens a share dialog for the current page, and QQ share
 * results return through onActivityResult. Both the back image and system back start
 * MainActivity300 with "back_to_protect" and the same warning object. BaseApplication.loggedIn is
 * set true on create and false on destroy.
 */
package com.minofen.papa.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.tencent.tauth.Tencent;
import com.minofen.papa.R;
import com.minofen.papa.application.BaseApplication;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.SafeOverAdapter;
import com.minofen.papa.protocol.bean.CancelWarning;
import com.minofen.papa.util.AppHelper;
import com.minofen.papa.util.Analytics;
import com.minofen.papa.util.ShareHelper2;
import com.minofen.papa.util.ShareDialogHelper;

public class SafeOverActivity extends ZAActivityBase implements View.OnClickListener, ViewPager.OnPageChangeListener {
    private ViewPager viewPager;
    private TextView pageIndexText;
    private CancelWarning warning;

    @Override
    protected void onActivityResult(int arg0, int arg1, Intent arg2) {
        super.onActivityResult(arg0, arg1, arg2);
        // QQ / QQ空间分享的回调
        if (arg0 == 10103 || arg0 == 10104) {
            // A new ShareHelper2 is created only to supply the listener that Tencent reports the
            // share result to.
            ShareHelper2 shareHelper = new ShareHelper2(SafeOverActivity.this);
            Tencent.onActivityResultData(arg0, arg1, arg2, shareHelper.getUiListener());
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(this, MainActivity300.class);
        intent.putExtra("main_type", "back_to_protect");
        intent.putExtra("warningData", warning);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_back:
                Intent intent = new Intent(this, MainActivity300.class);
                intent.putExtra("main_type", "back_to_protect");
                intent.putExtra("warningData", warning);
                startActivity(intent);
                break;
            case R.id.text_next:
                Analytics.getInstance().onEvent(this, "3.5.0_\u62a5\u5e73\u5b89_\u53d1\u9001\u7ed9\u597d\u53cb_\u70b9\u51fb");
                // The dialog receives the index of the page being shown, 0 to 2.
                new ShareDialogHelper(this).showSafetyShareDialog(viewPager.getCurrentItem());
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_safe_over);
        viewPager = findViewById(R.id.view_pager);
        SafeOverAdapter adapter = new SafeOverAdapter(this);
        viewPager.setAdapter(adapter);
        pageIndexText = findViewById(R.id.text_page_index);
        TextView durationTime = findViewById(R.id.text_wcontent);
        findViewById(R.id.text_next).setOnClickListener(this);
        findViewById(R.id.image_back).setOnClickListener(this);
        viewPager.addOnPageChangeListener(this);
        // The extra is read without a null check, so the caller must supply it.
        warning = (CancelWarning) getIntent().getSerializableExtra("warningData");
        long time = warning.getWarningDurationTime();
        // The text is the safeguard-duration label followed by AppHelper's formatting of the
        // warning's duration.
        durationTime.setText(getResources().getString(R.string.safeguard_duration) + AppHelper.formatDuration(time, this));
        BaseApplication app = BaseApplication.getInstance();
        // loggedIn stays true while this page exists; onDestroy clears it.
        app.loggedIn = true;
        Analytics.getInstance().onEvent(this, "3.5.0_\u62a5\u5e73\u5b89_pv");
    }

    @Override
    public boolean callBack(int netId, int retCode, String desc, Object data) {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        BaseApplication app = BaseApplication.getInstance();
        app.loggedIn = false;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Labels assume exactly three pages; any other position leaves the text unchanged.
        if (position == 0) {
            pageIndexText.setText("1/3");
        } else if (position == 1) {
            pageIndexText.setText("2/3");
        } else if (position == 2) {
            pageIndexText.setText("3/3");
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
