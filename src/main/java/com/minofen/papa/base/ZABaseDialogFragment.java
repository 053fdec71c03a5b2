/*
 * DialogFragment whose show adds the fragment in a transaction committed with
 * commitAllowingStateLoss, so it can be shown even after the host's state has been saved.
 */
package com.minofen.papa.base;

import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.lang.reflect.Field;

/**
 * 以 commitAllowingStateLoss 方式显示的 DialogFragment，显示前重置 DialogFragment 的显示状态。
 */
public class ZABaseDialogFragment extends DialogFragment {
    @Override
    public void show(FragmentManager manager, String tag) {
        // The private mDismissed and mShownByMe flags are set by reflection, because a subclass
        // cannot reach them. If the fields are not found, the error is printed and the fragment is
        // still added.
        try {
            Class cl = DialogFragment.class;
            Field mDismissed = cl.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this, false);
            Field mShownByMe = cl.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this, true);

        } catch (Exception e) {
            e.printStackTrace();
        }

        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

}
