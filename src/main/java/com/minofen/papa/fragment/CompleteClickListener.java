package com.minofen.papa.fragment;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.minofen.papa.myinfo.activity.CompleteInfoActivity;

/**
 * The panel that shows how complete the profile is: opens the steps that complete it.
 */
class CompleteClickListener implements View.OnClickListener {
    private final Fragment fragment;

    CompleteClickListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.startActivity(new Intent(fragment.getActivity(), CompleteInfoActivity.class));
    }
}
