/*
 * Runs a two-step setup screen that keeps a contact fragment and a password fragment in one
 * container and shows one of them at a time. onCreate builds the action bar and adds both
 * fragments through updateNoNetView. registerReceivers then reads the stored "schedule" preference
 * to pick the first step. showStep hides both fragments before showing the requested one and
 * setting its title, so callers only name a step. Back navigation returns from the password step
 * to the contact step, and from the contact step it closes the activity.
 */
package com.minofen.papa.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.minofen.appbasemodule.PrefsUtil;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.R;
import com.minofen.papa.fragment.CompleteContactFragment;
import com.minofen.papa.fragment.CompletePasswordFragment;

/**
 * 设置开头信息
 */
public class CompleteInfoActivity extends ZAActivityBase implements View.OnClickListener {


    /**
     * Both fragments are created once and kept for the activity's life. showStep, onBackPressed
     * and onClick dereference them, so updateNoNetView must set them before any of those run.
     */
    private Fragment contactFragment, passwordFragment;
    private ActionBarPanelAdapter actionBarPanel;

    @Override
    public void onCreate(Bundle paramBundle) {
        super.onCreate(paramBundle);
         /*添加标题栏*/
        this.actionBarPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        actionBarPanel.addPanelItem(getResources().getDrawable(R.mipmap
                .btn_back), null);
        setActionBarBackground(getResources().getDrawable(R.color.color_white));
        setActionBarTitleColor(R.color.login_light_blue_color);
        setActionBarPanel(actionBarPanel, null, new BackClickListener(CompleteInfoActivity.this));
        setContentView(R.layout.activity_complete_info);
        // Must run before registerReceivers, because showStep hides and shows these fragment
        // instances and would otherwise find the fields null.
        updateNoNetView();
        registerReceivers();
    }

    private void registerReceivers() {
        // A schedule of 0 opens the contact step and 50 opens the password step. Any other stored
        // value skips showStep, so the fragments keep the visibility they were added with.
        if (PrefsUtil.get(getApplicationContext(), "schedule", 0) == 0) {
            showStep("contact_fragment");
        } else if (PrefsUtil.get(getApplicationContext(), "schedule", 0) == 50) {
            showStep("password_fragment");
        }
    }

    private void updateNoNetView() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // The null checks keep each fragment from being added to the container twice if this runs
        // again on the same instance.
        if (contactFragment == null) {
            contactFragment = new CompleteContactFragment();
            transaction.add(R.id.fragment_container, contactFragment);
        }

        if (passwordFragment == null) {
            passwordFragment = new CompletePasswordFragment();
            transaction.add(R.id.fragment_container, passwordFragment);
        }
        // commitAllowingStateLoss lets the transaction go through even after the activity's state
        // has been saved, at the cost of losing it on restore.
        transaction.commitAllowingStateLoss();
    }

    private void updateNoGpsView() {
        // The IllegalStateException is caught and printed so a failed hide does not stop showStep
        // from committing its own show transaction.
        try {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.hide(contactFragment);
            transaction.hide(passwordFragment);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * A step string matching neither branch leaves both fragments hidden and the title unchanged.
     */
    public void showStep(String step) {
        updateNoGpsView();
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if ("contact_fragment".equals(step)) {
            transaction.show(contactFragment);
            setActionBarTitle((CharSequence) "设置紧急联系人");
        } else if ("password_fragment".equals(step)) {
            transaction.show(passwordFragment);
            setActionBarTitle((CharSequence) "设置安全密码");
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    public boolean handleProtocolResult(int arg1, int arg2, String arg3, Object arg4) {
        return false;
    }

    @Override
    public void onBackPressed() {
        // From the contact step, back closes the activity with a slide animation. From the
        // password step, it returns to the contact step. If neither fragment is visible, the press
        // does nothing.
        if (contactFragment.isVisible()) {
            finish();
            overridePendingTransition(R.anim.translate_from_up, R.anim.translate_to_up);
        } else if (passwordFragment.isVisible()) {
            showStep("contact_fragment");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng session tracking, paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only to the contact fragment, and the password fragment never
        // receives them.
        if (contactFragment != null) {
            contactFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                if (contactFragment.isVisible()) {
                    showStep("name_fragment");
                } else if (passwordFragment.isVisible()) {
                    // With three or more saved contacts ("contact_count" >= 3), the user stays on
                    // the password step and gets a toast instead.
                    if (PrefsUtil.get(CompleteInfoActivity.this, "contact_count", 0) >= 3) {
                        Toast.makeText(CompleteInfoActivity.this, "您已经添加了三位联系人", Toast.LENGTH_SHORT).show();
                    } else {
                        showStep("contact_fragment");
                    }
                }
                break;
        }
    }


}
