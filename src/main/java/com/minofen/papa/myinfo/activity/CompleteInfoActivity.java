/*
 * Two-step setup screen that holds an emergency-contact fragment and a safety-password fragment in
 * one container and shows one of them at a time. onCreate builds a white action bar with a back
 * panel, adds both fragments, and then picks the visible one from the stored "schedule"
 * preference. showFragment first hides both fragments, then shows the chosen one and sets the
 * matching title. The back icon and the back key move from the password step to the contact step,
 * or close the screen from the contact step. Umeng analytics session tracking is paired across
 * onResume and onPause.
 */
package com.minofen.papa.myinfo.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;
import com.minofen.papa.base.ActionBarPanel;
import com.minofen.papa.base.ActionBarPanelAdapter;
import com.minofen.papa.R;
import com.minofen.papa.base.ZAActivityBase;
import com.minofen.papa.fragment.CompleteContactFragment;
import com.minofen.papa.fragment.CompletePasswordFragment;
import com.minofen.papa.util.PreferenceUtil;

public class CompleteInfoActivity extends ZAActivityBase implements
        View.OnClickListener {

    private Fragment contactFragment, passwordFragment;
    private ActionBarPanelAdapter actionBarPanel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        actionBarPanel = new ActionBarPanelAdapter(this, ActionBarPanel.PanelType.LEFT);
        actionBarPanel.addPanel(this.getResources().getDrawable(R.mipmap.btn_back), null);
        setActionBarBackground(this.getResources().getDrawable(R.color.color_white));
        setActionBarTitleColor(R.color.login_light_blue_color);
        setActionBarPanel(actionBarPanel, null, new CompleteInfoActionBarListener(this));
        setContentView(R.layout.activity_complete_info);
        // addFragments must run first because showFragment hides and shows the fields it assigns;
        // reversing the order would pass null fragments to the transaction.
        addFragments();
        selectFragmentBySchedule();
    }

    private void selectFragmentBySchedule() {
        // A schedule of 0 opens the contact step and 50 opens the password step. Any other value
        // leaves the fragments as addFragments committed them, with neither shown through
        // showFragment and no title set.
        if (PreferenceUtil.getInt(getApplicationContext(), "schedule", 0) == 0) {
            showFragment("contact_fragment");
        } else if (PreferenceUtil.getInt(getApplicationContext(), "schedule", 0) == 50) {
            showFragment("password_fragment");
        }
    }

    private void addFragments() {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // Fragments restored with saved state are reused; the null checks add each fragment only once.
        contactFragment = fm.findFragmentByTag("contact_fragment");
        passwordFragment = fm.findFragmentByTag("password_fragment");
        if (contactFragment == null) {
            contactFragment = new CompleteContactFragment();
            transaction.add(R.id.fragment_container, contactFragment, "contact_fragment");
        }
        if (passwordFragment == null) {
            passwordFragment = new CompletePasswordFragment();
            transaction.add(R.id.fragment_container, passwordFragment, "password_fragment");
        }
        // commitAllowingStateLoss lets the transaction go through even after the state has been
        // saved; the trade-off is that the change can be lost if the activity is restored.
        transaction.commitAllowingStateLoss();
    }

    private void hideFragments() {
        // An IllegalStateException from the transaction is printed and swallowed, so showFragment
        // still goes on to show the requested fragment.
        try {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction transaction = fm.beginTransaction();
            transaction.hide(contactFragment);
            transaction.hide(passwordFragment);
            transaction.commitAllowingStateLoss();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * Used for both steps. An unknown tag hides both fragments, shows neither, and leaves the
     * title unchanged.
     */
    public void showFragment(final String fragTag) {
        hideFragments();
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if ("contact_fragment".equals(fragTag)) {
            transaction.show(contactFragment);
            // The title reads "Set emergency contacts"; the password branch sets "Set safety
            // password".
            setActionBarTitle((CharSequence) "设置紧急联系人");
        } else if ("password_fragment".equals(fragTag)) {
            transaction.show(passwordFragment);
            setActionBarTitle((CharSequence) "设置安全密码");
        }
        transaction.commitAllowingStateLoss();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go only to the contact fragment; the password fragment never receives them.
        if (contactFragment != null) {
            contactFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_icon:
                if (contactFragment.isVisible()) {
                    onBackPressed();
                } else if (passwordFragment.isVisible()) {
                    // Once "contact_count" reaches 3, the back icon on the password step shows a
                    // toast saying three contacts are already added and stays on the password step
                    // instead of returning.
                    if ((PreferenceUtil.getInt(CompleteInfoActivity.this, "contact_count", 0) >= 3)) {
                        Toast.makeText(this, "您已经添加了三位联系人", Toast.LENGTH_SHORT).show();
                    } else {
                        showFragment("contact_fragment");
                    }
                }
                break;
        }
    }

    @Override
    public boolean callBack(int errorType, int errorCode, String errorDesc, Object valueDepend) {
        // Always returns false and handles none of the reported errors.
        return false;
    }

    @Override
    public void onBackPressed() {
        // super is never called, so the system's default back handling does not run. The contact
        // step closes the screen with a slide-up animation, the password step goes back to
        // contacts, and if neither fragment is visible nothing happens.
        if (contactFragment.isVisible()) {
            finish();
            overridePendingTransition(R.anim.translate_from_up, R.anim.translate_to_up);
        } else if (passwordFragment.isVisible()) {
            showFragment("contact_fragment");
        }
    }
}
