/*
 * Shows a three-page real-time-location guide in a ViewPager, with three tab labels that highlight
 * the current page and jump to a page when tapped. The images are fixed, and no intent extra is
 * read. On each resume the "schedule" preference sets the complete button's text and target,
 * CompleteInfoActivity or MainActivity. Protocol results are not consumed.
 */
package com.minofen.papa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.activity.MainActivity;
import com.minofen.papa.myinfo.activity.CompleteInfoActivity;
import com.minofen.papa.util.PreferenceUtil;
import com.minofen.papa.adapter.GuidePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class UserGuideRLDetailsActivity extends ZAActivityBase implements View.OnClickListener {

    private ViewPager guidePager;
    TextView guideTab1,guideTab2,guideTab3,completeButton;
    LinearLayout closeLayout;
    private GuidePagerAdapter pagerAdapter;

    /**
     * Three image resource ids in page order. Index 0 to 2 matches guideTab1 to guideTab3.
     */
    private List<Integer> imageIds;

    /**
     * Refreshed in onResume from "schedule" and read when the complete button is clicked.
     */
    private boolean hasMaterials;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        supportNewStatusBar(false);
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_user_guide_rl_details);
        /**
         * 初始化视图
         */
        registerReceivers();

        /**
         * 初始化引导图片
         */
        updateNoNetView();
    }

    /**
     * 初始化视图
     */
    private void registerReceivers() {

        guidePager = (ViewPager) findViewById(R.id.vp_guide);

        guideTab1 = (TextView) findViewById(R.id.tv_guide_1);
        guideTab2 = (TextView) findViewById(R.id.tv_guide_2);
        guideTab3 = (TextView) findViewById(R.id.tv_guide_3);
        guideTab1.setOnClickListener(this);
        guideTab2.setOnClickListener(this);
        guideTab3.setOnClickListener(this);

        completeButton = (TextView) findViewById(R.id.tv_complete);
        completeButton.setOnClickListener(this);

        closeLayout = (LinearLayout) findViewById(R.id.ll_close);
        closeLayout.setOnClickListener(this);
    }

    /**
     * 初始化引导图片
     */
    private void updateNoNetView() {
        // The list is always these three images, so the tabs and the page switch only cover
        // indexes 0 to 2.
        imageIds = new ArrayList<Integer>();
        imageIds.add(R.mipmap.img_user_guide_timing_real_time_location_01);
        imageIds.add(R.mipmap.img_user_guide_timing_real_time_location_02);
        imageIds.add(R.mipmap.img_user_guide_timing_real_time_location_03);

        pagerAdapter = new GuidePagerAdapter(UserGuideRLDetailsActivity.this, imageIds);
        guidePager.setAdapter(pagerAdapter);

        guidePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {

                // All three tabs return to the normal color before the selected one is
                // highlighted, so only one tab is highlighted at a time.
                guideTab1.setTextColor(getResources().getColor(R.color.color_de000000));
                guideTab2.setTextColor(getResources().getColor(R.color.color_de000000));
                guideTab3.setTextColor(getResources().getColor(R.color.color_de000000));

                switch (i) {
                    case 0:
                        guideTab1.setTextColor(getResources().getColor(R.color.color_secondary_text_color));
                        break;
                    case 1:
                        guideTab2.setTextColor(getResources().getColor(R.color.color_secondary_text_color));
                        break;
                    case 2:
                        guideTab3.setTextColor(getResources().getColor(R.color.color_secondary_text_color));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Read again on every resume, so coming back from CompleteInfoActivity updates the button.
        // A schedule below 100, or a missing one read as 0, keeps the profile-completion text; 100
        // or more switches to MainActivity.
        if (PreferenceUtil.getInt(UserGuideRLDetailsActivity.this, "schedule", 0) < 100) {
            hasMaterials = false;
            completeButton.setText("去补充资料");
        } else {
            hasMaterials = true;
            completeButton.setText("立即使用");
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


    @Override
    public boolean callBack(int type, int errCode, String errMsg, Object userData) {

        // There is no case to match, so every result type returns false and is left to others.
        switch (type) {
            default:
                break;
        }

        return false;
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            // Tab taps move the pager, and onPageSelected then recolors the tabs.
            case R.id.tv_guide_1:
                guidePager.setCurrentItem(0);
                break;
            case R.id.tv_guide_2:
                guidePager.setCurrentItem(1);
                break;
            case R.id.tv_guide_3:
                guidePager.setCurrentItem(2);
                break;
            case R.id.ll_close:
                finish();
                break;
            case R.id.tv_complete:
                // The branch follows hasMaterials from the last resume. MainActivity opens with a
                // plain start, and CompleteInfoActivity opens with the two slide animation
                // resources. This screen is not finished either way.
                if (hasMaterials) {
                    intent = new Intent(UserGuideRLDetailsActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(UserGuideRLDetailsActivity.this, CompleteInfoActivity.class);
                    startActivity(intent, R.anim.translate_from_up, R.anim.translate_to_up);
                }
        }
    }
}
