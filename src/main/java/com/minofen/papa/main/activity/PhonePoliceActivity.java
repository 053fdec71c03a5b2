/*
 * Emergency alert screen that hides the action bar and shows its pages in a ViewPager whose tabs
 * are bound to a TabLayout. The pages come from PhonePoliceAdapter, built on the support fragment
 * manager. The back view closes the activity through onClick.
 */
package com.minofen.papa.main.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.main.adapter.PhonePoliceAdapter;

/**
 * 手机报警页面
 *
 */
public class PhonePoliceActivity extends ZAActivityBase implements View.OnClickListener {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showActionBar(false);
        setContentView(R.layout.activity_phone_police);
        findViewById(R.id.phone_emergency_back).setOnClickListener(this);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.phone_tabs);
        ViewPager viewPager = (ViewPager) findViewById(R.id.phone_vp);
        PhonePoliceAdapter adapter = new PhonePoliceAdapter(getSupportFragmentManager(), this);
        viewPager.setAdapter(adapter);
        // Tab entries are built from the adapter set on the line above, one per page.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    public boolean callBack(int apiNum, int resultCode, String resultMsg, Object data) {
        // Returns false for every apiNum; this screen issues no requests.
        return false;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.phone_emergency_back:
                finish();
                break;
        }
    }
}
